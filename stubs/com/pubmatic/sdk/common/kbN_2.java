// Stand-in for PubMatic OpenWrap SDK's error type, under the obfuscated name the interstitial adapter
// calls: GG() gives the message, kbN() the code.
package com.pubmatic.sdk.common;

public class kbN_2 {
    private final int code;
    private final String message;

    public kbN_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String GG() {
        return message;
    }

    public int kbN() {
        return code;
    }
}
