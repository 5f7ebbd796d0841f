/*
 * Turns community JSON into beans for the community screens. The list parsers walk an array, skip
 * items that are not objects, and build each image through parseImages2, which joins the host,
 * dir, filepath and filename fields with no separators. The try blocks wrap whole loops, so an
 * exception part-way returns the items built so far instead of failing. parseImages3 keeps the
 * four address parts apart as well as joined; setImages gives an image with an empty address.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.bean.CommunityPeopleBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 社区模块的 json 解析：版块/主播/粉丝/分类列表，版块详情，以及图片对象
 * {host, dir, filepath, filename, imgwidth, imgheight}（地址为四段直接相连）。
 */
public class CommunityJsonParse {

    /**
     * 解析版块、主播、关注的版块、粉丝或主播分类列表（json 数组）。每项读 id、title、name、brief、
     * all_post_num、cares_num、is_care、user_name、user_id，图片 indexpic 和头像 avatar（缺失时为 null）。
     * 不是数组时返回空列表；某项不是对象时跳过。
     */
    public static ArrayList<CommunityColumnBean> getColumnData(String json) {
        ArrayList<CommunityColumnBean> list = new ArrayList<>();
        try {
            // Text that is not an array throws a JSONException here, which leaves the list empty.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for strings, numbers and nested arrays, so those
                // items are skipped.
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                CommunityColumnBean bean = new CommunityColumnBean();
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setName(JsonUtil.parseJsonBykey(object, "name"));
                bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                bean.setAll_post_num(JsonUtil.parseJsonBykey(object, "all_post_num"));
                bean.setCares_num(JsonUtil.parseJsonBykey(object, "cares_num"));
                bean.setIs_care(JsonUtil.parseJsonBykey(object, "is_care"));
                bean.setUser_name(JsonUtil.parseJsonBykey(object, "user_name"));
                bean.setUser_id(JsonUtil.parseJsonBykey(object, "user_id"));
                // An indexpic that is not an object (e.g. a string) is treated as missing, and the
                // picture stays unset.
                JSONObject indexpic = object.optJSONObject("indexpic");
                if (indexpic != null) {
                    bean.setPicUrl(parseImages2(indexpic));
                }
                JSONObject avatar = object.optJSONObject("avatar");
                if (avatar != null) {
                    bean.setAvatar(parseImages2(avatar));
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析版块详情：一个版块对象或版块对象的数组。每项读 id、title、brief、is_my_care，图片 indexpic
     * 和管理员列表 managerinfo（每个管理员的头像 avatar）。无法解析时返回空列表。
     */
    public static ArrayList<CommunityBBSBean> getModuleHeaderList(String json) {
        ArrayList<CommunityBBSBean> list = new ArrayList<>();
        try {
            // Trimming lets leading whitespace still reveal a '{'; null becomes "", which fails in
            // the JSONArray constructor and yields an empty list.
            String trimmed = json == null ? "" : json.trim();
            JSONArray array;
            // A single object is wrapped in a one-element array so that one loop handles both
            // shapes.
            if (trimmed.startsWith("{")) {
                array = new JSONArray();
                array.put(new JSONObject(trimmed));
            } else {
                array = new JSONArray(trimmed);
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                CommunityBBSBean bean = new CommunityBBSBean();
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                bean.setIs_my_care(JsonUtil.parseJsonBykey(object, "is_my_care"));
                JSONObject indexpic = object.optJSONObject("indexpic");
                if (indexpic != null) {
                    bean.setPicUrl(parseImages2(indexpic));
                }
                // The manager list is always set, empty when managerinfo is missing or not an
                // array.
                ArrayList<CommunityPeopleBean> managers = new ArrayList<>();
                JSONArray managerArray = object.optJSONArray("managerinfo");
                if (managerArray != null) {
                    for (int j = 0; j < managerArray.length(); j++) {
                        JSONObject manager = managerArray.optJSONObject(j);
                        if (manager == null) {
                            continue;
                        }
                        // Only the avatar of each manager is read; no other fields are filled.
                        CommunityPeopleBean people = new CommunityPeopleBean();
                        JSONObject avatar = manager.optJSONObject("avatar");
                        if (avatar != null) {
                            people.setAvatar(parseImages2(avatar));
                        }
                        managers.add(people);
                    }
                }
                bean.setManagerinfo(managers);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 图片对象转为 ImageData：地址、宽高（imgwidth/imgheight，不是数字时为 0）和图片 id（id）。
     */
    public static ImageData parseImages2(JSONObject object) {
        ImageData data = new ImageData();
        // The address is the four parts joined as they are, e.g. "h/" + "d/" + "p/" + "f.jpg"
        // gives "h/d/p/f.jpg".
        data.setUrl(joinUrl(object));
        // Non-numeric sizes such as "" or "12px" become 0.
        data.setWidth(number(JsonUtil.parseJsonBykey(object, "imgwidth")));
        data.setHeight(number(JsonUtil.parseJsonBykey(object, "imgheight")));
        // The image's own id is stored as module_id.
        data.setModule_id(JsonUtil.parseJsonBykey(object, "id"));
        return data;
    }

    /**
     * 图片对象转为 IndexPicBean：地址的四段、拼好的地址和宽高文本（缺失的宽高不设置）。
     */
    public static IndexPicBean parseImages3(JSONObject object) {
        IndexPicBean bean = new IndexPicBean();
        bean.setHost(JsonUtil.parseJsonBykey(object, "host"));
        bean.setDir(JsonUtil.parseJsonBykey(object, "dir"));
        bean.setFilepath(JsonUtil.parseJsonBykey(object, "filepath"));
        bean.setFilename(JsonUtil.parseJsonBykey(object, "filename"));
        bean.setUrl(joinUrl(object));
        // Checking has() first leaves width and height unset when the keys are absent.
        if (object != null && object.has("imgwidth")) {
            bean.setImgwidth(JsonUtil.parseJsonBykey(object, "imgwidth"));
        }
        if (object != null && object.has("imgheight")) {
            bean.setImgheight(JsonUtil.parseJsonBykey(object, "imgheight"));
        }
        return bean;
    }

    /**
     * 没有图片时用的空图片：地址为空串，宽高为 0（加载时显示占位图）。
     */
    public static ImageData setImages() {
        // Only the address is set; every other field keeps the ImageData default.
        ImageData data = new ImageData();
        data.setUrl("");
        return data;
    }

    private static String joinUrl(JSONObject object) {
        return JsonUtil.parseJsonBykey(object, "host") + JsonUtil.parseJsonBykey(object, "dir") + JsonUtil.parseJsonBykey(object, "filepath") + JsonUtil.parseJsonBykey(object, "filename");
    }

    /** The value of key as text; "" when the object or key is missing or the value is null. */
    private static int number(String text) {
        try {
            // Surrounding spaces are trimmed, so " 640 " gives 640, while "640.5" fails to parse
            // and gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
