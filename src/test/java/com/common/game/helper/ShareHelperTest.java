/*
 * Tests ShareHelper.shareApp, which builds an ACTION_SEND intent, wraps it in a chooser and starts
 * it on the activity passed to BaseActivityHelper.init. Share types 0 to 4 each map to a MIME
 * type. Types 2 and up attach the file as a FileProvider content URI, which the test reads back
 * through the content resolver. Every call writes a line under UserGameHelper's tag and an
 * "onNewEvent:share" line under BaseActivityHelper's tag, even when an unknown type or a missing
 * main activity means nothing is started.
 */
package com.common.game.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.os.StrictMode;

import com.common.common.BaseActivityHelper;
import com.common.common.act.BaseAct;
import com.common.game.UserGameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * The expected EXTRA_TEXT: the message "Play with me" followed by a store link for the app's
     * package.
     */
    private static final String TEXT = "Play with me https://play.google.com/store/apps/details?id=com.common.common";

    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    private static Activity mainAct() {
        Activity act = Robolectric.buildActivity(BaseAct.class).setup().get();
        // init makes this activity the one that shareApp starts the chooser on.
        new BaseActivityHelper().init(act);
        return act;
    }

    @Test
    public void eachTypeStartsItsSystemShareOnTheMainActivity() throws Exception {
        Activity act = mainAct();
        File shot = new File(act.getCacheDir(), "trophy.png");
        // Three known bytes, compared after the round trip through the content URI.
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        // As Android sets it at app start for a target of 24 or more: a file:// link handed out is fatal.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        try {
            // Indexed by share type: 0 and 1 share text, 2 and 3 share an image, and 4 shares any
            // type.
            String[] types = {"text/plain", "text/plain", "image/*", "image/*", "*/*"};
            for (int type = 0; type < types.length; type++) {
                ShareHelper.shareApp(type, "Title", "Play with me", shot.getPath(), null);
                Intent chooser = shadowOf(act).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals(types[type], share.getType());
                assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
                assertEquals(TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
                Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
                // Types below 2 attach no stream, even though a path is passed.
                if (type < 2) {
                    assertNull(stream);
                } else {
                    assertEquals("content://com.common.common.fileprovider", stream.getScheme() + "://" + stream.getAuthority());
                    try (InputStream in = act.getContentResolver().openInputStream(stream)) {
                        assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
                    }
                }
                // BaseActivityHelper's lines build up in call order, so the entry at index type
                // belongs to this share.
                assertTrue(logs(BaseActivityHelper.TAG).get(type).startsWith("onNewEvent:share "));
            }
            // An empty path still shares as type 2, but with no stream attached.
            ShareHelper.shareApp(2, "Title", "Play with me", "", null);
            Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            // Resetting to LAX keeps the death penalty from carrying into other tests.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        // Six lines: one for each of the five types and one for the empty-path share.
        assertEquals(6, logs(UserGameHelper.TAG).size());
    }

    @Test
    public void packagesInArgsAreTheOnlyTargets() {
        Activity act = mainAct();
        ShareHelper.shareApp(0, "Title", "Play with me", null, new String[]{"com.a", "com.b"}, 1);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // The first listed package becomes the chooser's main target, and the others go into
        // EXTRA_INITIAL_INTENTS.
        assertEquals("com.a", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length);
        assertEquals("com.b", ((Intent) others[0]).getPackage());
    }

    @Test
    public void unknownTypeOrNoMainActivitySharesNothing() {
        Activity act = mainAct();
        ShareHelper.shareApp(5, "Title", "Play with me", null, null);
        assertNull(shadowOf(act).getNextStartedActivity());
        // Initialising with null leaves no main activity, so the next share has nowhere to start.
        new BaseActivityHelper().init(null);
        ShareHelper.shareApp(0, "Title", "Play with me", null, null);
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(2, logs(UserGameHelper.TAG).size());
        // Both refused shares still logged their share event.
        assertEquals(2, logs(BaseActivityHelper.TAG).stream().filter(m -> m.startsWith("onNewEvent:share")).count());
    }
}
