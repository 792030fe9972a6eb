// Stand-in for the Mintegral (MBridge) SDK's BannerSize: the size a banner is made with.
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int sizeType, int width, int height) {
    }
}
