/*
 * Immutable name and value pair for one HTTP header, compared by exact class and by both strings.
 */
package com.common.net;

import android.text.TextUtils;

public final class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * TextUtils.equals treats two null names or two null values as equal.
     */
    public boolean equals(Object another) {
        return this == another || another != null && HttpHeader.class == another.getClass() && TextUtils.equals(this.name, ((HttpHeader)another).name) && TextUtils.equals(this.value, ((HttpHeader)another).value);
    }

    /**
     * Combines name and value with the 31 multiplier so equal headers hash alike; both must be
     * non-null here because hashCode is called on each.
     */
    public int hashCode() {
        int result = this.name.hashCode();
        result = 31 * result + this.value.hashCode();
        return result;
    }

    public String toString() {
        return "Header[name=" + this.name + ",value=" + this.value + "]";
    }
}
