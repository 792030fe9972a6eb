/*
 * Name and value pair for one common request parameter, which Request2 puts into the request body.
 */
package com.common.net;

import android.text.TextUtils;

import java.util.Objects;

/**
 * 请求参数
 *
 */
public final class RequestParam {
    private String name;
    private String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Equal when both names and both values match, with null matching null through
     * TextUtils.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RequestParam) {
            RequestParam p = (RequestParam) obj;
            if (TextUtils.equals(p.getName(), getName()) &&
                    TextUtils.equals(p.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, so the hash agrees with equals even for null fields.
        return Objects.hash(name, value);
    }
}
