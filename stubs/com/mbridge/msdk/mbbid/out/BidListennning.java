// Stand-in for the Mintegral (MBridge) SDK's BidListennning: how a BidManager's bid ended.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
