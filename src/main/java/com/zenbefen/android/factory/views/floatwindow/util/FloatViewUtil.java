package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.List;

/**
 * What the floating player shows: the last item played, its list and picture, and whether it was
 * a live channel, kept on the device under "float_music".
 */
public class FloatViewUtil {

    public static void saveMusic2DBTask(Context context, VodBean current, List list, String pic, boolean isLive) {
        JsonObject music = new JsonObject();
        music.addProperty("current", JsonUtil.getJsonString(current));
        music.addProperty("list", list == null ? "" : JsonUtil.getJsonString(list));
        music.addProperty("pic", pic == null ? "" : pic);
        music.addProperty("is_live", isLive);
        SharedPreferenceService.getInstance(context).put("float_music", music.toString());
    }
}
