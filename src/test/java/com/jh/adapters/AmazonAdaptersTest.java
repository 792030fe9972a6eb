/*
 * Tests the Amazon banner and interstitial adapters in bidding mode. preLoadBid starts a bid,
 * handle(0) loads an ad using the bid's info, and heard collects the listener calls as text such
 * as "onBidPrice 2.5". adIdVals is a comma-separated id list, and fewer than two ids give no bid.
 * A slot named "failslot" makes the bid fail, which prices it at zero, and the load that follows
 * fails. Each step that posts work to the main looper is followed by idle().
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
import android.widget.RelativeLayout;

import com.amazon.device.ads.DTBAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonAdaptersTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        // The SDK is initialised before any adapter exists, and idle() lets the initialisation
        // finish.
        AmazonSdkManager.getInstance().initSDK(activity, "app", null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConfigModels.AdPlatConfig plat(String adIdVals) {
        ConfigModels.AdPlatConfig plat = new ConfigModels.AdPlatConfig();
        plat.platId = AmazonBannerAdapter.ADPLAT_C2S_ID;
        plat.adIdVals = adIdVals;
        // The C2S platform id together with bidding=true selects the bidding path.
        plat.bidding = true;
        return plat;
    }

    private AmazonBannerAdapter banner(String adIdVals) {
        return new AmazonBannerAdapter(container, activity, new ConfigModels.AdzConfig(), plat(adIdVals),
                ListenerRecorder.record(AdEventHub.AdEventListener.class, heard));
    }

    private AmazonInterstitialAdapter interstitial(String adIdVals) {
        return new AmazonInterstitialAdapter(activity, new ConfigModels.AdzConfig(), plat(adIdVals),
                ListenerRecorder.record(AdEventHub.InterCoreListener.class, heard));
    }

    @Test
    public void bannerBidsThenLoadsWithItsBidInfoIntoTheContainer() {
        AmazonBannerAdapter adapter = banner("app,slot");
        assertNotNull(adapter.preLoadBid());
        idle();
        // handle(0) returns true once the load has started, using the bid info from preLoadBid.
        assertTrue(adapter.handle(0));
        idle();
        // A loaded banner places a DTBAdView in the container that was passed in.
        assertTrue(container.getChildAt(0) instanceof DTBAdView);
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onBidPrice 2.5", "onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), heard);
    }

    @Test
    public void interstitialBidsLoadsWithItsBidInfoAndShows() {
        AmazonInterstitialAdapter adapter = interstitial("app,slot");
        assertNotNull(adapter.preLoadBid());
        idle();
        assertTrue(adapter.handle(0));
        idle();
        assertTrue(adapter.isLoaded());
        // The interstitial is shown only on this call, and its show and close events are recorded
        // after the idle.
        adapter.startShowAd();
        idle();
        assertEquals(Arrays.asList("onBidPrice 2.5", "onReceiveAdSuccess", "onShowAd", "onCloseAd"), heard);
        // The closed ad is used: it is no longer offered as ready.
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void tooFewIdsMakeNoBid() {
        // "app," has an empty second id and "app" has only one id, so neither adapter makes a bid.
        assertNull(banner("app,").preLoadBid());
        assertNull(interstitial("app").preLoadBid());
    }

    @Test
    public void aFailedBidPricesZeroAndTheFetchWithoutBidInfoFails() {
        AmazonBannerAdapter bannerAdapter = banner("app,failslot");
        AmazonInterstitialAdapter interAdapter = interstitial("app,failslot");
        bannerAdapter.preLoadBid();
        interAdapter.preLoadBid();
        idle();
        bannerAdapter.handle(0);
        interAdapter.handle(0);
        idle();
        // A failed load adds no view to the container.
        assertEquals(0, container.getChildCount());
        assertEquals(false, interAdapter.isLoaded());
        // Both bids report 0.0 before either load fails, because the looper idles between the bid
        // step and the load step.
        assertEquals(Arrays.asList("onBidPrice 0.0", "onBidPrice 0.0", "onReceiveAdFailed ", "onReceiveAdFailed "), heard);
    }
}
