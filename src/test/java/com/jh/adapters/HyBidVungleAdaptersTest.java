/*
 * Runs the HyBid, Vungle and Vungle S2S reward video adapters through load, play and bid outcome,
 * and checks the events their recording listener hears. setUp initialises both SDK managers before
 * any adapter is built, and each step that posts SDK work is followed by idle() so that callbacks
 * arrive before the assertions. The S2S tests build a bid answer whose win and loss urls point at
 * a loopback server, then return the first path that server receives.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bid.BidInfo;
import app.bid.BidResultParser;

/** The HyBid and Vungle reward video adapters on their SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HyBidVungleAdaptersTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    /**
     * ListenerRecorder drops the adapter argument, so a trailing space, as in "onVideoRewarded ",
     * means one further argument that printed as empty text.
     */
    private final AdEventHub.RewardCallbacks listener = ListenerRecorder.record(AdEventHub.RewardCallbacks.class, events);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HyBidSdkManager.getInstance().initSDK(activity, "app", null);
        VungleSdkManager.getInstance().initSDK(activity, "app", null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Left at its defaults and shared by every test, since no test changes it.
     */
    private static final ConfigModels.AdzConfig ADZ = new ConfigModels.AdzConfig();

    private static ConfigModels.AdPlatConfig plat(String adIdVals, boolean bidding) {
        ConfigModels.AdPlatConfig plat = new ConfigModels.AdPlatConfig();
        // Both networks' adapters are given platform 814 here.
        plat.platId = 814;
        plat.adIdVals = adIdVals;
        plat.bidding = bidding;
        return plat;
    }

    private void loadAndPlay(BaseRewardAdapter adapter) {
        assertTrue(adapter.handle(0));
        idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        idle();
        // Once shown, an ad no longer counts as loaded.
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void hyBidBidsLoadsAndPlays() {
        loadAndPlay(new HyBidRewardVideoAdapter(activity, ADZ, plat("app,zone", true), listener));
        // 1,500,000 bid points are a price of 1.5; the reward comes before completion.
        assertEquals(Arrays.asList("onBidPrice 1.5", "onReceiveAdSuccess", "onVideoStarted", "onVideoRewarded ", "onVideoCompleted", "onCloseVideoAd"), events);
    }

    @Test
    public void hyBidDeclinesBadIdsAndReportsLoadErrors() {
        // Both an app id and a zone id must be present and non-empty; otherwise handle returns
        // false before any load and nothing is heard.
        for (String ids : new String[]{"app", ",zone", "app,"})
            assertFalse(ids, new HyBidRewardVideoAdapter(activity, ADZ, plat(ids, false), listener).handle(0));
        assertTrue(new HyBidRewardVideoAdapter(activity, ADZ, plat("app,zone", false), listener).handle(0));
        // The failZone id is expected to end in a load failure, heard after the first adapter's
        // success. Its double space comes from an empty argument before the SDK's message.
        assertTrue(new HyBidRewardVideoAdapter(activity, ADZ, plat("app,failZone", false), listener).handle(0));
        idle();
        // Without bidding the load reports no price.
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onReceiveAdFailed  onRewardedLoadFailed"), events);
    }

    @Test
    public void vungleLoadsAndPlays() {
        loadAndPlay(new VungleRewardVideoAdapter(activity, ADZ, plat("app,placement", false), listener));
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted", "onVideoRewarded ", "onCloseVideoAd"), events);
    }

    @Test
    public void vungleDeclinesBadIdsAndReportsLoadErrors() {
        // A declined adapter also reports that it is not loaded.
        VungleRewardVideoAdapter adapter = new VungleRewardVideoAdapter(activity, ADZ, plat("app", false), listener);
        assertFalse(adapter.handle(0));
        assertFalse(adapter.isLoaded());
        assertFalse(new VungleRewardVideoAdapter(activity, ADZ, plat(",placement", false), listener).handle(0));
        assertTrue(new VungleRewardVideoAdapter(activity, ADZ, plat("app,failPlacement", false), listener).handle(0));
        idle();
        assertEquals(Arrays.asList("onReceiveAdFailed no fill for placement failPlacement"), events);
    }

    private static String bid(String adm) {
        // Both %s are filled with the server base. adm is spliced in after lurl, either as an adm
        // field or as nothing at all.
        return "{\"platId\":7,\"seatBid\":[{\"bid\":[{\"adzTag\":\"790\",\"price\":1500,\"nurl\":\"%s/win\","
                + "\"lurl\":\"%s/loss\"" + adm + "}]}]}";
    }

    /** Bids on the parsed S2S answer, loads, plays and tells the bid server the outcome. */
    private String s2s(String adm, boolean win) throws Exception {
        // A blocking queue so that the test can wait for the request made on the server's thread.
        BlockingQueue<String> requested = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            // A status of 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            VungleS2SVideoAdapter adapter = new VungleS2SVideoAdapter(activity, ADZ, plat("app,placement", true), listener);
            BidInfo request = adapter.preLoadBid();
            // The bid request carries a token built from the placement id, platform 7 as text, and
            // the placement itself; the same 7 is the platId of the answer built below.
            assertEquals(Arrays.asList("token-placement", "7", "placement"), Arrays.asList(request.getToken(), request.getPlatId(), request.getPlacementId()));
            adapter.onBidResult(new BidResultParser().setS2SBidder(new JSONObject(String.format(bid(adm), base, base))));
            // The ad is played only if the adapter accepted and loaded the bid. Without markup it
            // does not, yet the bid outcome is still reported.
            if (adapter.handle(0) && adapter.isLoaded()) {
                adapter.startShowAd();
                idle();
            }
            adapter.receiveBidResult(win, 1.5, "USD", null);
            // Waits up to 5 seconds for the first request and gives null if none came.
            return requested.poll(5, TimeUnit.SECONDS);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void vungleS2SPlaysItsBidsMarkupAndRequestsTheWinUrl() throws Exception {
        assertEquals("/win", s2s(",\"adm\":\"markup\"", true));
        assertEquals(Arrays.asList("onBidPrice 1.5", "onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted", "onVideoRewarded ", "onCloseVideoAd"), events);
    }

    @Test
    public void vungleS2SWithoutMarkupFailsAndALossRequestsTheLossUrl() throws Exception {
        assertEquals("/loss", s2s("", false));
        assertEquals(Arrays.asList("onBidPrice 1.5", "onReceiveAdFailed  onAdFail "), events);
        // A single id is not enough for a bid request.
        assertNull(new VungleS2SVideoAdapter(activity, ADZ, plat("app", true), listener).preLoadBid());
    }
}
