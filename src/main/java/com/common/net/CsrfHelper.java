package com.common.net;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * CSRF token of a request: made once per request, sent in the URL and the csrf-token header, and
 * used as the key that signs a form body.
 */
public class CsrfHelper {

    public static String generateToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String appendToken(String url, String token) {
        return Uri.parse(url).buildUpon().appendQueryParameter("csrf_token", token).build().toString();
    }

    /**
     * The encoded form ends with '&', so the signature is added as one more field:
     * "a=1&sign=<HMAC-SHA256 of "a=1&" with the token, in hex>".
     */
    public static String sign(String body, String token) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sign = new StringBuilder();
            for (byte b : mac.doFinal(body.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            return body + "sign=" + sign;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Signing not supported", e);
        }
    }
}
