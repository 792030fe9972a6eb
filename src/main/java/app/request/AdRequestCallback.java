/*
 * Single method that asks for an ad for a platform id, with a string map of ad info, and reports
 * the result as a String through a ResultCallback.
 */
package app.request;

import androidx.annotation.NonNull;

import com.common.common.utils.ResultCallback;

import java.util.Map;

/**
 * 广告请求融合回调
 */
public interface AdRequestCallback {
    void loadAd(@NonNull String adPlatId, @NonNull Map<String, String> adInfo, ResultCallback<String> adLoadCallback);
}
