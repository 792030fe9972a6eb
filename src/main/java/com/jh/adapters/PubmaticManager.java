package com.jh.adapters;

import android.text.TextUtils;

/**
 * Singleton that initialises the PubMatic SDK. Its ads are made with their own ids, so init needs
 * none and succeeds, answered on the main thread.
 */
public class PubmaticManager extends BaseSdkManager {

    private static PubmaticManager instance = null;

    public static PubmaticManager getInstance() {
        if (instance == null) {
            synchronized (PubmaticManager.class) {
                if (instance == null) {
                    instance = new PubmaticManager();
                }
            }
        }
        return instance;
    }

    private PubmaticManager() {
        TAG = "PubmaticManager ";
    }

    /**
     * True for a non-empty string of digits only, such as a profile id.
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }
}
