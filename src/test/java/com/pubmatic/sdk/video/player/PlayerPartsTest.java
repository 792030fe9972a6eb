/*
 * Robolectric tests for parts of the PubMatic video player. They cover the offset queue that hands
 * out tracking URLs when playback reaches a time, and the fade helpers. They also cover the
 * learn-more and mute controls sized from resources, centred layout of an ad view in its
 * container, and touch handling in the base player view. Each test builds its own objects on the
 * application context and advances main looper time by hand where an animation or a posted task is
 * involved.
 */
package com.pubmatic.sdk.video.player;

import static android.os.Looper.getMainLooper;
import static com.pubmatic.sdk.video.vastmodels.POBVastCreative.POBEventTypes.FIRST_QUARTILE;
import static com.pubmatic.sdk.video.vastmodels.POBVastCreative.POBEventTypes.MIDPOINT;
import static com.pubmatic.sdk.video.vastmodels.POBVastCreative.POBEventTypes.START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.video.R;
import com.pubmatic.sdk.video.vastmodels.POBVastCreative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.AdItem;
import util.StringUtil;

@RunWith(RobolectricTestRunner.class)
public class PlayerPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Events are keyed by offset in milliseconds. Each dispatchEvents(t) call hands over at most
     * one group: the earliest one due by t, as a map from event type to its URLs. URLs added for
     * the same offset and type are joined in the order they were added.
     */
    @Test
    public void queueHandsEarliestDueOffsetOnceInOrderMergingUrls() {
        List<Map<POBVastCreative.POBEventTypes, List<String>>> fired = new ArrayList<>();
        OffsetEventQueue queue = new OffsetEventQueue(fired::add);
        queue.addEvent(10000, MIDPOINT, List.of("m"));
        queue.addEvent(5000, START, new ArrayList<>(List.of("a")));
        // START at 5000 gets URLs from two calls; the expected result is one list, a then b.
        queue.addEvent(5000, START, List.of("b"));
        queue.addEvent(5000, FIRST_QUARTILE, List.of("q"));

        // 4999 is one millisecond short of the earliest offset, 5000, so nothing is due yet.
        queue.dispatchEvents(4999);
        assertTrue(fired.isEmpty());
        // At 12000 the first call fires the 5000 group, the second fires the 10000 group, and the
        // third finds nothing left, so each offset fires once.
        queue.dispatchEvents(12000);
        queue.dispatchEvents(12000);
        queue.dispatchEvents(12000);

        assertEquals(List.of(Map.of(START, List.of("a", "b"), FIRST_QUARTILE, List.of("q")),
                Map.of(MIDPOINT, List.of("m"))), fired);
    }

    /**
     * hideWithFade leaves the view visible while alpha falls to 0 over the given milliseconds and
     * only then makes it INVISIBLE; showWithFade makes it visible at once and raises alpha back to
     * 1.
     */
    @Test
    public void viewFadesOutThenGoesInvisibleAndFadesBackIn() {
        View view = new View(context);
        // The animator starts on the next frame of an attached view.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        PlayerUiHelper.hideWithFade(view, 300);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Advancing 300 ms of looper time runs the 300 ms animation to its end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(0f, view.getAlpha(), 0f);

        PlayerUiHelper.showWithFade(view, 300);
        assertEquals(View.VISIBLE, view.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, view.getAlpha(), 0f);
    }

    /**
     * Only the text and the background colour are passed in. Height, margins, padding, maximum
     * width, text size, corner radius and background alpha all come from resource values.
     */
    @Test
    public void learnMoreButtonAndMuteButtonParamsComeFromResources() {
        Resources res = context.getResources();
        TextView button = PlayerUiHelper.createLearnMoreButton(context, 7, "Learn more", Color.BLUE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(res.getDimensionPixelOffset(R.dimen.pob_control_height), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.END, params.gravity);
        assertEquals(res.getDimensionPixelOffset(R.dimen.pob_learn_more_bottom_margin), params.bottomMargin);
        // One dimension serves as both the right margin and the left and right padding.
        int inset = res.getDimensionPixelOffset(R.dimen.pob_learn_more_right_margin);
        assertEquals(inset, params.rightMargin);
        assertEquals(inset, button.getPaddingLeft());
        assertEquals(inset, button.getPaddingRight());
        assertEquals(res.getDimensionPixelOffset(R.dimen.pob_learn_more_width_max), button.getMaxWidth());
        assertEquals(1, button.getMaxLines());
        assertEquals(TextUtils.TruncateAt.END, button.getEllipsize());
        assertEquals(res.getDimensionPixelOffset(R.dimen.pob_text_size), button.getTextSize(), 0f);
        GradientDrawable background = (GradientDrawable) button.getBackground();
        assertEquals(Color.BLUE, background.getColor().getDefaultColor());
        assertEquals(res.getDimensionPixelOffset(R.dimen.pob_learn_more_radius), background.getCornerRadius(), 0f);
        assertEquals(res.getInteger(R.integer.pob_controls_alpha), background.getAlpha());

        // Width 30 and height 20 are converted to pixels with StringUtil.toPixels; the left margin
        // comes from a resource.
        FrameLayout.LayoutParams mute = PlayerUiHelper.createImageLayoutParams(context, 30, 20);
        assertEquals(StringUtil.toPixels(30), mute.width);
        assertEquals(StringUtil.toPixels(20), mute.height);
        assertEquals(res.getDimensionPixelOffset(R.dimen.pob_mute_button_left_margin), mute.leftMargin);
    }

    /**
     * The container is laid out at 300 by 400 px and the ad is 320 by 50. The width of 320 exceeds
     * the container and is clamped to 300, while the height of 50, converted to pixels, fits and
     * is kept.
     */
    @Test
    public void layoutCentresViewAtAdSizeClampedToContainer() {
        FrameLayout container = new FrameLayout(context);
        container.layout(0, 0, 300, 400);
        View child = new View(context);

        ViewLayoutHelper.layoutCentered(child, container, ad(320, 50));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(StringUtil.toPixels(50), params.height);
        assertEquals(Gravity.CENTER, params.gravity);
    }

    /**
     * Each touch reaches the view's own touch listener and is also logged under DetectTouchUtils.
     * The second log entry's message begins with com.pubmatic.adsdk.
     */
    @Test
    public void playerViewPassesEachTouchOnAndKeepsNormalHandling() {
        // The empty override lets the abstract player view be built without a playback controller.
        BaseVideoPlayerView player = new BaseVideoPlayerView(context) {
            @Override
            void setVideoPlayerEvents(@NonNull POBVideoPlayer playbackController) {
            }
        };
        List<Integer> handled = new ArrayList<>();
        player.setOnTouchListener((v, event) -> handled.add(event.getAction()));
        // Clearing the log first means only the entries from the two touches below are counted.
        ShadowLog.clear();

        assertTrue(player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        assertTrue(player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP)));

        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), handled);
        List<ShadowLog.LogItem> passed = ShadowLog.getLogsForTag("DetectTouchUtils");
        assertEquals(2, passed.size());
        assertTrue(passed.get(1).msg.startsWith("com.pubmatic.adsdk"));
    }

    /**
     * A single-pointer event at (10, 10) whose down time and event time are both the current
     * uptime, with no meta state.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /**
     * An ad item of fixed size whose refresh returns null, since layout only reads the id and
     * size.
     */
    private static AdItem ad(int width, int height) {
        return new AdItem() {
            @Override public String getId() { return "ad"; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public boolean usesLongExpiry() { return false; }
            @Override public AdItem refresh(int timeoutSeconds, int expiryMillis) { return null; }
        };
    }
}
