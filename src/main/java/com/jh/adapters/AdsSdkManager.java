package com.jh.adapters;

/**
 * Singleton that initialises the ads SDK of platforms 154 and 224 (SdkInitAdapter). It needs
 * nothing but the ids, so its init succeeds, answered on the main thread.
 */
public class AdsSdkManager extends BaseSdkManager {

    private static AdsSdkManager instance = null;

    public static AdsSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdsSdkManager.class) {
                if (instance == null) {
                    instance = new AdsSdkManager();
                }
            }
        }
        return instance;
    }

    private AdsSdkManager() {
        TAG = "AdsSdkManager ";
    }
}
