/*
 * Example uses of the library, each printing its result rather than asserting it. They send a
 * network request through NetClient to a local HTTP server, parse a server-to-server bid result,
 * share the app, show an update dialog, and load and click an AdMob banner. All run on
 * Robolectric's main looper, which the tests drive by hand where answers are posted.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bid.BidResultParser;
import app.config.dialog.UpdateConfigDialog;

import com.common.appconfig.R;
import com.common.appconfig.data.ConfigBean;
import com.common.common.BaseActivityHelper;
import com.common.common.act.BaseAct;
import com.common.game.helper.ShareHelper;
import com.common.net.HttpHeader;
import com.common.net.NetClient;
import com.common.net.NetConfig;
import com.common.net.NetworkResponse2;
import com.common.net.ParsedResponse;
import com.common.net.Request2;
import com.common.net.common.NetEngineType;
import com.jh.adapters.AdEventHub;
import com.jh.adapters.AdmobBannerAdapter;
import com.jh.adapters.AdmobSdkManager;
import com.jh.adapters.BannerAdapterBase;
import com.jh.adapters.ConfigModels;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A caller's use of the library, one short call per part, run under Robolectric:
 * mvn -B test -Dtest=ExampleTest
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

    @Test
    public void sendsOneRequestThroughNetClient() throws Exception {
        // Binding to loopback on port 0 lets the system pick a free port, read back later from
        // getAddress; the handler answers every path with status 200 and a small JSON body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"greeting\":\"hello\"}".getBytes();
            // The response length must be sent before the body is written, and body.length gives
            // the exact byte count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();

        // The singleton client is configured once, with one common header for its requests and the
        // OkHttp engine.
        NetClient.getInstance().init(RuntimeEnvironment.getApplication(), new NetConfig.Builder()
                .setCommonHeaders(Collections.singletonList(new HttpHeader("X-App", "example")))
                .setEngineType(NetEngineType.OKHTTP)
                .build());
        // A one-element array lets the anonymous request and the lambda store the answer, since
        // captured locals must be effectively final.
        String[] answer = new String[1];
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Method 0 with the local url. The error listener stores the error text,
        // parseNetworkResponse turns the body bytes into a String, and deliverResponse stores it.
        NetClient.getInstance().addRequest(new Request2<String>(0, url, error -> answer[0] = "error " + error) {
            @Override
            protected ParsedResponse<String> parseNetworkResponse(NetworkResponse2 response) {
                return ParsedResponse.success(new String(response.data));
            }

            @Override
            protected void deliverResponse(String response) {
                answer[0] = response;
            }
        });
        // Answers come on the main looper.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            // The loop waits up to 500 rounds of 10 ms, about five seconds, running main looper
            // tasks each round and stopping as soon as an answer arrives.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("NetClient answered: " + answer[0]);
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void parseBid() throws Exception {
        // A server-to-server bid result as the bidding server returns it; the price comes in thousandths.
        BidResultParser bid = new BidResultParser().setS2SBidder(new JSONObject(
                "{\"platId\":7,\"seatBid\":[{\"bid\":[{\"adzTag\":\"12\",\"price\":1500,"
                        + "\"nurl\":\"https://bid.example/win\",\"adm\":\"<vast/>\"}]}]}"));
        // Prints what the parser took from the JSON: platform id, price, win notice url and
        // payload.
        System.out.println("bid " + bid.getPlatformId() + ": price " + bid.getPrice() + ", win url "
                + bid.getNurl() + ", payload " + bid.getPayLoad());
    }

    @Test
    public void shareTheApp() {
        // The game's main activity, then a plain text share of the app's store link.
        Activity main = Robolectric.buildActivity(BaseAct.class).setup().get();
        // The helper is set up with the activity first; the share then starts an activity, and the
        // share intent is read from that started intent's EXTRA_INTENT extra.
        new BaseActivityHelper().init(main);
        ShareHelper.shareApp(0, "My game", "Come and play", null, null);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("shared: " + share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showUpdateDialog() {
        // An optional update (constraint 1): the player may update now or later.
        Activity main = Robolectric.buildActivity(BaseAct.class).setup().get();
        // The ConfigBean holds the constraint, then a title, release notes and version name; the
        // dialog's title and version views are read back below.
        new UpdateConfigDialog(main, new ConfigBean(1, new ConfigBean.Info("Season 2 is here", "New maps\nBug fixes", "2.0"))).show();
        // Returns the dialog most recently shown, here the update dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("update dialog: " + ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText()
                + " " + ((TextView) dialog.findViewById(R.id.tv_version_name)).getText());
    }

    @Test
    public void loadOneBanner() {
        // An activity with a banner container; the zone's AdMob platform with its ad unit id.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        // The zone id and the platform config tie this banner to AdmobBannerAdapter; adIdVals
        // carries the ad unit id.
        ConfigModels.AdzConfig zone = new ConfigModels.AdzConfig();
        zone.adzId = "banner_home";
        ConfigModels.AdPlatConfig plat = new ConfigModels.AdPlatConfig();
        plat.platId = AdmobBannerAdapter.ADPLAT_ID;
        plat.adIdVals = "ca-app-pub-0000/banner";
        List<String> heard = new ArrayList<>();
        // Each banner callback is recorded in heard as a short text, so the printout shows the
        // order of load, show and click events.
        AdEventHub.AdEventListener listener = new AdEventHub.AdEventListener() {
            public void onReceiveAdSuccess(BannerAdapterBase adapter) { heard.add("loaded"); }
            public void onReceiveAdFailed(BannerAdapterBase adapter, String msg) { heard.add("failed: " + msg); }
            public void onBidPrice(BannerAdapterBase adapter, double price) { heard.add("price " + price); }
            public void onShowAd(BannerAdapterBase adapter) { heard.add("shown"); }
            public void onClickAd(BannerAdapterBase adapter) { heard.add("clicked"); }
            public void onCloseAd(BannerAdapterBase adapter) { heard.add("closed"); }
        };

        // The SDK is set up once; then the banner loads into the container, and the user taps it.
        AdmobSdkManager.getInstance().initSDK(activity, "", null);
        shadowOf(Looper.getMainLooper()).idle();
        // handle(0) starts the load into the container, and the looper run below delivers its
        // answers.
        new AdmobBannerAdapter(container, activity, zone, plat, listener).handle(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the container's first child, the banner view placed there by the load.
        container.getChildAt(0).performClick();
        System.out.println("banner views in the container: " + container.getChildCount() + ", listener heard: " + heard);
    }
}
