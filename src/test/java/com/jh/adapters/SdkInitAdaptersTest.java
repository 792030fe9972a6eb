/*
 * Tests that the SDK init adapters start their managers' SDKs once, with the ids they are given.
 * They also test that MintegralInitManager can be retried after a failed init and passes consent
 * and COPPA states to the MBridge SDK. The managers are singletons whose state carries across
 * tests, so the Mintegral one is reset before each test. Callbacks write their outcomes into
 * heard, and the calls the MBridge SDK received are read back from the log under the tag
 * MBridgeSDK.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.jh.utils.PrivacyConfig;
import com.jh.utils.UserAgeUtil;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

// The managers are singletons that outlive a test, so each one is driven by one test only.
@RunWith(RobolectricTestRunner.class)
public class SdkInitAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    // Another test class may have initialised the Mintegral singleton already in this JVM.
    @Before
    public void newMintegralManager() throws Exception {
        // Nulling the private static instance field drops any manager left in this JVM, so the
        // next getInstance starts from it unset.
        java.lang.reflect.Field instance = MintegralInitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Records "name ok" on success or "name fail msg" on failure, so heard shows both the order of
     * answers and which caller got which outcome.
     */
    private BaseSdkManager.InitCallback callback(final String name) {
        return new BaseSdkManager.InitCallback() {
            @Override
            public void onInitSucceed(Object value) {
                heard.add(name + " ok");
            }

            @Override
            public void onInitFail(Object msg) {
                heard.add(name + " fail " + msg);
            }
        };
    }

    /**
     * Collects the messages logged under the MBridgeSDK tag in logging order, giving the sequence
     * of calls the SDK received.
     */
    private static List<String> mbridgeCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MBridgeSDK"))
            calls.add(item.msg);
        return calls;
    }

    @Test
    public void adaptersInitTheirSdkOnceWithTheIdsGiven() {
        SdkInitAdapter ads = new SdkInitAdapter();
        // With delay init on, initAdsSdk must leave the manager uninitialised even after the main
        // looper runs.
        ads.setDelayInit(true);
        ads.initAdsSdk(app, "ads-id");
        ShadowLooper.idleMainLooper();
        assertFalse(AdsSdkManager.getInstance().isInit());

        ads.setDelayInit(false);
        ads.initAdsSdk(app, "ads-id");
        // The id string packs two ids separated by a comma; the test expects the second one,
        // istm-key, to end up in SECONDID.
        new IstmPlatformAdapter().initAdsSdk(app, "istm-id,istm-key");
        new PrivacySdkAdapter().initAdsSdk(app, "privacy-key");
        ShadowLooper.idleMainLooper();

        assertTrue(AdsSdkManager.getInstance().isInit());
        assertTrue(IstmSdkManager.getInstance().isInit());
        assertTrue(PrivacySdkManager.getInstance().isInit());
        assertEquals("ads-id", AdsSdkManager.getInstance().FIRSTID);
        assertEquals("istm-key", IstmSdkManager.getInstance().SECONDID);

        // Once initialised, a call starts no init and its callback hears at once.
        IstmSdkManager.getInstance().initSDK(app, "istm-id", callback("late"));
        // Neither this call nor the one above posts work to the main looper, as the idle check
        // shows, and the late callback is answered synchronously.
        ads.initAdsSdk(app, "ads-id");
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(Arrays.asList("late ok"), heard);
    }

    @Test
    public void mintegralInitIsRetriedAfterFailureAndPassesConsentAndCoppa() {
        PrivacyConfig.getInstance().setLocationEea(app, true);
        PrivacyConfig.getInstance().setAllowPersonalAds(app, false);
        UserAgeUtil.setAgeRestrictedUser(true);
        MintegralInitManager manager = MintegralInitManager.getInstance();
        MintegralPlatformAdapter adapter = new MintegralPlatformAdapter();

        // Not initialised yet: the privacy states don't reach the SDK.
        adapter.updatePrivacyStates();

        // Replacing the SDK with one whose init fails at once makes this first attempt fail
        // synchronously, leaving the manager uninitialised with the message kept in initErrorMsg.
        manager.setBridgeSDK(new MBridgeSDK() {
            @Override
            public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
                listener.onInitFail("no network");
            }
        });
        manager.initSDK(app, "app1,key1,unit1", callback("a"));
        assertFalse(manager.isInit());
        assertEquals("no network", manager.initErrorMsg);

        // With the real SDK object restored, the next inits are expected to succeed, which shows
        // that a failed init can be tried again.
        manager.setBridgeSDK(MBridgeSDKFactory.getMBridgeSDK());
        adapter.initAdsSdk(app, "app1,key1,unit1");
        // Both b and c are expected to hear ok, while the log holds a single init line, so
        // repeated calls around one init lead to one SDK init.
        manager.initSDK(app, "app1,key1,unit1", callback("b"));
        manager.initSDK(app, "app1,key1,unit1", callback("c"));
        ShadowLooper.idleMainLooper();
        adapter.initAdsSdk(app, "app1,key1,unit1");
        ShadowLooper.idleMainLooper();
        adapter.updatePrivacyStates();

        assertTrue(manager.isInit());
        assertEquals(Arrays.asList("a fail no network", "b ok", "c ok"), heard);
        // Only the first two id fields reach init; unit1 is not passed. The two consent calls with
        // value 0 follow from the EEA location with personal ads disallowed. The coppa call
        // follows from the age-restricted flag. The first updatePrivacyStates, made before any
        // init, adds nothing to the log.
        assertEquals(Arrays.asList(
                "setUserPrivateInfoType authority_all_info 0",
                "setUserPrivateInfoType authority_all_info 0",
                "init app1 key1",
                "setCoppaStatus true"), mbridgeCalls());
    }
}
