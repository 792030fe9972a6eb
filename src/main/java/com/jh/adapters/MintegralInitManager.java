/*
 * Lazily created singleton that initialises the Mintegral SDK. initPlatforSDK always runs
 * initMtgSDK on the main thread, posting to it when called from another thread. initMtgSDK first
 * passes EEA consent, then calls init and forwards the outcome to OnInitSuccess or OnInitFaile.
 * updatePrivacyStates sets the COPPA flag from the user's age restriction. setBridgeSDK swaps the
 * SDK object that later inits use.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.common.UserApp;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public class MintegralInitManager extends BaseSdkManager {

    private static MintegralInitManager instance = null;
    private MBridgeSDK mBridgeSDK = null;

    public static MintegralInitManager getInstance(){
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (MintegralInitManager.class) {
                if (instance == null) {
                    instance = new MintegralInitManager();
                }
            }
        }
        return instance;
    }

    private MintegralInitManager(){
        mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        TAG = "MintegralInitManager ";
    }

    private void initMtgSDK(Context context){
        boolean eea = com.jh.utils.PrivacyConfig.getInstance().isLocationEea(context);
        boolean allow = com.jh.utils.PrivacyConfig.getInstance().isAllowPersonalAds(context);
        // In the EEA, pass the user's personalised-ads consent to the SDK
        if(eea){
            if(allow){
                mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", 1);
            }else {
                mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", 0);
            }
        }
        // The configuration map is built from the inherited FIRSTID and SECONDID values.
        Map<String, String> map = mBridgeSDK . getMBConfigurationMap (FIRSTID, SECONDID);
        mBridgeSDK.init(map, context, new SDKInitStatusListener() {
            @Override
            public void onInitFail(String errorMsg) {
                // The message is stored before OnInitFaile runs, so it is already set while that
                // failure is handled.
                initErrorMsg = errorMsg;
                OnInitFaile(errorMsg);
            }

            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }
        });
    }

    @Override
    public void initPlatforSDK(Context context) {
        if(Looper.myLooper() == Looper.getMainLooper()){
            initMtgSDK(context);
        }else {
            // The SDK has to be initialised on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initMtgSDK(context);
                }
            });
        }
    }

    public void setBridgeSDK(MBridgeSDK mtgSdk){
        mBridgeSDK = mtgSdk;
    }

    public void setChildDirected(boolean value,Context context) {
        if(context != null){
            // Uses the factory's SDK object rather than mBridgeSDK, and a null context skips the
            // call.
            MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(context,value);
        }
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(com.jh.utils.UserAgeUtil.isAgeRestrictedUser(),UserApp.curApp());
    }
}
