/*
 * Turns the contribution feature's JSON answers into beans. getSubmitList walks a JSON array of
 * contributions and copies each string field through JsonUtil.parseJsonBykey. It turns
 * update_time, in seconds, into separate day, month and year strings, and resolves the avatar,
 * index picture and picture list through BaseJsonUtil.parseImages. getUNameText chooses the author
 * name an item shows, and getContributeTag hands the column list to JsonUtil.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.BaseJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Parses the contribute (style 13) answers: the columns ([{id, title}]) and the contributions
 * ([{id, title, sort_name, avatar, nick_name, user_name, tel, client, update_time, opinion,
 * reply_tag, videolog, indexpic, pics[], video {url, is_audio}, content_url, module_id}], pictures
 * as {host, dir, filepath, filename}).
 */
public class ContributeJsonUtil {

    /** The name an item shows for its author: the first given of nick name, user name, phone, client. */
    public static String getUNameText(String nickName, String userName, String tel, String client) {
        // Tries the four values in order and returns the first that is not null or empty; for
        // example, with nickName "" and userName "amy" the result is "amy".
        for (String name : new String[]{nickName, userName, tel, client}) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // When all four are null or empty, the result is an empty string, never null.
        return "";
    }

    public static List<TagBean> getContributeTag(String json) {
        return JsonUtil.getTagBeanList(json);
    }

    /**
     * Throws JSONException when json is not an array or an element is not an object; one bad
     * element fails the whole list instead of being skipped. An empty array gives an empty list.
     */
    public static ArrayList<ContributeBean> getSubmitList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<ContributeBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ContributeBean bean = new ContributeBean();
            bean.setId(JsonUtil.parseJsonBykey(object, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
            bean.setName(JsonUtil.parseJsonBykey(object, "sort_name"));
            bean.setNickName(JsonUtil.parseJsonBykey(object, "nick_name"));
            bean.setUserName(JsonUtil.parseJsonBykey(object, "user_name"));
            bean.setTel(JsonUtil.parseJsonBykey(object, "tel"));
            bean.setClient(JsonUtil.parseJsonBykey(object, "client"));
            bean.setOpinion(JsonUtil.parseJsonBykey(object, "opinion"));
            bean.setReply_tag(JsonUtil.parseJsonBykey(object, "reply_tag"));
            bean.setVideolog(JsonUtil.parseJsonBykey(object, "videolog"));
            bean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
            bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
            String time = JsonUtil.parseJsonBykey(object, "update_time");
            // A missing update_time is stored as "0" so the parse below always gets a number; the
            // date fields then show the epoch in the device's time zone.
            bean.setUpdate_time(TextUtils.isEmpty(time) ? "0" : time);
            // update_time is in seconds and Date wants milliseconds, so it is multiplied by 1000
            // as a long (1 becomes 1000 ms). A value that is not a number throws
            // NumberFormatException, which this method does not catch.
            Date date = new Date(Long.parseLong(bean.getUpdate_time()) * 1000);
            // The three formatters use the device's default time zone; Locale.CHINA only sets the
            // symbols. The month keeps its two digits and gets the month character appended.
            bean.setDay(new SimpleDateFormat("dd", Locale.CHINA).format(date));
            bean.setMouth(new SimpleDateFormat("MM月", Locale.CHINA).format(date));
            bean.setYear(new SimpleDateFormat("yyyy", Locale.CHINA).format(date));
            // The avatar keeps the whole parsed image object, while indexpic and pics keep only
            // its URL.
            JSONObject avatar = object.optJSONObject("avatar");
            if (avatar != null) {
                bean.setAvatarUrl(BaseJsonUtil.parseImages(avatar));
            }
            JSONObject indexpic = object.optJSONObject("indexpic");
            if (indexpic != null) {
                bean.setIndexPic(BaseJsonUtil.parseImages(indexpic).getUrl());
                // The index picture also serves as the video's cover.
                bean.setVideoImgUrl(bean.getIndexPic());
            }
            JSONArray pics = object.optJSONArray("pics");
            // The loop tests for null on each pass, so a missing pics array adds nothing; URLs are
            // appended in array order.
            for (int p = 0; pics != null && p < pics.length(); p++) {
                bean.getPicsList().add(BaseJsonUtil.parseImages(pics.getJSONObject(p)).getUrl());
            }
            JSONObject video = object.optJSONObject("video");
            if (video != null) {
                // Without a video object, videoSource and is_audio stay unset.
                bean.setVideoSource(JsonUtil.parseJsonBykey(video, "url"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(video, "is_audio"));
            }
            list.add(bean);
        }
        return list;
    }
}
