package util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormatter {

    /**
     * A JSON object or array indented by 4. Anything that does not parse is returned as given.
     */
    public static String format(String json) {
        try {
            if (json.startsWith("[")) {
                return new JSONArray(json).toString(4);
            }
            return new JSONObject(json).toString(4);
        } catch (JSONException e) {
            return json;
        }
    }
}
