/*
 * Holds an ordered main list of ad items, optional secondary and backup lists, a primary and a
 * fallback ad, and settings such as slot id, placement, timeout and preload. A pool comes from
 * create() with defaults, or from AdPoolBuilder, whose build() hands over its own field
 * references. The usual path copies a pool into a builder, sets the timeout, calls applyPlacement
 * to refresh every item, then builds. Lists are shared by reference between caller, builder and
 * pool, so refreshing in a builder changes them everywhere.
 */
package app.ad.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ads.AdItem;
import util.StringUtil;

public class AdPool<T extends AdItem> {


    private AdPool() {

    }

    @NonNull
    public static <T extends AdItem> AdPool<T> create() {
        AdPool<T> adPool = new AdPool<>();
        adPool.ads = new ArrayList<>();
        adPool.timeoutSeconds = 30;
        adPool.placement = "";
        adPool.slotId = "";
        return adPool;
    }

    @Nullable
    private String slotId;

    @Nullable
    public String getSlotId() {
        return slotId;
    }

    @Nullable
    public AdItem findAdById(@Nullable String innerId) {
        if (StringUtil.isEmpty(innerId)) {
            return null;
        }
        for (T adItem : ads) {
            if (innerId.equals(adItem.getId())) {
                return adItem;
            }
        }
        return null;
    }

    @Nullable
    private T fallbackAd;

    @Nullable
    public T getFallbackAd() {
        return fallbackAd;
    }

    private boolean preload;
    @Nullable
    private T primaryAd;
    @Nullable
    private String placement;
    private int timeoutSeconds;
    @Nullable
    private JSONObject extras;
    @NonNull
    private List<T> ads = new ArrayList<>();

    @Nullable
    private List<T> secondaryAds;
    @Nullable
    private List<T> backupAds;

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public boolean isPreload() {
        return preload;
    }

    @Nullable
    public T getPrimaryAd() {
        return primaryAd;
    }

    @Nullable
    public String getPlacement() {
        return placement;
    }

    @NonNull
    public List<T> getAds() {
        return ads;
    }

    @Nullable
    public JSONObject getExtras() {
        return extras;
    }

    public static class AdPoolBuilder<T extends AdItem> {
        @Nullable
        private String slotId;
        private int timeoutSeconds;
        @Nullable
        private String placement;
        private boolean preload;
        @Nullable
        private JSONObject extras;
        @NonNull
        private List<T> ads = new ArrayList<>();

        @Nullable
        private List<T> secondaryAds;
        @Nullable
        private List<T> backupAds;
        @Nullable
        private T primaryAd;
        @Nullable
        private T fallbackAd;

        public AdPoolBuilder() {

        }

        public AdPoolBuilder(@NonNull List<T> ads) {
            this.ads = ads;
        }

        /**
         * Copies references, not lists, so applyPlacement or replaceAd on this builder also
         * changes the source pool's lists.
         */
        public AdPoolBuilder(@NonNull AdPool<T> adPool) {
            ads = adPool.ads;
            secondaryAds = adPool.secondaryAds;
            backupAds = adPool.backupAds;
            primaryAd = adPool.primaryAd;
            slotId = adPool.slotId;
            placement = adPool.placement;
            timeoutSeconds = adPool.timeoutSeconds;
            extras = adPool.extras;
            preload = adPool.preload;
            fallbackAd = adPool.fallbackAd;
        }


        public AdPoolBuilder(@NonNull JSONObject extras) {
            this();
            this.extras = extras;
        }

        public AdPoolBuilder<T> setPrimaryAd(@Nullable T primaryAd) {
            this.primaryAd = primaryAd;
            return this;
        }
        public AdPoolBuilder<T> setFallbackAd(@Nullable T fallbackAd) {
            this.fallbackAd = fallbackAd;
            return this;
        }


        /**
         * Matches by equals(): an equal item found in any list is removed and the given one
         * appended, so it moves to the end; ads [a, b, c] with b2 equal to b becomes [a, c, b2].
         * primaryAd is set even if no list held it.
         */
        public AdPoolBuilder<T> replaceAd(@NonNull T ad) {
            boolean removed = ads.remove(ad);
            if (removed) {
                ads.add(ad);
            }
            if (secondaryAds != null && secondaryAds.remove(ad)) {
                secondaryAds.add(ad);
            }
            if (backupAds != null && backupAds.remove(ad)) {
                backupAds.add(ad);
            }
            primaryAd = ad;
            return this;
        }

        public AdPoolBuilder<T> setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public AdPoolBuilder<T> setSecondaryAds(List<T> secondaryAds) {
            this.secondaryAds = secondaryAds;
            return this;
        }

        public AdPoolBuilder<T> setTimeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public AdPoolBuilder<T> setPlacement(@Nullable String placement) {
            this.placement = placement;
            return this;
        }

        public AdPoolBuilder<T> setSlotId(@Nullable String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdPoolBuilder<T> setBackupAds(List<T> backupAds) {
            this.backupAds = backupAds;
            return this;
        }

        /**
         * Inline ads get 3,600,000 ms (one hour) when usesLongExpiry() is true, otherwise 300,000
         * ms (five minutes); every other type gets one hour.
         */
        private int resolveExpiryMillis(@NonNull T ad, @NonNull String adType) {
            switch (adType) {
                case "inline":
                    return ad.usesLongExpiry() ? 60 * 60 * 1000 : 5 * 60 * 1000;
                default:
                    return 60 * 60 * 1000;
            }
        }

        @NonNull
        private List<T> refreshAds(List<T> ads, @NonNull String adType) {
            List<T> refreshedList = new ArrayList<>();
            for (T configAd : ads) {
                if (configAd == null) {
                    continue;
                }
                int expiryMillis = resolveExpiryMillis(configAd, adType);
                T ad = (T) configAd.refresh(timeoutSeconds, expiryMillis);
                if (ad != null) {
                    refreshedList.add(ad);
                }
            }
            ads.clear();
            ads.addAll(refreshedList);
            return ads;
        }

        /**
         * Uses the current timeoutSeconds, so set it before calling this. The fallback ad is not
         * refreshed, and primaryAd becomes null if its refresh returns null.
         */
        public AdPoolBuilder<T> applyPlacement(@NonNull String adType) {
            if (backupAds != null) {
                refreshAds(backupAds, adType);
            }
            if (secondaryAds != null) {
                refreshAds(secondaryAds, adType);
            }
            refreshAds(this.ads, adType);
            if (primaryAd != null) {
                primaryAd = (T) primaryAd.refresh(timeoutSeconds, resolveExpiryMillis(primaryAd, adType));
            }
            return this;
        }

        @NonNull
        public AdPool<T> build() {
            AdPool<T> adPool = new AdPool<>();
            adPool.ads = ads;
            adPool.secondaryAds = secondaryAds;
            adPool.backupAds = backupAds;
            adPool.primaryAd = primaryAd;
            adPool.slotId = slotId;
            adPool.placement = placement;
            adPool.timeoutSeconds = timeoutSeconds;
            adPool.extras = extras;
            adPool.preload = preload;
            adPool.fallbackAd = fallbackAd;
            return adPool;
        }
    }
}
