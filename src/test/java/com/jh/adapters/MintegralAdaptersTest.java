/*
 * Exercises the Mintegral banner, native banner, interstitial and C2S reward video adapters in a
 * Robolectric activity, checking listener events, the views in the container and the notices the
 * SDK logs. setUp initialises the SDK, then starts a loopback HTTP server and publishes its
 * address in the mbridge.creative.host system property, which is where the native banner tests
 * expect their images to come from. The server returns an image for two paths and 404 for all
 * others. It holds /slow.png back on a latch so that a test can let the request time-out fire
 * first. tearDown releases the latch, stops the server and clears the property.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jh.view.NativeBannerView;
import com.mbridge.msdk.out.MBBannerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Each adapter takes comma-separated ids whose third must be present and non-empty; tests use the
 * third id to choose a fill, a failure or an image path.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralAdaptersTest {
    // A 1x1 PNG
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * Every adapter in this class uses platform 661.
     */
    static ConfigModels.AdPlatConfig plat(String adIdVals) {
        ConfigModels.AdPlatConfig plat = new ConfigModels.AdPlatConfig();
        plat.platId = 661;
        plat.adIdVals = adIdVals;
        return plat;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    final List<String> events = new ArrayList<>();
    Activity activity;
    FrameLayout container;
    HttpServer server;
    /**
     * Released by the test, or by tearDown, to let the /slow.png response go out.
     */
    final CountDownLatch slowImage = new CountDownLatch(1);
    /**
     * Counted down by the server thread once the slow response has been sent and closed, so the
     * test knows the late image has been delivered.
     */
    final CountDownLatch slowServed = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Initialised with the same app and key ids that the adapters are given.
        MintegralInitManager.getInstance().initSDK(activity, "app,key", null);
        idle();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/slow.png"))
                    slowImage.await();
            } catch (InterruptedException ignored) {
            }
            // Only these two paths return the image; "missing" and every other path get a 404 with
            // no body.
            boolean found = path.equals("/unit1.png") || path.equals("/slow.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? PNG.length : -1);
            if (found)
                exchange.getResponseBody().write(PNG);
            exchange.close();
            if (path.equals("/slow.png"))
                slowServed.countDown();
        });
        server.start();
        // Set after start so that the chosen port is known.
        System.setProperty("mbridge.creative.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Released first so that a handler still waiting on it can finish before the server stops.
        slowImage.countDown();
        server.stop(0);
        System.clearProperty("mbridge.creative.host");
    }

    /**
     * Sleeps before each idle, for up to 300 rounds, so that results posted from the server thread
     * reach the main looper. It gives up quietly after about 3 seconds.
     */
    void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    MintegralBannerAdapter banner(String ids) {
        return new MintegralBannerAdapter(container, activity, new ConfigModels.AdzConfig(), plat(ids), ListenerRecorder.record(AdEventHub.AdEventListener.class, events));
    }

    MintegralNativeBannerAdapter nativeBanner(String ids) {
        return new MintegralNativeBannerAdapter(container, activity, new ConfigModels.AdzConfig(), plat(ids), ListenerRecorder.record(AdEventHub.AdEventListener.class, events));
    }

    @Test
    public void bannerLandsInContainerAndReportsShowClickClose() {
        assertTrue(banner("app,key,unit1").handle(0));
        idle();
        assertTrue(container.getChildAt(0) instanceof MBBannerView);
        container.getChildAt(0).performClick();
        // Detaching the banner view is expected to produce onCloseAd.
        container.removeAllViews();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);
    }

    @Test
    public void bannerDeclinesBadIdsAndReportsLoadError() {
        // Two ids only, an empty first id, or an empty third id are each declined.
        assertFalse(banner("app,key").handle(0));
        assertFalse(banner(",key,unit1").handle(0));
        assertFalse(banner("app,key,,x").handle(0));
        // A fail id still returns true because the load starts; it then fails and no view is
        // added.
        assertTrue(banner("app,key,fail1").handle(0));
        idle();
        assertEquals(0, container.getChildCount());
        assertTrue(events.get(0).startsWith("onReceiveAdFailed"));
    }

    @Test
    public void nativeBannerRendersItsPartsWithTheImageFromTheServer() throws Exception {
        assertTrue(nativeBanner("app,key,unit1").handle(0));
        // The image arrives from the server thread, so this polls until the first event is heard.
        idleUntil(() -> !events.isEmpty());
        View view = container.getChildAt(0);
        assertTrue(view instanceof NativeBannerView);
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, "App unit1", View.FIND_VIEWS_WITH_TEXT);
        view.findViewsWithText(found, "Install", View.FIND_VIEWS_WITH_TEXT);
        // One view for the title text and one for the button text.
        assertEquals(2, found.size());
        view.performClick();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd"), events);
    }

    @Test
    public void nativeBannerFailsOnLoadErrorMissingImageAndTimeOut() throws Exception {
        assertFalse(nativeBanner("app,key,,x").handle(0));
        assertTrue(nativeBanner("app,key,fail1").handle(0));
        idle();
        // The missing image gets a 404, which ends in onRenderFail rather than a load error.
        assertTrue(nativeBanner("app,key,missing").handle(0));
        idleUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("onReceiveAdFailed onAdLoadError", "onReceiveAdFailed onRenderFail"), events);

        // The image arrives after the request timed out: the banner is neither reported nor added
        events.clear();
        assertTrue(nativeBanner("app,key,slow").handle(0));
        idle();
        // Ten seconds of looper time lets the request time-out fire while the server is still
        // holding the image request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        slowImage.countDown();
        slowServed.await();
        // About 300 ms of idling gives the late image's callback a chance to run, and it must add
        // nothing.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList("onReceiveAdFailed requestTimeOut"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        MintegralInterstitialAdapter adapter = new MintegralInterstitialAdapter(activity, new ConfigModels.AdzConfig(), plat("app,key,unit1"), ListenerRecorder.record(AdEventHub.InterCoreListener.class, events));
        assertTrue(adapter.handle(0));
        idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        idle();
        // No click is made here, so no onClickAd is expected.
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onCloseAd"), events);
    }

    @Test
    public void interstitialDeclinesBadIdsAndReportsLoadError() {
        AdEventHub.InterCoreListener listener = ListenerRecorder.record(AdEventHub.InterCoreListener.class, events);
        assertFalse(new MintegralInterstitialAdapter(activity, new ConfigModels.AdzConfig(), plat("app,key"), listener).handle(0));
        assertFalse(new MintegralInterstitialAdapter(activity, new ConfigModels.AdzConfig(), plat("app,key,,x"), listener).handle(0));
        MintegralInterstitialAdapter adapter = new MintegralInterstitialAdapter(activity, new ConfigModels.AdzConfig(), plat("app,key,fail1"), listener);
        assertTrue(adapter.handle(0));
        idle();
        assertFalse(adapter.isLoaded());
        assertTrue(events.get(0).startsWith("onReceiveAdFailed"));
    }

    MintegralC2SRewardVideoAdapter rewardVideo(String ids) {
        return new MintegralC2SRewardVideoAdapter(activity, new ConfigModels.AdzConfig(), plat(ids), ListenerRecorder.record(AdEventHub.RewardCallbacks.class, events));
    }

    @Test
    public void c2sRewardVideoBidsPlaysAndPassesWinAndLoss() {
        MintegralC2SRewardVideoAdapter adapter = rewardVideo("app,key,unit1");
        // The bid is requested before handle, and its answer is heard as onBidPrice 1.5 once the
        // looper runs.
        assertNotNull(adapter.preLoadBid());
        idle();
        assertTrue(adapter.handle(0));
        idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        idle();
        assertEquals(Arrays.asList("onBidPrice 1.5", "onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted",
                "onVideoRewarded ", "onCloseVideoAd"), events);

        // A win and then a loss are each passed on as SDK notices, logged at DEBUG under
        // MBridgeSDK with the bid token; the loss notice also names its reason.
        adapter.receiveBidResult(true, 1.0, "USD", null);
        adapter.receiveBidResult(false, 2.0, "USD", null);
        List<String> notices = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MBridgeSDK"))
            if (item.type == Log.DEBUG && item.msg.startsWith("send"))
                notices.add(item.msg);
        assertEquals(Arrays.asList("sendWinNotice token-unit1", "sendLossNotice token-unit1 bidPriceNotHighest"), notices);
    }

    @Test
    public void c2sRewardVideoDeclinesBadIdsAndBidsZeroOnSdkError() {
        assertNull(rewardVideo("app,key").preLoadBid());
        assertNull(rewardVideo("app,key,,x").preLoadBid());
        // With a fail id a bid request is still made, and the SDK error becomes a price of 0.0.
        assertNotNull(rewardVideo("app,key,fail1").preLoadBid());
        idle();
        assertEquals(Arrays.asList("onBidPrice 0.0"), events);
    }
}
