package com.common.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares through the system share sheet. The text is the content followed by the link; when args
 * names packages, the sheet offers only those apps.
 */
public class SystemShareHelper {
    private static final SystemShareHelper INSTANCE = new SystemShareHelper();

    public static SystemShareHelper getInstance() {
        return INSTANCE;
    }

    public void shareApp(Activity act, String title, String content, String url, String[] args) {
        share(act, title, buildIntent(act, "text/plain", title, content, url, null), args);
    }

    /**
     * A text share, as shareApp, meant for the friends' feed of the apps in args.
     */
    public void shareFriendRoom(Activity act, String title, String content, String url, String[] args) {
        share(act, title, buildIntent(act, "text/plain", title, content, url, null), args);
    }

    public void shareImage(Activity act, String title, String content, String url, String imgFile, String[] args) {
        share(act, title, buildIntent(act, "image/*", title, content, url, imgFile), args);
    }

    /**
     * The system sheet has no mini-program card, so the applet goes out as its image with the link.
     */
    public void shareWechatApplet(Activity act, String title, String content, String url, String imgFile, String[] args) {
        share(act, title, buildIntent(act, "image/*", title, content, url, imgFile), args);
    }

    public void shareFile(Activity act, String title, String content, String url, String file, String[] args) {
        share(act, title, buildIntent(act, "*/*", title, content, url, file), args);
    }

    /**
     * A file goes out as a content:// link of the app's FileProvider (authority: package name
     * + ".fileprovider"); a null or empty path attaches nothing.
     */
    private Intent buildIntent(Activity act, String type, String title, String content, String url, String file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        if (file != null && !file.isEmpty()) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", new File(file)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * With packages in args the sheet targets the first one and lists the others beside it.
     */
    private void share(Activity act, String title, Intent intent, String[] args) {
        Intent target = intent;
        Parcelable[] others = new Parcelable[0];
        if (args != null && args.length > 0) {
            target = new Intent(intent).setPackage(args[0]);
            others = new Parcelable[args.length - 1];
            for (int i = 1; i < args.length; i++) {
                others[i - 1] = new Intent(intent).setPackage(args[i]);
            }
        }
        Intent chooser = Intent.createChooser(target, title);
        if (others.length > 0) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, others);
        }
        act.startActivity(chooser);
    }
}
