/*
 * Runs MaxSplashAdapter on a FrameLayout in a Robolectric activity and checks both the listener's
 * events and the ReportManager lines logged under COM-Ad. adapter() sets the zone's request
 * time-out in milliseconds, after which a pending load fails with requestTimeOut. The tests use it
 * to check time-outs and to confirm that declined adapters leave no timer behind. The network name
 * after @ in the unit id decides which platform id the reports carry, or whether the price goes to
 * MaxReportManager instead.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** MaxSplashAdapter through MaxAdsManager on the AppLovin MAX stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaxSplashAdapterTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MaxSplashAdapter adapter(String adIdVals, int reqOutTime) {
        ConfigModels.AdzConfig adz = new ConfigModels.AdzConfig();
        adz.adzId = "adz";
        adz.reqOutTime = reqOutTime;
        ConfigModels.AdPlatConfig plat = new ConfigModels.AdPlatConfig();
        plat.platId = 760;
        plat.adIdVals = adIdVals;
        return new MaxSplashAdapter(new FrameLayout(activity), activity, adz, plat, ListenerRecorder.record(CoreModels.CoreListener.class, events));
    }

    private void loadAndShow(String adIdVals) {
        // A time-out of 5000 leaves the SDK's answer well inside the limit.
        MaxSplashAdapter adapter = adapter(adIdVals, 5000);
        assertTrue(adapter.handle(0));
        idle();
        adapter.startShowAd();
        idle();
        // The same four events are expected whichever network filled.
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);
    }

    /** The events that ReportManager logged since the log was last cleared, without the show ids. */
    private static List<String> reports() {
        List<String> list = new ArrayList<>();
        // Lines other than show keep the text after the prefix, for example "request adz 760 "
        // with its trailing space.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COM-Ad"))
            if (item.msg.startsWith("ReportManager "))
                list.add(item.msg.startsWith("ReportManager show ") ? "show" : item.msg.substring("ReportManager ".length()));
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appLovinFillLoadsShowsAndReportsItsRevenue() {
        loadAndShow("unit");
        // Platform 760 is the one set in adapter().
        assertEquals(Arrays.asList("request adz 760 ", "requestSuccess adz 760 ", "show", "price adz 760 2500 1", "click adz 760 "), reports());
    }

    @Test
    public void platformIdFollowsTheNetworkName() {
        loadAndShow("unit@APPLOVIN_EXCHANGE");
        // With @APPLOVIN_EXCHANGE the same reports carry 805 instead of the configured 760.
        assertEquals(Arrays.asList("request adz 805 ", "requestSuccess adz 805 ", "show", "price adz 805 2500 1", "click adz 805 "), reports());

        // Another network's fill reports nothing here; its price goes to MaxReportManager.
        events.clear();
        // Cleared so that reports() sees only the second load's lines.
        ShadowLog.clear();
        loadAndShow("unit@Mintegral");
        assertEquals(Arrays.asList(), reports());
        assertTrue(ShadowLog.getLogsForTag("COM-Ad").stream().anyMatch(l -> l.msg.equals("MaxReportManager price 3_Mintegral 2500")));
    }

    @Test
    public void badIdsDeclineAndStopTheTimer() {
        assertFalse(adapter("", 100).handle(0));
        assertFalse(adapter(",", 100).handle(0));
        // A second after the 100 ms time-out no requestTimeOut has been heard, so neither decline
        // left a timer running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(), events);
    }

    @Test
    public void timeOutBeforeTheLoadFailsOnceAndDropsTheLateAnswer() {
        // With no time to run, the timer fires before the SDK's answer.
        assertTrue(adapter("unit", 0).handle(0));
        idle();
        assertEquals(Arrays.asList("onReceiveAdFailed requestTimeOut"), events);
        // The report list holds only the failure, with no request line before it.
        assertEquals(Arrays.asList("requestFail adz 760 requestTimeOut"), reports());
    }

    @Test
    public void loadErrorReachesTheListener() {
        assertTrue(adapter("failUnit", 5000).handle(0));
        idle();
        assertEquals(Arrays.asList("onReceiveAdFailed no fill for unit failUnit"), events);
        assertEquals(Arrays.asList("request adz 760 ", "requestFail adz 760 no fill for unit failUnit"), reports());
    }
}
