/*
 * Request settings for an HTTP POST, adding the body bytes and content type that doPost copies
 * from Request2.getBody and getBodyContentType.
 */
package com.common.net;

public class PostRequest extends BaseRequest {

    private String contentType;

    /**
     * Null when the request has no parameters, because Request2.getBody returns null then.
     */
    private byte[] body;

    public PostRequest() {
        super();
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    public byte[] getBody() {
        return body;
    }
}
