package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.FavorBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;

/**
 * The signed-in member's data that Weex pages ask for: the daily check-in and favourites, on the
 * server (api keys "checkin/m_checkin", "favorite/m_state", "favorite/m_create",
 * "favorite/m_delete").
 */
public class WeexUserDataUtil {

    private static final String FAILURE = "请求失败，请稍后再试";

    /** Checks the member in for today; the server refuses a second check-in on the same day. */
    public static void checkInAction(Context context, WeexUserDataLoader loader) {
        send(context, "checkin/m_checkin", new HashMap<>(), null, loader);
    }

    /** Whether the member keeps the content: "1" or "0". */
    public static void checkFavorite(Context context, String id, WeexUserDataLoader loader) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_id", id);
        send(context, "favorite/m_state", params, "is_favor", loader);
    }

    /** Adds the content to the member's favourites, or with cancel removes it. */
    public static void onFavorAction(Context context, boolean cancel, FavorBean bean, WeexUserDataLoader loader) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_id", bean.getContent_id());
        if (!cancel) {
            params.put("app_uniqueid", bean.getApp_uniqueid());
            params.put("mod_uniqueid", bean.getMod_uniqueid());
            params.put("title", bean.getTitle());
            params.put("module_id", bean.getModule_id());
            params.put("outlink", bean.getOutlink());
        }
        send(context, cancel ? "favorite/m_delete" : "favorite/m_create", params, null, loader);
    }

    /** POSTs the params; hands on the answer (or its first object's field) or the error text. */
    private static void send(final Context context, String apiKey, HashMap<String, Object> params,
                             final String field, final WeexUserDataLoader loader) {
        DataRequestUtil.getInstance(context).post(ConfigureUtils.getUrl(ConfigureUtils.api_map, apiKey), response -> {
            if (ValidateHelper.isValidData(context, response, false)) {
                try {
                    loader.onDataSuccess(field == null ? response
                            : new JSONArray(response).getJSONObject(0).optString(field));
                    return;
                } catch (JSONException e) {
                    // no usable answer: reported below
                }
            }
            fail(loader, response);
        }, error -> fail(loader, error), params);
    }

    private static void fail(WeexUserDataLoader loader, String answer) {
        String text = ValidateHelper.getErrorText(answer);
        loader.onDataError(TextUtils.isEmpty(text) ? FAILURE : text);
    }
}
