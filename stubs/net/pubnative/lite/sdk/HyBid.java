// Stand-in for the HyBid (Verve) SDK's HyBid: the init that HyBidSdkManager calls.
// Init succeeds, answered on the main looper.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class HyBid {

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static void initialize(String appToken, Application application, final InitialisationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialisationFinished(true);
            }
        });
    }
}
