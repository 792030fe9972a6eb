package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.ads.ReportManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.bid.BidResultParser;

@RunWith(RobolectricTestRunner.class)
public class BaseAdAdapterTest {
    private final List<String> heard = new ArrayList<>();

    private final AdEventHub.AdEventListener listener = new AdEventHub.AdEventListener() {
        @Override
        public void onReceiveAdSuccess(BannerAdapterBase adapter) {
            heard.add("success");
        }

        @Override
        public void onReceiveAdFailed(BannerAdapterBase adapter, String msg) {
            heard.add("fail " + msg);
        }

        @Override
        public void onBidPrice(BannerAdapterBase adapter, double price) {
            heard.add("price " + price);
        }

        @Override
        public void onShowAd(BannerAdapterBase adapter) {
            heard.add("show");
        }

        @Override
        public void onClickAd(BannerAdapterBase adapter) {
            heard.add("click");
        }

        @Override
        public void onCloseAd(BannerAdapterBase adapter) {
            heard.add("close");
        }
    };

    private BannerAdapterBase banner(String adzId) {
        ConfigModels.AdzConfig adz = new ConfigModels.AdzConfig();
        adz.adzId = adzId;
        return new BannerAdapterBase(null, RuntimeEnvironment.getApplication(), adz, new ConfigModels.AdPlatConfig(), listener) {
            @Override
            public boolean startRequestAd() {
                return true;
            }

            @Override
            public void onFinishClearCache() {
            }
        };
    }

    @Test
    public void bidPricesReachTheListener() throws Exception {
        BannerAdapterBase banner = banner("bid-price");
        banner.onBidResult(new BidResultParser().setS2SBidder(new JSONObject(
                "{\"platId\":31,\"seatBid\":[{\"bid\":[{\"adzTag\":\"886\",\"price\":2500}]}]}")));
        banner.notifyRequestAdSuccess(1.5);

        assertEquals(Arrays.asList("price 2.5", "price 1.5", "success"), heard);
    }

    @Test
    public void displayWinnerRequestsNurlOnWinAndLurlOnLoss() throws Exception {
        final BlockingQueue<String> paths = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            BannerAdapterBase banner = banner("bid-winner");
            banner.notifyDisplayWinner(true, url + "/win", url + "/loss", 2.5, "USD");
            assertEquals("/win", paths.poll(5, TimeUnit.SECONDS));
            banner.notifyDisplayWinner(false, url + "/win", url + "/loss", 2.5, "USD");
            assertEquals("/loss", paths.poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void priceSavedBeforeTheShowGoesOutWithItsShowIdEvenWhenNotReporting() {
        ReportManager reports = ReportManager.getInstance();
        reports.saveShowPrice("show-price", "0.7");
        BannerAdapterBase banner = banner("show-price");
        banner.canReportData = false;
        banner.notifyShowAd();

        String showId = reports.getShowIdValue("show-price");
        assertNotNull(showId);
        assertTrue(reports.getEvents().contains("showPrice " + showId + " 0.7"));
        assertFalse(reports.getEvents().toString().contains("show show-price"));
        assertEquals(Arrays.asList("show"), heard);
    }
}
