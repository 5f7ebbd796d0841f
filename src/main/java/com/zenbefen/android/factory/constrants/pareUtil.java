package com.zenbefen.android.factory.constrants;

import com.zenbefen.android.factory.model.TopicInfo;
import com.zenbefen.android.factory.model.ZhuboInfo;
import com.zenbefen.android.factory.util.json.BaseJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the mix media (style 19) answers for a channel's topics, its programme's member and the
 * anchors. A list answer is a JSON array of objects; anything else holds no rows.
 */
public class pareUtil {

    /** Topics: id, title, brief, create_time and user_info.user_name. */
    public static ArrayList<TopicInfo> getTopicList(String json) {
        ArrayList<TopicInfo> list = new ArrayList<>();
        for (JSONObject obj : objects(json)) {
            TopicInfo info = new TopicInfo();
            info.setId(JsonUtil.parseJsonBykey(obj, "id"));
            info.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            info.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            info.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
            info.setUser_name(JsonUtil.parseJsonBykey(obj.optJSONObject("user_info"), "user_name"));
            list.add(info);
        }
        return list;
    }

    /** Anchors: id, title, brief, cares_num, is_care and the indexpic as picUrl. */
    public static ArrayList<ZhuboInfo> getZhuboData(String json) {
        ArrayList<ZhuboInfo> list = new ArrayList<>();
        for (JSONObject obj : objects(json)) {
            ZhuboInfo info = new ZhuboInfo();
            info.setId(JsonUtil.parseJsonBykey(obj, "id"));
            info.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            info.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            info.setCares_num(JsonUtil.parseJsonBykey(obj, "cares_num"));
            info.setIs_care(JsonUtil.parseJsonBykey(obj, "is_care"));
            JSONObject pic = obj.optJSONObject("indexpic");
            if (pic != null) {
                info.setPicUrl(BaseJsonUtil.parseImages(pic));
            }
            list.add(info);
        }
        return list;
    }

    /** The member of a programme: {"member_id": …}; "" when absent. */
    public static String getMemberId(String json) {
        try {
            return JsonUtil.parseJsonBykey(new JSONObject(json), "member_id");
        } catch (JSONException e) {
            return "";
        }
    }

    private static ArrayList<JSONObject> objects(String json) {
        ArrayList<JSONObject> out = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    out.add(obj);
                }
            }
        } catch (JSONException e) {
            // not a list: no rows
        }
        return out;
    }
}
