// Stand-in for the Mintegral (MBridge) SDK's BidResponsed: a bid's price and token. The win and loss
// notices it is given go to the log under "MBridgeSDK".
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Log;

public class BidResponsed {
    private final String price;
    private final String bidToken;

    BidResponsed(String price, String bidToken) {
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void sendWinNotice(Context context) {
        Log.d("MBridgeSDK", "sendWinNotice " + bidToken);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        Log.d("MBridgeSDK", "sendLossNotice " + bidToken + " " + code.reason);
    }

    @Override
    public String toString() {
        return "price=" + price + " token=" + bidToken;
    }
}
