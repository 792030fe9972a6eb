package com.common.game.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.common.common.BaseActivityHelper;
import com.common.common.act.BaseAct;
import com.common.game.UserGameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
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
        new BaseActivityHelper().init(act);
        return act;
    }

    @Test
    public void eachTypeStartsItsSystemShareOnTheMainActivity() {
        Activity act = mainAct();
        String[] types = {"text/plain", "text/plain", "image/*", "image/*", "*/*"};
        for (int type = 0; type < types.length; type++) {
            ShareHelper.shareApp(type, "Title", "Play with me", "/data/shot.png", null);
            Intent chooser = shadowOf(act).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(types[type], share.getType());
            assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(type < 2 ? null : Uri.fromFile(new File("/data/shot.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(logs(BaseActivityHelper.TAG).get(type).startsWith("onNewEvent:share "));
        }
        assertEquals(5, logs(UserGameHelper.TAG).size());
    }

    @Test
    public void packagesInArgsAreTheOnlyTargets() {
        Activity act = mainAct();
        ShareHelper.shareApp(0, "Title", "Play with me", null, new String[]{"com.a", "com.b"}, 1);
        Intent chooser = shadowOf(act).getNextStartedActivity();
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
        new BaseActivityHelper().init(null);
        ShareHelper.shareApp(0, "Title", "Play with me", null, null);
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(2, logs(UserGameHelper.TAG).size());
        assertEquals(2, logs(BaseActivityHelper.TAG).stream().filter(m -> m.startsWith("onNewEvent:share")).count());
    }
}
