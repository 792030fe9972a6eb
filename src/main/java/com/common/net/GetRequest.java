/*
 * Request settings for an HTTP GET that add nothing to BaseRequest; the dispatcher fills them in
 * doGet.
 */
package com.common.net;

public class GetRequest extends BaseRequest {

    public GetRequest() {
        super();
    }
}
