package com.common.net;

/**
 * What a Request2 subclass makes of a response: a result, or the error that explains why there is
 * none.
 */
public class ParsedResponse<T> {

    public final T result;

    public final VolleyError error;

    /**
     * An intermediate result leaves the request open for a later one.
     */
    public boolean intermediate = false;

    private ParsedResponse(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> ParsedResponse<T> success(T result) {
        return new ParsedResponse<>(result, null);
    }

    public static <T> ParsedResponse<T> error(VolleyError error) {
        return new ParsedResponse<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Hears the error once a request has no retries left.
     */
    public interface Listener<T> {
        void onErrorResponse(VolleyError error);
    }
}
