// Stand-in for the Mintegral (MBridge) SDK's RewardInfo: the type handed to the close callbacks.
package com.mbridge.msdk.out;

public class RewardInfo {
}
