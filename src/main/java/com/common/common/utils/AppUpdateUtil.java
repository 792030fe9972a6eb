package com.common.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppUpdateUtil {
    private static final String MARKET_DETAILS = "market://details?id=";

    /**
     * Opens the store page of pkgName, in the store app named by target when there is one.
     */
    public static void startUpdate(Activity activity, String pkgName, String target) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS + pkgName));
        if (!TextUtils.isEmpty(target)) {
            intent.setPackage(target);
        }
        activity.startActivity(intent);
    }
}
