package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.ads.ReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashAdapterTest {
    private final List<String> heard = new ArrayList<>();

    private final CoreModels.CoreListener listener = new CoreModels.CoreListener() {
        @Override
        public void onReceiveAdSuccess(BaseSplashAdapter adapter) {
            heard.add("success");
        }

        @Override
        public void onReceiveAdFailed(BaseSplashAdapter adapter, String msg) {
            heard.add("fail " + msg);
        }

        @Override
        public void onShowAd(BaseSplashAdapter adapter) {
            heard.add("show");
        }

        @Override
        public void onClickAd(BaseSplashAdapter adapter) {
            heard.add("click");
        }

        @Override
        public void onCloseAd(BaseSplashAdapter adapter) {
            heard.add("close");
        }
    };

    static class TestSplash extends BaseSplashAdapter {
        boolean sent = true;
        int timeOuts;

        TestSplash(String adzId, CoreModels.CoreListener listener) {
            super(null, RuntimeEnvironment.getApplication(), adzConfig(adzId), new ConfigModels.AdPlatConfig(), listener);
            adPlatConfig.platId = 635;
        }

        static ConfigModels.AdzConfig adzConfig(String adzId) {
            ConfigModels.AdzConfig config = new ConfigModels.AdzConfig();
            config.adzId = adzId;
            config.reqOutTime = 3000;
            return config;
        }

        @Override
        public void onFinishClearCache() {
        }

        @Override
        public boolean startRequestAd() {
            return sent;
        }

        @Override
        public void requestTimeOut() {
            timeOuts++;
        }
    }

    private static List<String> reports(String adzId) {
        List<String> reports = new ArrayList<>();
        for (String event : ReportManager.getInstance().getEvents())
            if (event.contains(" " + adzId + " "))
                reports.add(event.trim());
        return reports;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void timeOutIsReportedOnceAndLateAnswersAreDropped() {
        TestSplash splash = new TestSplash("splash-timeout", listener);
        assertTrue(splash.handle(0));
        idle(2999);
        assertTrue(heard.isEmpty());
        idle(1);

        splash.notifyRequestAdSuccess();
        splash.notifyRequestAdFail("late error");
        splash.notifyShowAd();
        idle(10000);

        assertEquals(Arrays.asList("fail requestTimeOut"), heard);
        assertEquals(1, splash.timeOuts);
        assertEquals(Arrays.asList("request splash-timeout 635", "requestFail splash-timeout 635 requestTimeOut"),
                reports("splash-timeout"));
    }

    @Test
    public void answersReachTheListenerAndStopTheTimer() {
        TestSplash splash = new TestSplash("splash-ok", listener);
        splash.handle(0);
        splash.notifyRequestAdSuccess();
        idle(10000);
        splash.notifyShowAd();
        splash.notifyClickAd();
        splash.notifyCloseAd();

        assertEquals(Arrays.asList("success", "show", "click", "close"), heard);
        assertEquals(0, splash.timeOuts);
        assertEquals("requestSuccess splash-ok 635", reports("splash-ok").get(1));
    }

    @Test
    public void requestNotSentStartsNoTimer() {
        TestSplash splash = new TestSplash("splash-unsent", listener);
        splash.sent = false;
        assertFalse(splash.handle(0));
        idle(10000);

        assertTrue(heard.isEmpty());
        assertTrue(reports("splash-unsent").isEmpty());
    }
}
