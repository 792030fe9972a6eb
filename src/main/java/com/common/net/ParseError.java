/*
 * Error type for responses whose body could not be parsed, carrying either the response or the
 * cause.
 */
package com.common.net;

public class ParseError extends VolleyError {
    public ParseError() { }

    public ParseError(NetworkResponse2 networkResponse) {
        super(networkResponse);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
