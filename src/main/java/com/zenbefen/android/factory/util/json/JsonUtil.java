package com.zenbefen.android.factory.util.json;

import com.google.gson.Gson;
import com.zenbefen.android.util.json.CoreJsonUtil;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * The users (or login platforms) of a member answer: a JSON array of objects, or one object;
     * an error answer ({"ErrorCode":…}) holds none.
     */
    public static ArrayList<UserBean> getSettingList(String json) throws JSONException {
        ArrayList<UserBean> list = new ArrayList<>();
        for (JSONObject obj : objects(json)) {
            UserBean bean = new UserBean();
            bean.setMark(parseJsonBykey(obj, "mark"));
            bean.setAccess_token(parseJsonBykey(obj, "access_token"));
            bean.setMember_id(parseJsonBykey(obj, "member_id"));
            bean.setMember_name(parseJsonBykey(obj, "member_name"));
            bean.setAvatar(parseJsonBykey(obj, "avatar"));
            bean.setEmail(parseJsonBykey(obj, "email"));
            bean.setMobile(parseJsonBykey(obj, "mobile"));
            bean.setIsSign(parseJsonBykey(obj, "isSign"));
            list.add(bean);
        }
        return list;
    }

    /** The shop (YouZan) sessions of a login answer, read from the same objects as the users. */
    public static List<YouZanBean> getYouZanList(String json) throws JSONException {
        List<YouZanBean> list = new ArrayList<>();
        for (JSONObject obj : objects(json)) {
            YouZanBean bean = new YouZanBean();
            bean.setYouzan_access_token(parseJsonBykey(obj, "youzan_access_token"));
            bean.setYouzan_cookie_key(parseJsonBykey(obj, "youzan_cookie_key"));
            bean.setYouzan_cookie_value(parseJsonBykey(obj, "youzan_cookie_value"));
            bean.setYouzan_open_user_id(parseJsonBykey(obj, "youzan_open_user_id"));
            list.add(bean);
        }
        return list;
    }

    /** The columns of a column answer ([{id, title, sign, indexpic}]); none when it holds none. */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            for (JSONObject obj : objects(json)) {
                TagBean bean = new TagBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setTitle(parseJsonBykey(obj, "title"));
                bean.setSign(parseJsonBykey(obj, "sign"));
                bean.setIndexpic(parseJsonBykey(obj, "indexpic"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The navigator's columns. */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        return navBean == null || navBean.getNavList() == null ? new ArrayList<TagBean>() : new ArrayList<>(navBean.getNavList());
    }

    private static List<JSONObject> objects(String json) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        String text = json == null ? "" : json.trim();
        if (text.startsWith("{")) {
            JSONObject obj = new JSONObject(text);
            if (!obj.has("ErrorCode")) {
                list.add(obj);
            }
            return list;
        }
        JSONArray array = new JSONArray(text);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null && !obj.has("ErrorCode")) {
                list.add(obj);
            }
        }
        return list;
    }
}
