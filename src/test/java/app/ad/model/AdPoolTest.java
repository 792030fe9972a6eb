/*
 * Tests AdPool and its builder with a stub ad whose refresh returns a new ad holding the time-out
 * and expiry it was given, so the tests can read back what building passed. They check that
 * build() refreshes the ads of every list. Ads whose refresh gives null are dropped from the
 * caller's own lists. They also check how lookup by id and replacement behave across the main and
 * secondary lists.
 */
package app.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdItem;

@RunWith(RobolectricTestRunner.class)
public class AdPoolTest {

    /** Refreshes into a new ad holding the time-out and expiry it was given; ids starting "gone" give null. */
    static class Ad implements AdItem {
        final String id;
        final boolean longExpiry;
        int timeout;
        int expiry;

        Ad(String id, boolean longExpiry) {
            this.id = id;
            this.longExpiry = longExpiry;
        }

        public String getId() { return id; }
        public int getWidth() { return 320; }
        public int getHeight() { return 50; }
        public boolean usesLongExpiry() { return longExpiry; }

        /**
         * Returns a new object rather than changing this one, so tests look ads up again after
         * build() to see the recorded values.
         */
        public AdItem refresh(int timeoutSeconds, int expiryMillis) {
            if (id.startsWith("gone")) {
                return null;
            }
            Ad ad = new Ad(id, longExpiry);
            ad.timeout = timeoutSeconds;
            ad.expiry = expiryMillis;
            return ad;
        }
    }

    /**
     * Returns a mutable copy, because the pool changes the lists it is given.
     */
    private static List<Ad> list(Ad... ads) {
        return new ArrayList<>(Arrays.asList(ads));
    }

    @Test
    public void buildsFindsReplacesAndRefreshes() {
        AdPool<Ad> pool = AdPool.create();
        // Three ads go into the main list; "gone" refreshes to null and is dropped, leaving two.
        pool.getAds().addAll(list(new Ad("a", false), new Ad("b", true), new Ad("gone", false)));
        // The primary ad is the unrefreshed first ad, and build() refreshes it as well.
        pool = new AdPool.AdPoolBuilder<>(pool).setPrimaryAd(pool.getAds().get(0)).applyPlacement("inline").build();

        Ad a = (Ad) pool.findAdById("a");
        Ad b = (Ad) pool.findAdById("b");
        assertEquals(2, pool.getAds().size());
        // With placement "inline" and no time-out set, a short-expiry ad gets 30 and 300000 ms (5
        // minutes), while the long-expiry b gets one hour.
        assertEquals(Arrays.asList(30, 5 * 60 * 1000), Arrays.asList(a.timeout, a.expiry));
        assertEquals(60 * 60 * 1000, b.expiry);
        assertEquals(5 * 60 * 1000, pool.getPrimaryAd().expiry);

        AdPool<Ad> replaced = new AdPool.AdPoolBuilder<>(pool).replaceAd(a).build();
        // Replacing a moves it behind b and makes it the primary ad.
        assertEquals(Arrays.asList(b, a), replaced.getAds());
        assertSame(a, replaced.getPrimaryAd());
    }

    @Test
    public void refreshesEveryListInPlace() {
        List<Ad> secondary = list(new Ad("s", false));
        // A failing ad and a null; both are removed from this very list, which ends empty.
        List<Ad> backup = list(new Ad("gone1", false), null);
        Ad fallback = new Ad("f", false);
        AdPool<Ad> pool = new AdPool.AdPoolBuilder<Ad>(list(new Ad("a", false))).setSecondaryAds(secondary)
                .setBackupAds(backup).setPrimaryAd(new Ad("gone2", false)).setFallbackAd(fallback)
                .setTimeoutSeconds(10).applyPlacement("banner").build();

        // Under "banner", a short-expiry ad also gets one hour.
        assertEquals(60 * 60 * 1000, ((Ad) pool.findAdById("a")).expiry);
        assertEquals(60 * 60 * 1000, secondary.get(0).expiry);
        assertEquals(10, secondary.get(0).timeout);
        assertEquals(0, backup.size());
        // The primary ad's refresh gave null, so it is null, while the fallback comes back as the
        // same object.
        assertNull(pool.getPrimaryAd());
        assertSame(fallback, pool.getFallbackAd());
    }

    @Test
    public void findAndReplaceUseTheMainList() {
        Ad a = new Ad("a", false);
        Ad first = new Ad("b", false);
        Ad s = new Ad("s", false);
        List<Ad> secondary = list(s, a);
        AdPool.AdPoolBuilder<Ad> builder = new AdPool.AdPoolBuilder<>(list(first, new Ad("b", false)))
                .setSecondaryAds(secondary);
        AdPool<Ad> pool = builder.build();
        // With two ads sharing the id "b", the first one in the main list is found; "s", which is
        // only in the secondary list, is not found, nor is an empty id.
        assertSame(first, pool.findAdById("b"));
        assertNull(pool.findAdById("s"));
        assertNull(pool.findAdById(""));

        // The builder still holds the caller's secondary list, so replacing s after build() moves
        // it to the end of that list.
        builder.replaceAd(s);
        assertEquals(Arrays.asList(a, s), secondary);
        assertEquals(2, pool.getAds().size());
    }
}
