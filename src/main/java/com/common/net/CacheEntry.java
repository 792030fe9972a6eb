/*
 * Plain holder for a cached response body with its validators, timestamps, time-to-live values and
 * headers; every field is public and set by callers.
 */
package com.common.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CacheEntry {
    public byte[] data;

    public String etag;

    public long serverDate;

    public long lastModified;

    public long ttl;

    public long softTtl;

    /**
     * Starts as an empty immutable map rather than null.
     */
    public Map<String, String> responseHeaders = Collections.emptyMap();
    public List<HttpHeader> allHeaders;
}
