/*
 * Drives each Pangle adapter the way the core does: handle to load, the main looper run for the
 * SDK's callbacks, startShowAd, then a click on the shown view and the looper advanced until the
 * ad ends. all() builds the six adapters over one zone, one container and one shared event list,
 * in a fixed order that the tests index into. Adding or reordering entries therefore changes which
 * adapter a test gets. Bad ids, SDK load errors and request time-outs are checked across all six.
 */
package com.jh.adapters;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Pangle adapters driven as the core drives them, on the Pangle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PangleAdaptersTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Shared by every adapter; its reqOutTime, left at its default except in the time-out test,
     * sets how long a load may take.
     */
    private final ConfigModels.AdzConfig adz = new ConfigModels.AdzConfig();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        adz.adzId = "zone";
        PangleSdkManager.getInstance().initSDK(activity, "app", null);
        idle();
    }

    private ConfigModels.AdPlatConfig plat(String ids, boolean bidding) {
        ConfigModels.AdPlatConfig plat = new ConfigModels.AdPlatConfig();
        // Platform 681 for every Pangle adapter; with bidding set, the adapter reports a price
        // before its success.
        plat.platId = 681;
        plat.adIdVals = ids;
        plat.bidding = bidding;
        return plat;
    }

    /**
     * Indices are 0 banner, 1 interstitial, 2 reward video, 3 bidding reward video, 4 splash and 5
     * hot splash; only index 3 bids.
     */
    private List<BaseAdAdapter> all(String ids) {
        return Arrays.asList(
                new TtBannerAdapter(container, activity, adz, plat(ids, false), ListenerRecorder.record(AdEventHub.AdEventListener.class, events)),
                new PangleInterstitialAdapter(activity, adz, plat(ids, false), ListenerRecorder.record(AdEventHub.InterCoreListener.class, events)),
                new PangleRewardVideoAdapter(activity, adz, plat(ids, false), ListenerRecorder.record(AdEventHub.RewardCallbacks.class, events)),
                new PangleRewardVideoAdapter2(activity, adz, plat(ids, true), ListenerRecorder.record(AdEventHub.RewardCallbacks.class, events)),
                new TTSplashAdapter(container, activity, adz, plat(ids, false), ListenerRecorder.record(CoreModels.CoreListener.class, events)),
                new TTHotSplashAdapter(container, activity, adz, plat(ids, false), ListenerRecorder.record(CoreModels.CoreListener.class, events)));
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Shows a loaded full-screen ad, clicks it while it plays and lets it play to its end. */
    private void play(BaseAdAdapter adapter) {
        adapter.startShowAd();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The full-screen ad is taken to be the last child added to the activity's content view.
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Five seconds of looper time lets the ad play to its end and close.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void loadAndPlay(BaseAdAdapter adapter, String... heard) {
        assertTrue(adapter.handle(0));
        idle();
        // TTSplashAdapter keeps no loaded state of its own
        assertTrue(adapter.isLoaded() || adapter instanceof TTSplashAdapter);
        play(adapter);
        assertEquals(Arrays.asList(heard), events);
    }

    @Test
    public void bannerLandsInTheContainerAndReportsShowClickAndClose() {
        TtBannerAdapter banner = (TtBannerAdapter) all("app,pid").get(0);
        assertTrue(banner.handle(0));
        idle();
        // The banner is wrapped in a layout inside the container; the click goes to that layout's
        // first child.
        ViewGroup layout = (ViewGroup) container.getChildAt(0);
        layout.getChildAt(0).performClick();
        container.removeAllViews();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);
    }

    @Test
    public void biddingBannerReportsItsPriceAndShowsOnStartShowAd() {
        TtBannerAdapter banner = new TtBannerAdapter(container, activity, adz, plat("app,pid", true), ListenerRecorder.record(AdEventHub.AdEventListener.class, events));
        assertTrue(banner.handle(0));
        idle();
        assertEquals(Arrays.asList("onBidPrice 1.5", "onReceiveAdSuccess"), events);
        // A bidding banner stays out of the container until startShowAd, which adds it and reports
        // onShowAd at once.
        assertEquals(0, container.getChildCount());
        banner.startShowAd();
        assertEquals(1, container.getChildCount());
        assertEquals("onShowAd", events.get(2));
    }

    @Test
    public void interstitialLoadsAndShows() {
        loadAndPlay(all("app,pid").get(1), "onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd");
    }

    @Test
    public void rewardVideoPlaysAndRewards() {
        loadAndPlay(all("app,pid").get(2), "onReceiveAdSuccess", "onVideoStarted", "onClickAd",
                "onVideoCompleted", "onVideoRewarded ", "onCloseVideoAd");
    }

    @Test
    public void biddingRewardVideoReportsItsPricePlaysAndPassesWinAndLoss() {
        BaseAdAdapter video = all("app,pid").get(3);
        loadAndPlay(video, "onBidPrice 1.5", "onReceiveAdSuccess", "onVideoStarted", "onClickAd",
                "onVideoCompleted", "onVideoRewarded ", "onCloseVideoAd");
        video.receiveBidResult(true, 1.2, "USD", null);
        video.receiveBidResult(false, 2.0, "USD", null);
        List<ShadowLog.LogItem> told = ShadowLog.getLogsForTag("PAGRewardedAd");
        // The win passes on the price of 1.2; the loss line starts with its price and may carry
        // more text.
        assertEquals("win 1.2", told.get(0).msg);
        assertTrue(told.get(1).msg.startsWith("loss 2.0"));
    }

    @Test
    public void splashesLoadAndShow() {
        for (int i = 4; i < 6; i++) {
            // Cleared so that each splash's events are checked on their own.
            events.clear();
            loadAndPlay(all("app,pid").get(i), "onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd");
        }
    }

    @Test
    public void badIdsDeclineAndStopTheTimer() {
        for (String ids : new String[]{"app", ",pid", "app,"}) {
            for (BaseAdAdapter adapter : all(ids))
                assertFalse(ids, adapter.handle(0));
        }
        // Running the looper one millisecond past the zone's time-out shows that no timer fires
        // after a decline.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(adz.reqOutTime + 1));
        assertEquals(0, events.size());
    }

    @Test
    public void sdkLoadErrorReachesEveryListenerAsFailure() {
        for (BaseAdAdapter adapter : all("app,fail1")) {
            assertTrue(adapter.handle(0));
            idle();
            assertFalse(adapter.isLoaded());
        }
        // One failure per adapter, six in all.
        assertEquals(6, events.size());
        for (String e : events)
            assertTrue(e, e.startsWith("onReceiveAdFailed") && e.contains("no fill for fail1"));
    }

    @Test
    public void splashTimeOutBeforeTheLoadFailsOnceAndDropsTheLateAnswer() {
        // Set before all() builds the adapters, so both splashes start with no time to load.
        adz.reqOutTime = 0;
        List<BaseAdAdapter> adapters = all("app,pid");
        adapters.get(4).handle(0);
        adapters.get(5).handle(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each splash fails exactly once with requestTimeOut, and the SDK's late answer adds
        // nothing.
        assertEquals(Arrays.asList("onReceiveAdFailed requestTimeOut", "onReceiveAdFailed requestTimeOut"), events);
    }
}
