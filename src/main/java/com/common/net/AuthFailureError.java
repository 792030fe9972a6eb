package com.common.net;

/**
 * The headers or body of a request could not be built.
 */
public class AuthFailureError extends VolleyError {
}
