package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.common.common.act.v2.CurrentActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.activity.BaseActivity;
import app.activity.GuardedActivity;
import app.activity.SimpleActivity;
import hooks.Callback;

@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {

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

    /** Forwards its lifecycle to the delegate; each step records the app info it sees (memory/saved). */
    public static class Host extends Activity {
        final Delegate delegate = new Delegate();
        final List<String> calls = new ArrayList<>();
        Activity holderAtRestore;

        Callback<Object> step(String name) {
            return () -> {
                calls.add(name + " " + UserAppHelper.getInstance().lastActName + "/" + saved());
                return null;
            };
        }

        @Override protected void onCreate(Bundle b) { super.onCreate(b); delegate.dispatchCreate(b, step("create")); }
        @Override protected void onStart() { super.onStart(); delegate.setStartCallback(step("start")); }
        @Override protected void onRestoreInstanceState(Bundle b) {
            super.onRestoreInstanceState(b);
            delegate.dispatchRestoreState(b, () -> {
                calls.add("restore helper=" + delegate.helper());
                holderAtRestore = CurrentActivityHolder.getInstance().getActivity();
                return null;
            });
        }
        @Override protected void onResume() { super.onResume(); delegate.setResumeCallback(step("resume")); }
        @Override protected void onPostResume() { super.onPostResume(); delegate.setPostResumeCallback(step("postResume")); }
        @Override protected void onPause() { super.onPause(); delegate.setAttachCallback(step("pause")); }
        @Override protected void onSaveInstanceState(Bundle b) { super.onSaveInstanceState(b); delegate.setSaveCallback(step("save")); }
        @Override protected void onStop() { super.onStop(); delegate.setPauseCallback(step("stop")); }
        @Override protected void onDestroy() { super.onDestroy(); delegate.setDestroyCallback(step("destroy")); }
    }

    private static String saved() {
        return UserApp.curApp().getSharedPreferences("user_app_info", Context.MODE_PRIVATE).getString("last_act", null);
    }

    private static void seed(String memory, String saved) {
        UserAppHelper.getInstance().lastActName = memory;
        UserApp.curApp().getSharedPreferences("user_app_info", Context.MODE_PRIVATE).edit().putString("last_act", saved).commit();
    }

    @Test
    public void forwardedLifecycleRunsEachCallbackAndKeepsAppInfo() {
        seed("Old", "Saved");
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).create().start()
                .restoreInstanceState(new Bundle()).resume().pause().saveInstanceState(new Bundle())
                .stop().resume().destroy();
        Host host = c.get();
        String name = Host.class.getName();
        assertEquals(Arrays.asList("create Old/Saved", "start Saved/Saved", "restore helper=null",
                "resume Saved/Saved", "postResume " + name + "/Saved", "pause " + name + "/Saved",
                "save " + name + "/" + name, "stop " + name + "/" + name, "resume " + name + "/" + name,
                "postResume " + name + "/" + name, "destroy " + name + "/" + name), host.calls);
        // The helper is made after the restore callback and makes the holder's activity the main one.
        assertNotNull(host.delegate.helper());
        assertSame(host.holderAtRestore, UserAppHelper.getInstance().getMainAct());
        assertEquals(1, host.delegate.marks);
    }

    @Test
    public void restoreReadsAppInfoFirstAndOnlyWithBundle() {
        Delegate d = new Delegate();
        List<String> seen = new ArrayList<>();
        Callback<Object> see = () -> seen.add(UserAppHelper.getInstance().lastActName);
        seed("Old", "Saved");
        d.dispatchRestoreState(null, see);
        d.dispatchRestoreState(new Bundle(), see);
        seed("Old", "Saved");
        d.dispatchCreate(null, see);
        assertEquals(Arrays.asList("Old", "Saved", "Old"), seen);
        assertEquals("Saved", UserAppHelper.getInstance().lastActName);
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
        assertEquals(Arrays.asList("newIntent", "config", "back", "permissions", "result", "saveState", "attach"), ran);
        assertTrue(d.dispatchTouchEvent(null, () -> true));
        assertFalse(d.dispatchKeyDown(0, null, () -> false));
        assertTrue(d.dispatchKeyUp(0, null, () -> true));
        assertFalse(d.dispatchHoverEvent(null, () -> false));
        assertTrue(d.dispatchGenericMotion(null, () -> true));
    }

    @Test
    public void finishActFinishesTheHoldersActivity() {
        for (BaseActivity d : new BaseActivity[]{new Delegate(), new GuardedActivity() { }, new BaseActivity() { }}) {
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            assertSame(act, CurrentActivityHolder.getInstance().getActivity());
            d.finishAct();
            assertTrue(act.isFinishing());
        }
    }
}
