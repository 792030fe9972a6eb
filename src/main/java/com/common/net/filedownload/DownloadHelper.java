package com.common.net.filedownload;

import android.content.Context;

/**
 * Keeps the application context that downloads are made with.
 */
public class DownloadHelper {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
