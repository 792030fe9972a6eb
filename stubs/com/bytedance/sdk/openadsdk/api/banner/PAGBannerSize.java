// Stand-in for the Pangle (PAG) SDK's banner size: the one size TtBannerAdapter asks for.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize();
}
