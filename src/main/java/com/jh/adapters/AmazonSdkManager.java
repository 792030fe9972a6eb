package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.ads.AdRegistration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton that initialises the Amazon DTB SDK with the app key (FIRSTID) and maps the price
 * points of its bids to prices.
 */
public class AmazonSdkManager extends BaseSdkManager {

    private static final Pattern PRICE_POINT_VALUE = Pattern.compile("(\\d+)$");

    private static AmazonSdkManager instance = null;

    public static AmazonSdkManager getInstance() {
        if (instance == null) {
            synchronized (AmazonSdkManager.class) {
                if (instance == null) {
                    instance = new AmazonSdkManager();
                }
            }
        }
        return instance;
    }

    private AmazonSdkManager() {
        TAG = "AmazonSdkManager ";
    }

    /**
     * The value a price point ends in: the bid in thousandths (the adapters divide it by 1000).
     * A price point without one is worth 0.
     */
    public static double getPrice(String pricePoint) {
        Matcher matcher = PRICE_POINT_VALUE.matcher(pricePoint == null ? "" : pricePoint);
        return matcher.find() ? Double.parseDouble(matcher.group(1)) : 0;
    }

    @Override
    public void initPlatforSDK(final Context context) {
        // The SDK is registered on the main thread, and the answer comes from there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdRegistration.getInstance(FIRSTID, context);
                OnInitSuccess("");
            }
        });
    }
}
