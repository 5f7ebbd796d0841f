package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks server answers before they are parsed. An answer is not usable when it is empty (also
 * the empty forms {@code [] {} "" null}) or when it is an error answer: a JSON object, or an array
 * whose first element is one, carrying {@code ErrorCode} and/or {@code ErrorText}.
 */
public class ValidateHelper {

    private static final String FAILURE = "加载失败，请稍后再试";

    public static boolean isValidData(Context context, String data) {
        return isValidData(context, data, true);
    }

    /** True for a usable answer; otherwise false, and with showError the error text is toasted. */
    public static boolean isValidData(Context context, String data, boolean showError) {
        if (isEmptyAnswer(data)) {
            return false;
        }
        JSONObject error = errorObject(data);
        if (error == null) {
            return true;
        }
        if (showError) {
            String text = error.optString("ErrorText");
            toast(context, TextUtils.isEmpty(text) ? FAILURE : text);
        }
        return false;
    }

    public static boolean isHogeValidData(Context context, String data) {
        return isValidData(context, data, true);
    }

    public static boolean isHogeValidData(Context context, String data, boolean showError) {
        return isValidData(context, data, showError);
    }

    /** The ErrorText of an error answer; "" for anything else. */
    public static String getErrorText(String data) {
        JSONObject error = errorObject(data);
        return error == null ? "" : error.optString("ErrorText");
    }

    /** Toasts why a request failed: the answer's ErrorText when it has one, else a general failure. */
    public static void showFailureError(Context context, String error) {
        String text = getErrorText(error);
        toast(context, TextUtils.isEmpty(text) ? FAILURE : text);
    }

    private static boolean isEmptyAnswer(String data) {
        if (data == null) {
            return true;
        }
        String text = data.trim();
        return text.isEmpty() || text.equals("[]") || text.equals("{}") || text.equals("\"\"")
                || text.equalsIgnoreCase("null");
    }

    /** The object holding ErrorCode/ErrorText, or null when the text is not an error answer. */
    private static JSONObject errorObject(String data) {
        if (data == null || !(data.contains("ErrorCode") || data.contains("ErrorText"))) {
            return null;
        }
        try {
            String text = data.trim();
            JSONObject object = null;
            if (text.startsWith("{")) {
                object = new JSONObject(text);
            } else if (text.startsWith("[")) {
                object = new JSONArray(text).optJSONObject(0);
            }
            if (object != null && (object.has("ErrorCode") || object.has("ErrorText"))) {
                return object;
            }
        } catch (Exception e) {
            // not JSON: not an error answer
        }
        return null;
    }

    private static void toast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
