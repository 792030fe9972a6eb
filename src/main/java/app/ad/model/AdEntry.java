/*
 * Holds one ad entry's type, priority and optional JSON payload; the class only exposes getters,
 * and nothing in it assigns these fields.
 */
package app.ad.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AdEntry {
    @NonNull
    private String adType;
    private int priority;

    @Nullable
    private JSONObject payload;

    @NonNull
    public String getAdType() {
        return adType;
    }

    public int getPriority() {
        return priority;
    }

    @Nullable
    public JSONObject getPayload() {
        return payload;
    }
}
