// Stand-in for the Pangle (PAG) SDK: the one rule its ad stand-ins share. Loads and shows are answered
// on the main looper. A load fails with LOAD_ERROR for an empty id or one that starts with "fail", and
// fills otherwise. A loaded ad's media extra "price" is the fixed price point PRICE. A full-screen ad
// covers the activity with a plain View for PLAY_MS: shown at once, a click when the view is clicked,
// and when it ends (rewarded formats) the reward, then closed.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class StandInRules {
    public static final int LOAD_ERROR = 20001;
    public static final int PRICE = 1500;
    public static final long PLAY_MS = 5000;

    public static boolean fills(String id) {
        return !TextUtils.isEmpty(id) && !id.startsWith("fail");
    }

    public static String noFill(String id) {
        return "no fill for " + id;
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static Map<String, Object> mediaExtraInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("price", PRICE);
        return map;
    }

    public static void play(Activity activity, Runnable showed, final Runnable clicked, final Runnable ended) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View view = new View(activity);
        view.setOnClickListener(v -> clicked.run());
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(showed);
        main.postDelayed(() -> {
            content.removeView(view);
            ended.run();
        }, PLAY_MS);
    }
}
