// Stand-in for the Pangle (PAG) SDK's banner request (TtBannerAdapter).
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    public PAGBannerRequest(PAGBannerSize size) {
    }
}
