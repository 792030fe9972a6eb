// Stand-in for the Amazon DTB SDK's dZ_2, called as GY(listener, view) where a listener's
// onVideoCompleted hands on to the default handling, which does nothing.
package com.amazon.device.ads;

import android.view.View;

public class dZ_2 {
    public static void GY(DTBAdInterstitialListener listener, View view) {
    }
}
