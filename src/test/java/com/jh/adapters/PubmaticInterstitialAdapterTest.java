/*
 * Robolectric tests of PubmaticInterstitialAdapter. They check that a well-formed three-field id
 * string loads, shows and closes an ad, with the listener events recorded in order. They also
 * check that malformed ids are declined and that a failing unit reports one load error. Adapters
 * are built through a helper that records each InterCoreListener callback name into the shared
 * events list, and MintegralAdaptersTest.idle() runs queued work between steps.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PubmaticInterstitialAdapterTest {
    /**
     * All adapters built in one test share this list; JUnit makes a new test instance for each
     * test, so every test starts with it empty.
     */
    final List<String> events = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * ids is the comma-separated id string placed into the platform config by
     * MintegralAdaptersTest.plat.
     */
    PubmaticInterstitialAdapter adapter(String ids) {
        return new PubmaticInterstitialAdapter(activity, new ConfigModels.AdzConfig(), MintegralAdaptersTest.plat(ids),
                ListenerRecorder.record(AdEventHub.InterCoreListener.class, events));
    }

    @Test
    public void loadsShowsAndCloses() {
        PubmaticInterstitialAdapter adapter = adapter("pub1,1234,unit1");
        assertTrue(adapter.handle(0));
        MintegralAdaptersTest.idle();
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        MintegralAdaptersTest.idle();
        assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onCloseAd"), events);
    }

    @Test
    public void declinesBadOrNonNumericIdsAndReportsLoadError() {
        // The declined cases are only two fields, an empty first field, and a non-numeric second
        // field; none of them adds an event, as the later size check of one shows.
        assertFalse(adapter("pub1,1234").handle(0));
        assertFalse(adapter(",1234,unit1").handle(0));
        assertFalse(adapter("pub1,12a4,unit1").handle(0));
        PubmaticInterstitialAdapter adapter = adapter("pub1,1234,fail1");
        assertTrue(adapter.handle(0));
        MintegralAdaptersTest.idle();
        assertFalse(adapter.isLoaded());
        assertEquals(1, events.size());
        // The single event must name the load failure and end with the code the adapter reports
        // for the failing unit, here 1002.
        assertTrue(events.get(0), events.get(0).startsWith("onReceiveAdFailed") && events.get(0).endsWith("code:1002"));
    }
}
