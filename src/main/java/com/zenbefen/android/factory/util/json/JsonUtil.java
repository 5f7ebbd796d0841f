package com.zenbefen.android.factory.util.json;

import com.google.gson.Gson;
import com.zenbefen.android.util.json.CoreJsonUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads values out of the server's JSON answers.
 */
public class JsonUtil {

    /**
     * The value under key as text: "" when the object is null or has no such key or the value is
     * JSON null; the JSON text of a nested object or array, so that it can be parsed again.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null) {
            return "";
        }
        Object value = obj.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }

    /** The value under key as a whole number; 0 when missing or not a number. */
    public static int parseIntJsonBykey(JSONObject obj, String key) {
        String value = parseJsonBykey(obj, key).trim();
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** The map as a JSON object text. */
    public static String map2json(Map<String, ?> map) {
        return CoreJsonUtil.map2json(map);
    }

    /** The object's fields as JSON text. */
    public static String getJsonString(Object object) {
        return new Gson().toJson(object);
    }
}
