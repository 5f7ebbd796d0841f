/*
 * Turns JSON response text into live-room beans: a list of rooms, a list of room content entries,
 * and a single room description. Each public method parses the text with org.json, copies string
 * fields through JsonUtil.parseJsonBykey, and passes nested image objects to parseImages, either
 * directly or through getIndexPic. parseImages builds an ImageData whose URL is joined from four
 * parts, plus an optional size and medium image. Exceptions are caught and printed, not thrown, so
 * callers get an empty or partly filled result. Each image is parsed in its own try block, so a
 * bad image object loses only that image and not the whole item.
 */
package com.zenbefen.android.factory.beans;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomJsonUtil {

    /**
     * 获取一级列表数据
     * @param json  返回的json字符串
     * @return
     */
    public static ArrayList<LiveRoomBean> getLiveRoomList(String json){

        // The list is created before the try, so unparseable input yields an empty list, never
        // null.
        ArrayList<LiveRoomBean> beans = new ArrayList<>();
        LiveRoomBean bean ;
        try {
            JSONArray array = new JSONArray(json);
            int size = array.length() ;
            for (int i = 0; i < size; i++) {
                bean = new LiveRoomBean() ;
                // getJSONObject throws if an element is not an object, and the outer catch then
                // ends the loop while keeping the rooms already added. For example, in a
                // five-element array whose third element is a string, only the first two rooms are
                // returned.
                JSONObject temp = array.getJSONObject(i) ;
                bean.setName(JsonUtil.parseJsonBykey(temp , "name"));
                bean.setSite_id(JsonUtil.parseJsonBykey(temp , "site_id"));
                bean.setNum(JsonUtil.parseJsonBykey(temp , "num"));
                bean.setLive_status(JsonUtil.parseJsonBykey(temp , "live_status"));
                bean.setOutlink(JsonUtil.parseJsonBykey(temp , "outlink"));
                bean.setTitle(JsonUtil.parseJsonBykey(temp , "title"));
                // A failure here leaves only indexpic unset; the room is still added below.
                try {
                    // The key's text is checked before getJSONObject, which throws if the value is
                    // present but is not an object (for example a plain string); that throw lands
                    // in the catch just below.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(temp , "indexpic"))) {
                        JSONObject indexpic = temp.getJSONObject("indexpic");
                        if (indexpic != null) {
                            bean.setIndexpic(parseImages(indexpic));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A room is added only after all its fields are set, so a failure earlier in the
                // same element drops that element entirely.
                beans.add(bean) ;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return beans ;
    }

    /**
     * 获取直播室数据
     * @param json
     * @return
     */
    public static ArrayList<LiveRoomContentBean> getLiveRoomContentList(String json){

        // As in getLiveRoomList, an empty list is returned when the JSON is not an array, and
        // items parsed before a failing element are kept.
        ArrayList<LiveRoomContentBean> beans = new ArrayList<>();
        LiveRoomContentBean bean ;
        try {
            JSONArray array = new JSONArray(json);
            int size = array.length() ;
            for (int i = 0; i < size; i++) {
                bean = new LiveRoomContentBean() ;
                JSONObject temp = array.getJSONObject(i) ;
                bean.setTitle(JsonUtil.parseJsonBykey(temp , "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(temp , "brief"));
                bean.setSite_id(JsonUtil.parseJsonBykey(temp , "site_id"));
                bean.setId(JsonUtil.parseJsonBykey(temp , "id"));
                bean.setOrder_id(JsonUtil.parseJsonBykey(temp , "order_id"));
                bean.setLive_status(JsonUtil.parseJsonBykey(temp , "live_status"));
                bean.setOutlink(JsonUtil.parseJsonBykey(temp , "outlink"));
                // For content entries the count comes from the "click_num" key, not from "num" as
                // in the room list.
                bean.setNum(JsonUtil.parseJsonBykey(temp , "click_num"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(temp , "publish_time"));
                // The subscribe block has its own try, so a malformed subscribe object leaves the
                // subscription unset while the entry keeps its other fields and its own image.
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(temp , "subscribe"))) {
                        JSONObject subscribe = temp.getJSONObject("subscribe");
                        if (subscribe != null) {
                            LiveRoomContentBean.SubscribeBean subdata = new LiveRoomContentBean.SubscribeBean();
                            subdata.setBrief(JsonUtil.parseJsonBykey(subscribe , "brief"));
                            subdata.setSite_id(JsonUtil.parseJsonBykey(subscribe , "site_id"));
                            subdata.setName(JsonUtil.parseJsonBykey(subscribe , "name"));
                            subdata.setIs_subscribe(JsonUtil.parseJsonBykey(subscribe , "is_subscribe"));
                            // The subscription image is read from the subscribe object's own
                            // indexpic.
                            subdata.setIndexpic(getIndexPic(subscribe));
                            bean.setSubscribe(subdata);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entry's own image is read separately from the subscription's image;
                // getIndexPic returns null when the key is empty or not an object.
                bean.setIndexpic(getIndexPic(temp));
                beans.add(bean) ;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return beans ;
    }

    /**
     * getIndexPic wraps the same indexpic check used in the list methods and returns the parsed
     * image, or null on an empty key or any exception.
     */
    private static ImageData getIndexPic(JSONObject json){
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json , "indexpic"))) {
                JSONObject indexpic = json.getJSONObject("indexpic");
                if (indexpic != null) {
                    return parseImages(indexpic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 直播室简介
     * @param json
     * @return
     */
    public static LiveRoomDescBean getLiveRoomDesc(String json){
        // The bean exists before parsing, so callers always get a non-null description; fields set
        // before a failure are kept and later ones stay at their defaults.
        LiveRoomDescBean bean = new LiveRoomDescBean() ;
        try {
            JSONObject temp = new JSONObject(json);
            bean.setName(JsonUtil.parseJsonBykey(temp , "name"));
            bean.setBrief(JsonUtil.parseJsonBykey(temp , "brief"));
            bean.setSite_id(JsonUtil.parseJsonBykey(temp , "site_id"));
            bean.setNum(JsonUtil.parseJsonBykey(temp , "num"));
            bean.setLive_status(JsonUtil.parseJsonBykey(temp , "live_status"));
            bean.setIs_subscribe(JsonUtil.parseJsonBykey(temp , "is_subscribe"));
            try {
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(temp , "indexpic"))) {
                    JSONObject indexpic = temp.getJSONObject("indexpic");
                    if (indexpic != null) {
                        bean.setIndexpic(parseImages(indexpic));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Background is parsed in a separate try from indexpic, so a bad indexpic does not
            // stop the background from being read.
            try {
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(temp , "background"))) {
                    JSONObject background = temp.getJSONObject("background");
                    if (background != null) {
                        bean.setBackground(parseImages(background));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bean ;
    }

    private static ImageData parseImages(JSONObject object) {
        ImageData bean = new ImageData();
        // The four parts are joined with no separator, so each must carry its own slashes. For
        // example, "h/" + "d/" + "f/" + "x.jpg" gives "h/d/f/x.jpg".
        String url = JsonUtil.parseJsonBykey(object, "host") + JsonUtil.parseJsonBykey(object, "dir")
                + JsonUtil.parseJsonBykey(object, "filepath") + JsonUtil.parseJsonBykey(object, "filename");
        bean.setUrl(url);
        try {
            // The has() check leaves the height at its default when the key is absent; a value
            // that fails to convert sets the height to 0 in the catch.
            if (object.has("imgheight")) {
                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(object, "imgheight")));
            }
        } catch (Exception e) {
            bean.setHeight(0);
        }
        try {
            // Width follows the same rule as height: default when absent, 0 when conversion
            // throws.
            if (object.has("imgwidth")) {
                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(object, "imgwidth")));
            }
        } catch (Exception e) {
            bean.setWidth(0);
        }
        try {
            if (object.has("medium_image")) {
                bean.setMedium_image(JsonUtil.parseJsonBykey(object, "medium_image"));
            }
        } catch (Exception e) {
            bean.setHeight(0);
        }

        return bean;
    }
}
