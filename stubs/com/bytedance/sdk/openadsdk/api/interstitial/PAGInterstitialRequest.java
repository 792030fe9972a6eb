// Stand-in for the Pangle (PAG) SDK's interstitial request (PangleInterstitialAdapter).
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
