/*
 * The entry is BaseSdkManager.initSDK, which splits the ids into FIRSTID and calls initPlatforSDK
 * once for every caller waiting. HyBid's single boolean answer then chooses between success and
 * failure.
 */
package com.jh.adapters;

import android.app.Application;
import android.content.Context;

import net.pubnative.lite.sdk.HyBid;

/**
 * Singleton that initialises the HyBid SDK with the app token (FIRSTID) and reports the outcome
 * through the base manager's OnInitSuccess and OnInitFaile.
 */
public class HyBidSdkManager extends BaseSdkManager {

    private static HyBidSdkManager instance = null;

    public static HyBidSdkManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that pass the first check
            // from each creating a manager.
            synchronized (HyBidSdkManager.class) {
                if (instance == null) {
                    instance = new HyBidSdkManager();
                }
            }
        }
        return instance;
    }

    private HyBidSdkManager() {
        TAG = "HyBidSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        // FIRSTID is set by initSDK, so this must not be called directly.
        HyBid.initialize(FIRSTID, (Application) context.getApplicationContext(), new HyBid.InitialisationListener() {
            @Override
            public void onInitialisationFinished(boolean success) {
                if (success) {
                    OnInitSuccess("");
                } else {
                    // A failure clears isIniting in the base manager, so the next initSDK tries
                    // again.
                    initErrorMsg = "HyBid init failed";
                    OnInitFaile(initErrorMsg);
                }
            }
        });
    }
}
