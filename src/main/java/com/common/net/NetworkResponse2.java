/*
 * Immutable result of one network call as an engine reports it: status code, body bytes, a
 * not-modified flag, elapsed time and headers. The public constructor derives a case-insensitive
 * name-to-value map from the header list, and the private one wraps that list read-only. Listener
 * is the callback engines use to hand the result to the dispatcher.
 */
package com.common.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**结果回传
*/
public class NetworkResponse2 {


    /**
     * body的字节组
     */
    public final byte[] data;

    public final boolean notModified;

    public final int statusCode;

    public final Map<String, String> headers;

    public final List<HttpHeader> allHeaders;

    /**
     * 耗时( ms)
     */
    public final long networkTimeMs;


    public NetworkResponse2(int statusCode, byte[] data, boolean notModified,
            long networkTimeMs, List<HttpHeader> allHeaders) {
        this(statusCode, data, toHeaderMap(allHeaders), allHeaders, notModified, networkTimeMs);
    }

    /**
     * A null list gives a null map and an empty list gives the shared empty map. Otherwise the
     * result is a TreeMap with case-insensitive keys, so when a name repeats (for example two
     * Set-Cookie headers) the last value wins, while allHeaders keeps both.
     */
    private static Map<String, String> toHeaderMap(List<HttpHeader> headerList) {
        if (headerList == null) {
            return null;
        }
        if (headerList.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader header : headerList) {
            map.put(header.getName(), header.getValue());
        }
        return map;
    }

    private NetworkResponse2(int statusCode, byte[] data, Map<String, String> headers,
            List<HttpHeader> headerList, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        if (headerList == null) {
            this.allHeaders = null;
        } else {
            // The read-only view still reflects later changes made to the caller's list.
            this.allHeaders = Collections.unmodifiableList(headerList);
        }
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }


    /**
     * 单个请求的回传监听
     *
     */
    public interface Listener {
        /**
         * 单个请求的回传
         */
        void onResponse(NetworkResponse2 response);
    }
}
