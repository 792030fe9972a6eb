package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.common.BaseActivityHelper;
import com.common.common.act.BaseAct;
import com.common.game.helper.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A caller's use of the library, one short call per part, run under Robolectric:
 * mvn -B test -Dtest=ExampleTest
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

    @Test
    public void shareTheApp() {
        // The game's main activity, then a plain text share of the app's store link.
        Activity main = Robolectric.buildActivity(BaseAct.class).setup().get();
        new BaseActivityHelper().init(main);
        ShareHelper.shareApp(0, "My game", "Come and play", null, null);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("shared: " + share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
