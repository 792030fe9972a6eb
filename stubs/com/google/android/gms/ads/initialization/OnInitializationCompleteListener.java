// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener: hears that init ended.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
