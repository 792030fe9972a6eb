/*
 * Declares no methods; it is a common supertype for listeners such as BidResultListener.
 */
package app.bid.listener;

public interface BaseListener {
}
