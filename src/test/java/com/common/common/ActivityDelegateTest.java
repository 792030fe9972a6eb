/*
 * Tests a delegate setup in which a plain Activity, Host, forwards each lifecycle step to a
 * SimpleActivity subclass through its dispatch and set…Callback methods. Each forwarded step
 * carries a callback that logs the step's name under the "Step" tag. trace() merges those lines
 * with UserAppHelper's log lines, so one list shows where the app-info save and restore ran
 * relative to each callback. Further tests check which activity UserAppHelper treats as the main
 * one, the pass-through dispatchers and finishAct.
 */
package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.common.common.act.v2.CurrentActivityHolder;
import com.common.game.helper.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.activity.SimpleActivity;
import hooks.Callback;

@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {

    /**
     * Counts markResumed calls while keeping the parent's behaviour, and exposes the inherited
     * activityHelper so tests can see when it is created.
     */
    static class Delegate extends SimpleActivity {
        int marks;

        @Override
        public void markResumed() {
            marks++;
            super.markResumed();
        }

        BaseActivityHelper helper() {
            return activityHelper;
        }
    }

    /** Forwards its lifecycle to the delegate, as a game activity does. */
    public static class Host extends Activity {
        /**
         * Built together with Host rather than by the framework, so it sees only what Host
         * forwards.
         */
        final Delegate delegate = new Delegate();

        @Override protected void onCreate(Bundle b) { super.onCreate(b); delegate.dispatchCreate(b, step("create")); }
        @Override protected void onStart() { super.onStart(); delegate.setStartCallback(step("start")); }
        @Override protected void onRestoreInstanceState(Bundle b) { super.onRestoreInstanceState(b); restore(b); }
        /**
         * With a null bundle, as after a fresh launch, the delegate only runs the callback and
         * reads no app info, as restoreReadsAppInfoFirstAndOnlyWithBundle shows.
         */
        @Override protected void onPostCreate(Bundle b) { super.onPostCreate(b); restore(b); }
        @Override protected void onResume() { super.onResume(); delegate.setResumeCallback(step("resume")); }
        @Override protected void onPostResume() { super.onPostResume(); delegate.setPostResumeCallback(step("postResume")); }
        @Override protected void onPause() { super.onPause(); delegate.setAttachCallback(step("pause")); }
        @Override protected void onSaveInstanceState(Bundle b) { super.onSaveInstanceState(b); delegate.setSaveCallback(step("save")); }
        @Override protected void onStop() { super.onStop(); delegate.setPauseCallback(step("stop")); }
        @Override protected void onDestroy() { super.onDestroy(); delegate.setDestroyCallback(step("destroy")); }

        private void restore(Bundle b) {
            // The label captures the helper at the moment of the restore; the trace expects it to
            // still be null there.
            delegate.dispatchRestoreState(b, step("restore helper=" + delegate.helper()));
        }
    }

    /** Logs the step, so that the trace shows it among UserAppHelper's app-info lines. */
    private static Callback<Object> step(String name) {
        return () -> Log.d("Step", name);
    }

    /** The steps and UserAppHelper's saves and restores of the app info, in the order they ran. */
    private static List<String> trace() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only step lines and UserAppHelper's lines are kept, so log output from other classes
            // cannot break the ordering checks.
            if (item.tag.equals("Step") || item.tag.equals("COM-UserAppHelper")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private static void seed(String saved) {
        // commit() writes before it returns, so a restore that follows reads this "last_act"
        // value, which appears in the trace as "restoreAppInfo:Saved".
        UserApp.curApp().getSharedPreferences("user_app_info", Context.MODE_PRIVATE).edit().putString("last_act", saved).commit();
    }

    @Test
    public void forwardedLifecycleRunsEachCallbackAndKeepsAppInfo() {
        seed("Saved");
        // The chain resumes again straight after stop, so the second resume and postResume appear
        // in the trace with no second start.
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).create().start()
                .restoreInstanceState(new Bundle()).resume().pause().saveInstanceState(new Bundle())
                .stop().resume().destroy();
        Host host = c.get();
        String name = Host.class.getName();
        // Create restores after its callback, restore before it; resume records the activity
        // after its callback, and save stores it before its callback.
        assertEquals(Arrays.asList("create", "restoreAppInfo:Saved", "start", "restoreAppInfo:Saved",
                "restore helper=null", "resume", "postResume", "pause", "saveAppInfo:" + name, "save", "stop",
                "resume", "postResume", "destroy"), trace());
        // The helper is made after the restore callback and makes the created activity the main one.
        assertNotNull(host.delegate.helper());
        assertSame(host, UserAppHelper.getInstance().getMainAct());
        // markResumed is expected to run once, although the trace shows two resumes.
        assertEquals(1, host.delegate.marks);
    }

    @Test
    public void launchedAndRecreatedActivitiesBecomeTheMainActivity() {
        // setup() runs create, start and resume, which is enough for the Host to become the main
        // activity.
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        assertSame(c.get(), UserAppHelper.getInstance().getMainAct());
        // The chooser starting on the Host shows that ShareHelper uses the main activity chosen
        // here.
        ShareHelper.shareApp(0, "Title", "Play with me", null, null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(c.get()).getNextStartedActivity().getAction());
        Host first = c.get();
        // recreate() destroys the Host and builds a new instance, and the new one must take over
        // as the main activity.
        c.recreate();
        assertNotSame(first, c.get());
        assertSame(c.get(), UserAppHelper.getInstance().getMainAct());
    }

    @Test
    public void restoreReadsAppInfoFirstAndOnlyWithBundle() {
        Delegate d = new Delegate();
        seed("Saved");
        d.dispatchRestoreState(null, step("restore"));
        d.dispatchRestoreState(new Bundle(), step("restore"));
        d.dispatchCreate(null, step("create"));
        // A null bundle gives only the callback, and a bundle reads the app info before its
        // callback. dispatchCreate reads it after its callback, even with a null bundle.
        assertEquals(Arrays.asList("restore", "restoreAppInfo:Saved", "restore", "create", "restoreAppInfo:Saved"), trace());
    }

    @Test
    public void dispatchersRunTheirCallbackAndReturnItsAnswer() {
        Delegate d = new Delegate();
        List<String> ran = new ArrayList<>();
        d.dispatchNewIntent(null, () -> ran.add("newIntent"));
        d.dispatchConfigurationChanged(new android.content.res.Configuration(), () -> ran.add("config"));
        d.dispatchBackPressed(0, () -> ran.add("back"));
        d.dispatchPermissionsResult(1, new String[0], new int[0], () -> ran.add("permissions"));
        d.dispatchActivityResult(1, 0, null, () -> ran.add("result"));
        d.dispatchSaveState(new Bundle(), () -> ran.add("saveState"));
        d.setAttachCallbackHook(() -> ran.add("attach"));
        // Each void dispatcher runs its callback once, and they run in call order.
        assertEquals(Arrays.asList("newIntent", "config", "back", "permissions", "result", "saveState", "attach"), ran);
        // Passing true to some dispatchers and false to others shows that each one returns its
        // callback's answer rather than a fixed value.
        assertTrue(d.dispatchTouchEvent(null, () -> true));
        assertFalse(d.dispatchKeyDown(0, null, () -> false));
        assertTrue(d.dispatchKeyUp(0, null, () -> true));
        assertFalse(d.dispatchHoverEvent(null, () -> false));
        assertTrue(d.dispatchGenericMotion(null, () -> true));
    }

    @Test
    public void finishActFinishesTheHoldersActivity() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Building any Activity makes it the holder's current one, and finishAct on a fresh
        // Delegate finishes that activity.
        assertSame(act, CurrentActivityHolder.getInstance().getActivity());
        new Delegate().finishAct();
        assertTrue(act.isFinishing());
    }
}
