/*
 * Drives the AdMob, ironSource and Smaato banner adapters inside a Robolectric activity and checks
 * what their shared recording listener hears. Each test builds an adapter over the same container,
 * zone and listener, calls handle(0), then runs the main looper so that callbacks posted by the
 * SDK arrive before the assertions. The Smaato tests also start a loopback HTTP server. The bid's
 * trackers and its win and loss urls point at that server, each request's path is recorded in
 * hits, and the sorted paths are compared once enough have arrived.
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bid.BidResultParser;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** AdMob, ironSource and Smaato (S2S) banners. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdaptersTest {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /**
     * Event strings from ListenerRecorder in arrival order: the method name, then each argument
     * after the adapter.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Synchronized because the HTTP server's handler threads add to it while the test thread reads
     * and sorts it.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    /**
     * Shared by every adapter in a test; its adzId "z" appears in the AdMob price log line checked
     * below.
     */
    private final ConfigModels.AdzConfig zone = new ConfigModels.AdzConfig();
    private Activity activity;
    private RelativeLayout container;
    private HttpServer server;

    /**
     * One recording proxy serves every adapter built in a test, so their events interleave in
     * heard.
     */
    private final AdEventHub.AdEventListener listener = ListenerRecorder.record(AdEventHub.AdEventListener.class, heard);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        zone.adzId = "z";
        // The SDK managers are initialised before any adapter is built; idle() then runs whatever
        // their init posted to the main looper.
        AdmobSdkManager.getInstance().initSDK(activity, "", null);
        IronSourceManager.getInstance().initSDK(activity, "key", null);
        idle();
    }

    @After
    public void tearDown() {
        // Only the Smaato tests start a server; stop(0) closes it without waiting for exchanges
        // still in progress.
        if (server != null)
            server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, about 5 seconds with the 10 ms sleeps, running the main looper each
     * round. On time-out it returns quietly and leaves the failure to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    private static ConfigModels.AdPlatConfig plat(int platId, String adIdVals) {
        ConfigModels.AdPlatConfig plat = new ConfigModels.AdPlatConfig();
        plat.platId = platId;
        plat.adIdVals = adIdVals;
        return plat;
    }

    private AdmobBannerAdapter admob(String adIdVals) {
        return new AdmobBannerAdapter(container, activity, zone, plat(AdmobBannerAdapter.ADPLAT_ID, adIdVals), listener);
    }

    private IronSourceBannerAdapter ironSource(String adIdVals) {
        return new IronSourceBannerAdapter(container, activity, zone, plat(IronSourceBannerAdapter.ADPLAT_ID, adIdVals), listener);
    }

    @Test
    public void admobLoadsIntoTheContainerAndReportsItsPaidEvent() {
        // handle returns true when the ids are usable and a load was started; the AdView becomes
        // the container's first child only once the looper runs.
        assertTrue(admob("unit").handle(0));
        idle();
        assertTrue(container.getChildAt(0) instanceof AdView);
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), heard);
        // The paid event is checked through the ReportManager price line logged under COM-Ad for
        // zone z.
        assertTrue(ShadowLog.getLogsForTag("COM-Ad").stream().anyMatch(l -> l.msg.equals("ReportManager price z 108 0.0015 1")));
    }

    @Test
    public void ironSourceLoadsIntoTheContainer() {
        // ironSource takes two comma-separated ids and places its banner layout in the container;
        // the click goes to that layout's first child.
        assertTrue(ironSource("key,instance").handle(0));
        idle();
        ((ISDemandOnlyBannerLayout) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd"), heard);
    }

    @Test
    public void missingIdsDecline() {
        // An empty first id, or a missing or empty first id for ironSource's pair, makes handle
        // return false without loading. Smaato with a single id also gets null from preLoadBid.
        assertFalse(admob("").handle(0));
        assertFalse(admob(",").handle(0));
        assertFalse(ironSource("key").handle(0));
        assertFalse(ironSource(",instance").handle(0));
        SmaatoBannerAdapter smaato = new SmaatoBannerAdapter(container, activity, zone, plat(886, "app"), listener);
        assertNull(smaato.preLoadBid());
        assertFalse(smaato.handle(0));
    }

    @Test
    public void loadErrorsReachTheListener() {
        // These fail-prefixed ids are expected to end in load failures, each heard once as
        // onReceiveAdFailed carrying the SDK's message and code.
        admob("failunit").handle(0);
        idle();
        ironSource("key,failinstance").handle(0);
        idle();
        assertEquals(Arrays.asList("onReceiveAdFailed FailedToLoad = 3",
                "onReceiveAdFailed onBannerAdLoadFailed:failinstance error:No fill ErrorCode：509"), heard);
    }

    /** A Smaato adapter holding a parsed S2S bid of the given media, its urls on a loopback server. */
    private SmaatoBannerAdapter smaatoWithBid(String media) throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // urls.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // Paths ending in .png get the image bytes so that an image creative can load; every
            // other path gets a short text body.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? PNG : "ok".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // Platform 886 with two ids is what lets preLoadBid return a request. The bid JSON uses
        // single quotes, which org.json accepts, and every URL placeholder, including any inside
        // the media, is replaced with the server's address.
        SmaatoBannerAdapter adapter = new SmaatoBannerAdapter(container, activity, zone, plat(886, "app,placement"), listener);
        assertNotNull(adapter.preLoadBid());
        // The bid's price of 2500 is later heard as onBidPrice 2.5.
        adapter.onBidResult(new BidResultParser().setS2SBidder(new JSONObject(("{'platId':31,'seatBid':[{"
                + media + ",'impressiontrackers':['URL/imp'],'clicktrackers':['URL/click']},"
                + "'bid':[{'adzTag':'886','price':2500,'nurl':'URL/win','lurl':'URL/loss'}]}]}").replace("URL", url))));
        return adapter;
    }

    /** Two clicks were heard, and the server got each path once (a while later, still once). */
    private void assertHeardAndServed(String... paths) throws InterruptedException {
        // After the expected number of requests, a further 200 ms gives any duplicate tracker
        // request time to arrive and lengthen hits, which the equality check would then catch.
        waitFor(() -> hits.size() >= paths.length);
        Thread.sleep(200);
        idle();
        assertEquals(Arrays.asList("onBidPrice 2.5", "onReceiveAdSuccess", "onShowAd", "onClickAd", "onClickAd"), heard);
        // Sorted because requests arrive from separate threads in no fixed order; callers pass the
        // expected paths already sorted.
        Collections.sort(hits);
        assertEquals(Arrays.asList(paths), hits);
    }

    @Test
    public void smaatoRendersRichMediaAndSendsEachTrackerOnceAndTheWinUrl() throws Exception {
        SmaatoBannerAdapter adapter = smaatoWithBid("'richmedia':{'mediadata':{'content':'<a href=\"https://ad.example\">ad</a>','w':320,'h':50}");
        assertTrue(adapter.handle(0));
        idle();
        WebView web = (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // Two link loads in the WebView count as two clicks, yet the click tracker must still be
        // requested only once.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ad.example");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ad.example");
        // A won result sends the win url; in the image test a lost result sends the loss url
        // instead.
        adapter.receiveBidResult(true, 2.5, "USD", null);
        assertHeardAndServed("/click", "/imp", "/win");
    }

    @Test
    public void smaatoRendersAnImageAndSendsEachTrackerOnceAndTheLossUrl() throws Exception {
        SmaatoBannerAdapter adapter = smaatoWithBid("'image':{'img':{'url':'URL/ad.png','w':320,'h':50,'ctaurl':'https://ad.example'}");
        assertTrue(adapter.handle(0));
        // The image is fetched from the server before the ad is shown, so the test waits on
        // onShowAd rather than relying on a single idle.
        waitFor(() -> heard.contains("onShowAd"));
        ImageView image = (ImageView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // Two clicks on the image, but only one /click request is expected.
        image.performClick();
        image.performClick();
        adapter.receiveBidResult(false, 3.0, "USD", null);
        assertHeardAndServed("/ad.png", "/click", "/imp", "/loss");
    }
}
