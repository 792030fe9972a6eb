package com.jh.adapters;

/**
 * What the core hands to splash adapters.
 */
public class CoreModels {

    /**
     * Hears a splash adapter: one method per notify call.
     */
    public interface CoreListener {
        void onReceiveAdSuccess(BaseSplashAdapter adapter);

        void onReceiveAdFailed(BaseSplashAdapter adapter, String msg);

        void onShowAd(BaseSplashAdapter adapter);

        void onClickAd(BaseSplashAdapter adapter);

        void onCloseAd(BaseSplashAdapter adapter);
    }
}
