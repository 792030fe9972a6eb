/*
 * Callback for a bid outcome: a parsed result, a success with a platform id and ecpm, or an error
 * with costime.
 */
package app.bid.listener;

import app.bid.BidResultParser;

public interface BidResultListener extends BaseListener {

    /**
     * 出价结果
     */
    void onBidResult(BidResultParser bidResult);

    void onBidSuccess(String platId, long ecpm);

    void onBidError(Exception error, long costime);

}
