/*
 * Sends a share request to the system share helper. It records a "share" event with the share type
 * and turns a null package list into an empty array. It then posts the matching share action to
 * the main activity's UI thread. The type code picks the action (0 app, 1 friend room, 2 image, 3
 * applet, 4 file), and each action gets the market share URL from GameActHelper. The after-share
 * callback runs right after posting, on the caller's thread, whether or not an activity was
 * available and whether or not the UI work has run yet.
 */
package com.common.game.helper;

import android.app.Activity;

import androidx.annotation.Keep;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.game.GameActHelper;
import com.common.game.UserGameHelper;
import com.common.share.SystemShareHelper;

import java.util.HashMap;

@Keep
public class ShareHelper {
    public static final String TAG = "COM-ShareHelper";

    private static void log(String msg) {
        UserApp.LogD(TAG, msg);
    }

    /**
     * Overload that ignores its trailing int and passes the other arguments on unchanged.
     */
    public static void shareApp(int type, String title, String content, String imgFile, String[] args, int i) {
        shareApp(type, title, content, imgFile, args);
    }

    public static void shareApp(final int type, final String title, final String content, final String imgFile, final String[] args) {
        log("shareApp---type:" + type + ",title:" + title + ",content:" + content + ",imgFile:" + imgFile);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "system");
        map.put("share_type", type + "");
        BaseActivityHelper.onNewEvent("share", map);
        // A null package list becomes an empty array, so neither the logging loop nor the share
        // calls receive null.
        String pkgs[] = args;
        if (pkgs == null) {
            pkgs = new String[0];
        }
        for (int i = 0; i < pkgs.length; i++) {
            log("args[" + i + "]:" + pkgs[i]);
        }
        final String[] safeArgs = pkgs;
        // No share runs when there is no main activity or it is finishing, but the event above has
        // already been recorded.
        final Activity activity = UserAppHelper.getInstance().getMainAct();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Type codes outside 0 to 4 post a runnable that does nothing.
                        if (type == 0) {
                            SystemShareHelper.getInstance().shareApp(activity, title, content, GameActHelper.getMarketShareUrl(), safeArgs);
                        } else if (type == 1) {
                            SystemShareHelper.getInstance().shareFriendRoom(activity, title, content, GameActHelper.getMarketShareUrl(), safeArgs);
                        } else if (type == 2) {
                            SystemShareHelper.getInstance().shareImage(activity, title, content, GameActHelper.getMarketShareUrl(), imgFile, safeArgs);
                        } else if (type == 3) {
                            SystemShareHelper.getInstance().shareWechatApplet(activity, title, content, GameActHelper.getMarketShareUrl(), imgFile, safeArgs);
                        } else if (type == 4) {
                            SystemShareHelper.getInstance().shareFile(activity, title, content, GameActHelper.getMarketShareUrl(), imgFile, safeArgs);
                        }
                    }
                });
            }
        }
        UserGameHelper.afterShareApp(0);
    }
}
