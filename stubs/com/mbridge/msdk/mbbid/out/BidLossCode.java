// Stand-in for the Mintegral (MBridge) SDK's BidLossCode: why a bid lost.
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    final String reason;

    private BidLossCode(String reason) {
        this.reason = reason;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode("bidPriceNotHighest");
    }
}
