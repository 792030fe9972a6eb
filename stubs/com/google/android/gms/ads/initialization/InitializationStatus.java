// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the type only.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
