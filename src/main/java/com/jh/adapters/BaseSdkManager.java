package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the per-network SDK managers. The SDK is initialised once: callers that come while the
 * init runs wait for its one answer, callers after a success hear it at once, and after a failure
 * the next call tries again.
 */
public abstract class BaseSdkManager {

    /**
     * Hears how the SDK's init ended.
     */
    public interface InitCallback {
        void onInitSucceed(Object value);

        void onInitFail(Object msg);
    }

    protected String TAG = "BaseSdkManager ";
    // The first two of the comma-separated ids handed to initSDK, "" where there are fewer
    protected String FIRSTID = "";
    protected String SECONDID = "";
    protected String initErrorMsg = "";

    private boolean isInit = false;
    private boolean isIniting = false;
    private final List<InitCallback> callbacks = new ArrayList<>();

    public void initSDK(Context context, String ids, InitCallback callback) {
        boolean answerNow;
        synchronized (this) {
            answerNow = isInit;
            if (!isInit) {
                if (callback != null)
                    callbacks.add(callback);
                if (isIniting)
                    return;
                isIniting = true;
            }
        }
        if (answerNow) {
            if (callback != null)
                callback.onInitSucceed("");
            return;
        }
        String[] split = ids.split(",");
        FIRSTID = split[0];
        SECONDID = split.length > 1 ? split[1] : "";
        LogUtil.LogD(TAG + "initSDK " + ids);
        initPlatforSDK(context);
    }

    /**
     * Initialises the SDK with FIRSTID and SECONDID and answers through OnInitSuccess or
     * OnInitFaile. An SDK that needs nothing but the ids succeeds, answered on the main thread.
     */
    public void initPlatforSDK(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnInitSuccess("");
            }
        });
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Passes the user's privacy states to the initialised SDK.
     */
    public void updatePrivacyStates() {
    }

    protected void OnInitSuccess(String value) {
        List<InitCallback> waiting;
        synchronized (this) {
            isInit = true;
            isIniting = false;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        LogUtil.LogD(TAG + "init success");
        for (InitCallback callback : waiting)
            callback.onInitSucceed(value);
    }

    protected void OnInitFaile(String msg) {
        List<InitCallback> waiting;
        synchronized (this) {
            isIniting = false;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        LogUtil.LogD(TAG + "init fail: " + msg);
        for (InitCallback callback : waiting)
            callback.onInitFail(msg);
    }
}
