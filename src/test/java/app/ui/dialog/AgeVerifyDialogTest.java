/*
 * Tests AgeVerifyDialog, which attaches its mainContainer directly under the activity's content
 * view instead of opening a window. It reports the choice through a two-argument callback, which
 * the test stores in answer as "isAdult,isChosen". Tapping an option fades the panel. After 300 ms
 * of main-looper time the answer arrives and the container is detached.
 */
package app.ui.dialog;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.common.common.act.BaseAct;
import com.common.common.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AgeVerifyDialogTest {
    /**
     * JUnit makes a new test instance for each test, so this initializer gives every test its own
     * activity.
     */
    private final Activity act = Robolectric.buildActivity(BaseAct.class).setup().get();
    private String answer;

    private AgeVerifyDialog show() {
        AgeVerifyDialog dialog = new AgeVerifyDialog(act);
        dialog.show((isAdult, isChosen) -> answer = isAdult + "," + isChosen);
        assertSame(act.findViewById(android.R.id.content), dialog.mainContainer.getParent());
        return dialog;
    }

    @Test
    public void upperOptionAnswersAdultAfterTheFade() {
        AgeVerifyDialog dialog = show();
        dialog.topMain.performClick();
        // Advancing the main looper 300 ms runs the fade to its end, which triggers the answer.
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        assertEquals("true,true", answer);
        assertNull(dialog.mainContainer.getParent());
    }

    @Test
    public void lowerOptionAnswersOnlyOnceTheFadeEnds() {
        AgeVerifyDialog dialog = show();
        dialog.bottomMain.performClick();
        // A second tap on either option is no longer taken.
        assertFalse(dialog.topMain.isClickable());
        // No answer yet: the callback waits for the fade to finish.
        assertNull(answer);
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        assertEquals("false,true", answer);
        assertNull(dialog.mainContainer.getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePanelIsAtLeast500dpWide() {
        AgeVerifyDialog dialog = show();
        // Under the land qualifier the test expects the panel width to equal exactly 500 dp,
        // converted to pixels by dip2px.
        assertEquals(CommonUtil.dip2px(act, 500), dialog.dialogContainer.getLayoutParams().width);
    }
}
