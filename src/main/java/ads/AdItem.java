package ads;

/**
 * One ad descriptor, handed in by the caller: its id, its size in dp, and how it renews itself.
 */
public interface AdItem {

    String getId();

    int getWidth();

    int getHeight();

    /**
     * An inline ad that keeps for 60 minutes instead of 5.
     */
    boolean usesLongExpiry();

    /**
     * The ad renewed for the given time-out (seconds) and expiry (milliseconds), or null when it
     * can't be renewed.
     */
    AdItem refresh(int timeoutSeconds, int expiryMillis);
}
