package com.zenbefen.android.util.json;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helpers shared by the modules.
 */
public class CoreJsonUtil {

    /** The map as a JSON object text; "{}" for null. */
    public static String map2json(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                try {
                    json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : JSONObject.wrap(entry.getValue()));
                } catch (org.json.JSONException e) {
                    // keys are never null here
                }
            }
        }
        return json.toString();
    }
}
