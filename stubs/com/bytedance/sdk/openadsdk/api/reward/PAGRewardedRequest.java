// Stand-in for the Pangle (PAG) SDK's rewarded request (PangleRewardVideoAdapter, PangleRewardVideoAdapter2).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
