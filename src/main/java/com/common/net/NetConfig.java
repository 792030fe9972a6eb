/*
 * Immutable network settings built with NetConfig.Builder: common parameters and headers added to
 * each request, a timeout, a debug flag and the engine choice. The constructor copies the
 * builder's values but keeps its own defaults where the builder left a timeout of 0 or no engine
 * type. A default Builder therefore yields a 10 second timeout and
 * NetDefaults.DEFAULT_ENGINE_TYPE.
 */
package com.common.net;

import androidx.annotation.Nullable;

import com.common.net.common.NetEngineType;

import java.util.List;

import netconfig.NetDefaults;

public class NetConfig {


    /**
     * May be null; Request2 then builds no body from common parameters.
     */
    private final List<RequestParam> commonParams;

    /**
     * May be null; Request2.getHeaders then starts from an empty map.
     */
    private final List<HttpHeader> commonHeaders;

    /**
     * 10 * 1000 = 10000 ms, kept whenever the builder's timeout is 0.
     */
    private long timeoutMs = 10 * 1000;

    private final boolean debug;

    private NetEngineType engineType = NetDefaults.DEFAULT_ENGINE_TYPE;

    private NetConfig(Builder builder) {
        this.commonParams = builder.commonParams;
        this.commonHeaders = builder.commonHeaders;
        // Only exactly 0 means unset; a negative timeout is copied as given.
        if (builder.timeoutMs != 0l) {
            this.timeoutMs = builder.timeoutMs;
        }
        this.debug = builder.debug;
        if (builder.engineType != null) {
            this.engineType = builder.engineType;
        }
    }



    public List<RequestParam> getCommonParams() {
        return commonParams;
    }

    public List<HttpHeader> getCommonHeaders() {
        return commonHeaders;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isDebug() {
        return debug;
    }

    public NetEngineType getEngineType() {
        return this.engineType;
    }


    /**
     * Setters return the builder for chaining, and the lists are stored as given, not copied.
     */
    public static class Builder {

        private List<RequestParam> commonParams;

        private List<HttpHeader> commonHeaders;

        private long timeoutMs;

        private boolean debug;

        private NetEngineType engineType = null;


        public Builder setCommonHeaders(@Nullable List<HttpHeader> commonHeaders) {
            this.commonHeaders = commonHeaders;
            return this;
        }


        public Builder setCommonParams(@Nullable List<RequestParam> commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public Builder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEngineType(NetEngineType engineType) {
            this.engineType = engineType;
            return this;
        }


        public NetConfig build() {
            return new NetConfig(this);
        }

    }
}
