// Stand-in for the Vungle SDK's Vungle: the init, load, play and bid token calls of the Vungle adapters.
// Init succeeds. A load answers loaded for a non-empty placement id and fails for one that starts with
// "fail"; a loaded placement can play until it is played. A bid's markup can play for a placement id
// that does not start with "fail". Playing answers start, viewed, the reward, then end. A placement's
// bid token is "token-" and its id. All answers come on the main looper.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    // Placements loaded and not played yet
    private static final Set<String> loaded = new HashSet<>();

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId) || placementId.startsWith("fail")) {
                    callback.onError(placementId, new VungleException("no fill for placement " + placementId));
                } else {
                    loaded.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static boolean canPlayAd(String placementId, String markup) {
        return !TextUtils.isEmpty(placementId) && !placementId.startsWith("fail") && !TextUtils.isEmpty(markup);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        playAd(placementId, null, config, callback);
    }

    public static void playAd(final String placementId, String markup, AdConfig config, final PlayAdCallback callback) {
        loaded.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId, true, false);
                callback.onAdEnd(placementId);
            }
        });
    }

    public static String getAvailableBidTokens(Context context, String placementId, int size) {
        return TextUtils.isEmpty(placementId) ? null : "token-" + placementId;
    }
}
