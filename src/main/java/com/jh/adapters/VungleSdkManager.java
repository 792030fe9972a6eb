package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton that initialises the Vungle SDK with the app id (FIRSTID) and keeps track of the
 * placements whose bid token is ready for an S2S bid.
 */
public class VungleSdkManager extends BaseSdkManager {

    private static VungleSdkManager instance = null;
    // Placements with a bid token that no play has spent yet
    private final Set<String> tokenPlacements = new HashSet<>();

    public static VungleSdkManager getInstance() {
        if (instance == null) {
            synchronized (VungleSdkManager.class) {
                if (instance == null) {
                    instance = new VungleSdkManager();
                }
            }
        }
        return instance;
    }

    private VungleSdkManager() {
        TAG = "VungleSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        Vungle.init(FIRSTID, context.getApplicationContext(), new com.vungle.warren.InitCallback() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onError(VungleException exception) {
                initErrorMsg = exception.getLocalizedMessage();
                OnInitFaile(initErrorMsg);
            }
        });
    }

    /**
     * True when the placement has a bid token. A placement without one asks the SDK for one.
     */
    public boolean isTokenReady(String placementId) {
        if (!tokenPlacements.contains(placementId)) {
            String token = Vungle.getAvailableBidTokens(UserApp.curApp(), placementId, 0);
            if (!TextUtils.isEmpty(token)) {
                tokenPlacements.add(placementId);
            }
        }
        return tokenPlacements.contains(placementId);
    }

    /**
     * The placement's token was spent; the next bid asks for a new one.
     */
    public void removeToken(String placementId) {
        tokenPlacements.remove(placementId);
    }
}
