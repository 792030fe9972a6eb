package com.jh.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jh.utils.PrivacyConfig;
import com.jh.utils.UserAgeUtil;

/**
 * Singleton that initialises the Google Mobile Ads SDK and builds AdMob's ad requests.
 */
public class AdmobSdkManager extends BaseSdkManager {

    // The response info's adapter class name when AdMob itself filled the ad
    public static final String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";

    private static AdmobSdkManager instance = null;

    public static AdmobSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdmobSdkManager.class) {
                if (instance == null) {
                    instance = new AdmobSdkManager();
                }
            }
        }
        return instance;
    }

    private AdmobSdkManager() {
        TAG = "AdmobSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                OnInitSuccess("");
            }
        });
    }

    /**
     * A banner request carrying the extras in bundle (none for null). Without the user's consent
     * to personalised ads it asks for non-personalised ones ("npa").
     */
    public AdRequest getBannerRequestWithBundle(Context context, Bundle bundle, ConfigModels.AdzConfig adzConfig) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        if (!PrivacyConfig.getInstance().isAllowPersonalAds(context))
            extras.putString("npa", "1");
        return new AdRequest.Builder().addNetworkExtrasBundle(extras).build();
    }

    /**
     * Requests are tagged child-directed for an age-restricted user.
     */
    @Override
    public void updatePrivacyStates() {
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(UserAgeUtil.isAgeRestrictedUser()
                        ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                        : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .build());
    }
}
