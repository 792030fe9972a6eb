// Stand-in for the Pangle (PAG) SDK's reward item, handed to onUserEarnedReward.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
