/*
 * Robolectric tests of UpdateConfigDialog shown on a live BaseAct. Each test builds a ConfigBean
 * from a constraint and a title, shows the dialog and picks it back up through ShadowDialog. It
 * then taps the buttons and checks the started intent, whether the dialog still shows and whether
 * the activity finishes. A constraint of 1 gives a dialog that closes once its right button opens
 * the store. A constraint of 0 gives a forced dialog that stays open, and its left button exits
 * the app.
 */
package app.config.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.appconfig.R;
import com.common.appconfig.data.ConfigBean;
import com.common.common.act.BaseAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateConfigDialogTest {
    private BaseAct act;

    @Before
    public void setUp() {
        // A fresh activity for each test, so a finishing activity or a queued intent from one test
        // does not carry into the next.
        act = Robolectric.buildActivity(BaseAct.class).setup().get();
    }

    private Dialog show(int constraint, String title) {
        // The notes "Faster\nFixes" hold two lines, which the list check counts as two items, and
        // the version "12" is expected on screen as "V12".
        new UpdateConfigDialog(act, new ConfigBean(constraint, new ConfigBean.Info(title, "Faster\nFixes", "12"))).show();
        // The latest dialog is the one the line above has just shown.
        return ShadowDialog.getLatestDialog();
    }

    private Intent nextStarted() {
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void showsConfigAndUpdateOpensStoreAndCloses() {
        Dialog dialog = show(1, "Season 2");
        assertEquals("Season 2", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("V12", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.tv_dialog_rv)).getAdapter().getItemCount());

        dialog.findViewById(R.id.bt_right).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the activity's own package name.
        assertEquals("market://details?id=" + act.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateStaysOpenAndLeftButtonExits() throws InterruptedException {
        // An empty title makes the dialog fall back to the ask_to_update_new_version string.
        Dialog dialog = show(0, "");
        assertEquals(act.getString(R.string.ask_to_update_new_version),
                ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        Button left = dialog.findViewById(R.id.bt_left);
        assertEquals(act.getString(R.string.exit_game), left.getText().toString());
        assertEquals(act.getResources().getColor(R.color.color_red), left.getCurrentTextColor());

        // In the forced case the right button still opens the store, but the dialog stays showing.
        dialog.findViewById(R.id.bt_right).performClick();
        assertTrue(dialog.isShowing());
        // A second tap within 400 ms is ignored.
        dialog.findViewById(R.id.bt_right).performClick();
        // This call takes the intent from the first tap, so the null that follows shows the second
        // tap started nothing.
        nextStarted();
        assertNull(nextStarted());
        // This left tap also lands within 400 ms of the right taps, so it is ignored and the
        // dialog stays open.
        left.performClick();
        assertTrue(dialog.isShowing());

        // The dialog reads the wall clock.
        Thread.sleep(400);
        // Once the window has passed, the exit button finishes the activity and closes the dialog.
        left.performClick();
        assertTrue(act.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leftButtonCancelsWhenNotForced() {
        Dialog dialog = show(1, "Season 2");
        Button left = dialog.findViewById(R.id.bt_left);
        // When the update is not forced, the left button reads do_config_cancel and only closes
        // the dialog.
        assertEquals(act.getString(R.string.do_config_cancel), left.getText().toString());
        left.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());
    }
}
