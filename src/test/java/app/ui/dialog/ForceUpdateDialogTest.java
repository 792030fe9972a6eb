/*
 * Checks that ForceUpdateDialog opens full screen and cannot be closed. Its window is MATCH_PARENT
 * in both directions with FLAG_FULLSCREEN set. The update button fires the dismiss listener once.
 * Neither the listener's dismiss nor a direct dismiss() hides the dialog.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.common.common.act.BaseAct;
import com.common.force.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateDialogTest {

    @Test
    public void opensFullScreenAndOnlyTheUpdateButtonSignals() {
        ForceUpdateDialog dialog = new ForceUpdateDialog(Robolectric.buildActivity(BaseAct.class).setup().get());
        // A one-element array lets the lambda count calls, since it cannot assign to a local int.
        int[] taps = new int[1];
        dialog.setOnDismissListener(d -> {
            taps[0]++;
            // The handed-in DialogInterface cannot close it either.
            d.dismiss();
        });
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        // Masking the flags compares only the fullscreen bit and ignores any other flags the
        // window sets.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.findViewById(R.id.fore_update_update).performClick();
        // Exactly one call also shows that the dismiss made inside the listener did not call the
        // listener again.
        assertEquals(1, taps[0]);
        dialog.dismiss();
        assertTrue(dialog.isShowing());
    }
}
