/*
 * Turns community JSON responses into bean objects: subscriptions, harvest items, columns,
 * comments with replies, forum tags, channels, programs, users and topics. Each list method parses
 * a JSON array, or an object's "data" member, and hands each element to a per-item parser. Nested
 * values go back through the other methods here: subscribe objects, reply lists, child forums and
 * images. Image and media addresses are built by joining the host, dir, filepath and filename
 * members of a nested object. All methods are static and hold no state of their own. Most parse
 * errors are caught and printed, so callers get partly filled beans or shorter lists rather than
 * exceptions; getSubscribeList is the one method that can return null.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Community3CommentBean;
import com.zenbefen.android.factory.bean.Community3HarvestBean;
import com.zenbefen.android.factory.bean.Community3HarvestColumnBean;
import com.zenbefen.android.factory.bean.Community3HarvestItemBean;
import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.Community3UserBean;
import com.zenbefen.android.factory.bean.Community3VideoBean;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取json数据工具类
 */
public class ModCommunity3JsonUtil {

    /**
     * Accepts two response shapes: "data" as an object holding a "follow" or "receive" array, or
     * "data" as an array itself. Items taken from "follow" get is_subscribe "1" after parsing,
     * which overrides whatever each item carried. Items from "receive" or from a top-level array
     * keep their own value. Example: {"data":{"follow":[],"receive":[{...}]}} reads the receive
     * array and yields one unmarked bean.
     */
    public static ArrayList<Community3HarvestBean> getSubscribeList(String json) {
        ArrayList<Community3HarvestBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = null;
            JSONObject data = jsonObject.optJSONObject("data");
            boolean is_subscribe = false;
            if (data != null) {
                // optString returns an array's JSON text, so an empty "follow" array reads as
                // "[]"; that text is treated as empty so "receive" is used instead.
                String follow = data.optString("follow");
                String receive = data.optString("receive");
                if (!TextUtils.isEmpty(follow) && !"[]".equals(follow)) {
                    jsonArray = data.optJSONArray("follow");
                    is_subscribe = true;
                } else if (!TextUtils.isEmpty(receive)) {
                    // Unlike follow, an empty receive array ("[]") is still taken here, so the
                    // method returns an empty list rather than null. A receive value that is not
                    // an array makes optJSONArray return null, with the same result.
                    jsonArray = data.optJSONArray("receive");
                } else {
                    // Null comes back only when data is an object whose follow and receive are
                    // both missing or empty (follow may also be "[]"). Callers must handle this
                    // case as well as the empty list.
                    return null;
                }
            } else {
                // Here data is missing or not an object. optJSONArray yields null unless data is
                // an array, and a null array leaves the list empty.
                jsonArray = jsonObject.optJSONArray("data");
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getSubscribe creates its bean before any parsing and catches its own errors,
                    // so it never returns null and the flag can be set without a check.
                    Community3HarvestBean harvestBean = getSubscribe(jsonArray.optJSONObject(i));
                    if (is_subscribe) harvestBean.setIs_subscribe("1");
                    list.add(harvestBean);
                }
            }
        } catch (Exception e) {
            // Text that is not valid JSON gives an empty list. A failure part way through keeps
            // the items added before it.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The bean is created outside the try, so it is returned even when every lookup fails. The
     * server's "num" member is stored as the fan count. The indexpic and background images each
     * sit in their own try block, so a failure in one leaves only that field unset and the other
     * is still read.
     */
    public static Community3HarvestBean getSubscribe(JSONObject beanObject) {
        Community3HarvestBean bean = new Community3HarvestBean();
        try {

            bean.setSite_id(JsonUtil.parseJsonBykey(beanObject, "site_id"));
            bean.setSort_id(JsonUtil.parseJsonBykey(beanObject, "sort_id"));
            bean.setType_id(JsonUtil.parseJsonBykey(beanObject, "type_id"));
            bean.setName(JsonUtil.parseJsonBykey(beanObject, "name"));
            bean.setBrief(JsonUtil.parseJsonBykey(beanObject, "brief"));
            bean.setIs_subscribe(JsonUtil.parseJsonBykey(beanObject, "is_subscribe"));
            bean.setContent_url(JsonUtil.parseJsonBykey(beanObject, "content_url"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(beanObject, "publish_time"));
            bean.setFans_num(JsonUtil.parseJsonBykey(beanObject, "num"));
            bean.setArticle_click_num(JsonUtil.parseJsonBykey(beanObject, "article_click_num"));
            bean.setArticle_praise_num(JsonUtil.parseJsonBykey(beanObject, "article_praise_num"));

            try {
                JSONObject jsonObject = beanObject.optJSONObject("indexpic");
                // The URL is the plain concatenation host + dir + filepath + filename with no
                // separator added. For example, host "h/", dir "d/", filepath "p/" and filename
                // "a.jpg" give "h/d/p/a.jpg".
                String indexpic = JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") + JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename");
                bean.setIndexpic(indexpic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = beanObject.optJSONObject("background");
                String background = JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") + JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename");
                bean.setBackground(background);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * content must be JSON array text. Each element becomes one item bean: scalar members are
     * copied first, then the optional parts (extend tag, index picture, video, picture list,
     * subscribe object) are each parsed in their own try block, so one bad part does not drop the
     * item. An exception outside those blocks ends the loop and returns the items added so far.
     * Invalid content returns an empty list.
     */
    public static ArrayList<Community3HarvestItemBean> getCommunityHarvestList(String content) {
        ArrayList<Community3HarvestItemBean> list = new ArrayList<Community3HarvestItemBean>();
        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Community3HarvestItemBean harvestBean = new Community3HarvestItemBean();
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                harvestBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                harvestBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                harvestBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                harvestBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                harvestBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                harvestBean.setContent_id(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
                harvestBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
                harvestBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
                harvestBean.setSource(JsonUtil.parseJsonBykey(jsonObject, "source"));
                harvestBean.setCssid(JsonUtil.parseJsonBykey(jsonObject, "cssid"));
                harvestBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                harvestBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                harvestBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                harvestBean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
                harvestBean.setAuthor(JsonUtil.parseJsonBykey(jsonObject, "author"));
                harvestBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                harvestBean.setClick_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
                harvestBean.setKeywords(JsonUtil.parseJsonBykey(jsonObject, "keywords"));
                harvestBean.setShare_num(JsonUtil.parseJsonBykey(jsonObject, "share_num"));
                harvestBean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
                harvestBean.setIsTop(JsonUtil.parseJsonBykey(jsonObject, "is_top"));
                harvestBean.setDuration(JsonUtil.parseJsonBykey(jsonObject, "format_duration"));
                // The praise state comes from the local database, keyed by this item's id and
                // module_id. It must therefore run after both of those setters above.
                harvestBean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), harvestBean.getId(), harvestBean.getModule_id()));
                harvestBean.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));

                try {
                    JSONObject _jsonObject = jsonObject.optJSONObject("_extend");
                    String extend_tag_lt = JsonUtil.parseJsonBykey(_jsonObject, "_extend_tag_lt");
                    harvestBean.setExtend_tag_lt(extend_tag_lt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // indexpic is read back as text and parsed again. If that text is not a JSON
                    // object, the constructor throws and the empty catch leaves imgUrl unset.
                    JSONObject indexPicJsonObject = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                    String indexpic = JsonUtil.parseJsonBykey(indexPicJsonObject, "host") + JsonUtil.parseJsonBykey(indexPicJsonObject, "dir") + JsonUtil.parseJsonBykey(indexPicJsonObject, "filepath") + JsonUtil.parseJsonBykey(indexPicJsonObject, "filename");
                    harvestBean.setImgUrl(indexpic);
                } catch (Exception e) {
                }
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "video"))) {
                        JSONObject videoJsonObject = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "video"));
                        // Unlike the picture URLs, a "/" is inserted between dir and filepath. For
                        // example, host "h/", dir "d", filepath "p/" and filename "v.mp4" give
                        // "h/d/p/v.mp4". infoType is kept beside the URL.
                        String url = JsonUtil.parseJsonBykey(videoJsonObject, "host") + JsonUtil.parseJsonBykey(videoJsonObject, "dir") + "/" + JsonUtil.parseJsonBykey(videoJsonObject, "filepath") + JsonUtil.parseJsonBykey(videoJsonObject, "filename");
                        harvestBean.setVideo(url);
                        harvestBean.setVideoInfoType(JsonUtil.parseJsonBykey(videoJsonObject, "infoType"));
                    }
                } catch (Exception e) {
                }
                try {
                    List<String> picList = new ArrayList<>();
                    // The picture list is set only when index_pics is non-empty; otherwise
                    // child_datas is not touched. Each entry is joined the same way as indexpic.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "index_pics"))) {
                        JSONArray picJsonArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "index_pics"));
                        int picLength = picJsonArray.length();
                        for (int j = 0; j < picLength; j++) {
                            JSONObject picJsonObject = picJsonArray.optJSONObject(j);
                            picList.add(JsonUtil.parseJsonBykey(picJsonObject, "host") + JsonUtil.parseJsonBykey(picJsonObject, "dir") + JsonUtil.parseJsonBykey(picJsonObject, "filepath") + JsonUtil.parseJsonBykey(picJsonObject, "filename"));
                        }
                        harvestBean.setChild_datas(picList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // getSubscribe catches its own errors, so even a missing subscribe member
                    // gives a non-null subscribe bean rather than null.
                    harvestBean.setSubscribeBean(getSubscribe(jsonObject.optJSONObject("subscribe")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(harvestBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unwraps the "data" member of a response object, read back as text, and parses it as a
     * harvest item list. Only the JSONException from a malformed outer object is caught here,
     * returning an empty list. getCommunityHarvestList deals with errors in the inner text itself.
     */
    public static ArrayList<Community3HarvestItemBean> getHarvestDetail(String json) {
        try {
            JSONObject data = new JSONObject(json);
            String data_list = JsonUtil.parseJsonBykey(data, "data");
            return getCommunityHarvestList(data_list);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Each element contributes its id, its name and the _ext_type value from its _extend object.
     * An exception from any element ends the loop and keeps the columns already added. Text that
     * is not an array gives an empty list.
     */
    public static ArrayList<Community3HarvestColumnBean> getColumnBeanList(String json) {
        ArrayList<Community3HarvestColumnBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Community3HarvestColumnBean columnBean = new Community3HarvestColumnBean();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    columnBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    columnBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                    JSONObject extend = jsonObject.optJSONObject("_extend");
                    columnBean.setExt_type(JsonUtil.parseJsonBykey(extend, "_ext_type"));
                    list.add(columnBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取多条评论列表
     */
    public static ArrayList<Community3CommentBean> getCommentList(String json) {
        // Comments keep the order of the array. A failing element stops the loop and returns the
        // comments added before it.
        ArrayList<Community3CommentBean> commentList = new ArrayList<Community3CommentBean>();
        try {
            JSONArray jsonArray = null;
            jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject _jsonObject = jsonArray.optJSONObject(i);
                // Top-level comments are parsed with isSub false, so getCommentBean skips
                // reply_list. The replies are read here from the same element and attached
                // instead. The element is passed as its string form and parsed again inside
                // getCommentBean.
                Community3CommentBean commentBean = getCommentBean(jsonArray.getString(i), false);
                // 回复列表
                String reply_lists = JsonUtil.parseJsonBykey(_jsonObject, "reply_list");
                if (!Util.isEmpty(reply_lists)) {
                    commentBean.setReply_list(getReplyList(JsonUtil.parseJsonBykey(_jsonObject, "reply_list")));
                }
                commentList.add(commentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentList;
    }

    /**
     * 解析回复列表
     *
     * @param json 回复列表数据
     */
    public static ArrayList<Community3CommentBean> getReplyList(String json) {
        ArrayList<Community3CommentBean> commentList = new ArrayList<Community3CommentBean>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int j = 0; j < length; j++) {
                Community3CommentBean commentBean;
                // Replies are also parsed with isSub false, so a reply's own reply_list is never
                // expanded. Nesting stops one level below the top-level comment.
                commentBean = getCommentBean(jsonArray.getString(j), false);
                commentList.add(commentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentList;
    }

    /**
     * 解析CommentBean
     *
     * @param json 评论json数据
     */
    public static Community3CommentBean getCommentBean(String json, boolean isSub) {
        // The bean is created before parsing, so invalid json gives an empty bean rather than an
        // exception.
        Community3CommentBean commentBean = new Community3CommentBean();
        try {
            JSONObject _jsonObject = new JSONObject(json);
            commentBean.setId(JsonUtil.parseJsonBykey(_jsonObject, "id"));
            commentBean.setSite_id(JsonUtil.parseJsonBykey(_jsonObject, "site_id"));
            commentBean.setContent(JsonUtil.parseJsonBykey(_jsonObject, "content"));
            commentBean.setUser_name(JsonUtil.parseJsonBykey(_jsonObject, "user_name"));
            commentBean.setCreate_time(JsonUtil.parseJsonBykey(_jsonObject, "create_time"));
            commentBean.setPost_id(JsonUtil.parseJsonBykey(_jsonObject, "post_id"));
            commentBean.setReply_count(JsonUtil.parseJsonBykey(_jsonObject, "reply_count"));
            commentBean.setStatus(JsonUtil.parseJsonBykey(_jsonObject, "status"));
            commentBean.setPost_title(JsonUtil.parseJsonBykey(_jsonObject, "post_title"));
            try {
                // getJSONObject throws when avatar is missing or not an object. The inner catch
                // keeps that from abandoning the reply_list step below, and leaves avatar unset.
                JSONObject jsonObject = _jsonObject.getJSONObject("avatar");
                if (jsonObject != null) {
                    String avatarUrl = JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") + JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename");
                    commentBean.setAvatar(avatarUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(_jsonObject, "reply_list"))) {
                // With isSub true, replies are parsed through getReplyList, whose entries are
                // parsed with false, so the depth stays at one level.
                if (isSub) {
                    commentBean.setReply_list(getReplyList(JsonUtil.parseJsonBykey(_jsonObject, "reply_list")));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentBean;
    }

    /**
     * Each tag gets its id and title from getTagBean. When an element's forum_childs is non-empty,
     * that array's elements are parsed the same way into the tag's program list. Children's own
     * forum_childs are not read.
     */
    public static ArrayList<Community3TagBean> getTagList(String content) {
        ArrayList<Community3TagBean> list = new ArrayList<Community3TagBean>();
        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject _jsonObject = jsonArray.optJSONObject(i);
                Community3TagBean tag = getTagBean(jsonArray.getString(i));
                String childs = JsonUtil.parseJsonBykey(_jsonObject, "forum_childs");// 版块子版块
                ArrayList<Community3TagBean> childList;
                if (!Util.isEmpty(childs)) {
                    childList = new ArrayList<Community3TagBean>();
                    // getJSONArray throws if forum_childs is present but not an array. That
                    // exception reaches the outer catch, so this tag is not added and the list
                    // ends here.
                    JSONArray array = _jsonObject.getJSONArray("forum_childs");
                    int arrayLength = array.length();
                    for (int j = 0; j < arrayLength; j++) {
                        childList.add(getTagBean(array.getString(j)));
                    }
                    tag.setProgramList(childList);
                }

                list.add(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析Channel实体
     *
     * @param json json串
     */
    public static ArrayList<CommunityColumnBean> getChannelList(String json) {
        ArrayList<CommunityColumnBean> subColumnList = new ArrayList<CommunityColumnBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Needs an object with a "data" array whose elements each wrap the real fields in a
            // "channel" object. For example, {"data":[{"channel":{"id":"1","name":"A"}}]} gives
            // one bean with id "1" and name "A". getJSONArray and getJSONObject throw on any
            // missing level, which ends parsing and returns the channels read so far.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                CommunityColumnBean columnBean = new CommunityColumnBean();
                // The outer object is not needed once jsonArray is held, so the variable is reused
                // for each element and then for its channel.
                jsonObject = jsonArray.getJSONObject(i);
                jsonObject = jsonObject.getJSONObject("channel");
                columnBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                columnBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                subColumnList.add(columnBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subColumnList;
    }

    /**
     * Maps each element's theme member to the bean's name, whereas getChannelList reads name. A
     * non-object element makes getJSONObject throw, and the list ends there.
     */
    public static ArrayList<CommunityColumnBean> getProgramList(String json) {
        ArrayList<CommunityColumnBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                CommunityColumnBean bean = new CommunityColumnBean();
                JSONObject object = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setName(JsonUtil.parseJsonBykey(object, "theme"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取版块列表
    public static ArrayList<Community3TagBean> getForumTagList(String json) {
        // Fills tags from flat objects, taking the title from the name member, whereas getTagBean
        // reads title. No child forums are read.
        ArrayList<Community3TagBean> tagList = new ArrayList<Community3TagBean>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Community3TagBean tagBean = new Community3TagBean();
                JSONObject _jsonObject = jsonArray.optJSONObject(i);
                tagBean.setId(JsonUtil.parseJsonBykey(_jsonObject, "id"));
                tagBean.setTitle(JsonUtil.parseJsonBykey(_jsonObject, "name"));
                tagList.add(tagBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagList;
    }

    /**
     * Reads only id and title from one JSON object text. getTagList uses it for both top-level
     * tags and their children. Invalid text leaves an empty tag.
     */
    public static Community3TagBean getTagBean(String json) {
        Community3TagBean tag = new Community3TagBean();
        try {
            JSONObject _jsonObject = new JSONObject(json);
            tag.setId(JsonUtil.parseJsonBykey(_jsonObject, "id"));
            tag.setTitle(JsonUtil.parseJsonBykey(_jsonObject, "title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    public static Community3UserBean getUserBean(String json) {
        // Fills the verify flag, name, manager flag, avatar URL and forum ids. The avatar sits in
        // its own try, so a missing avatar still lets forum_ids be read.
        Community3UserBean userBean = new Community3UserBean();
        try {
            JSONObject _jsonObject = new JSONObject(json);
            userBean.setIsVerify(JsonUtil.parseJsonBykey(_jsonObject, "isVerify"));
            userBean.setUser_name(JsonUtil.parseJsonBykey(_jsonObject, "user_name"));
            userBean.setIs_manager(JsonUtil.parseJsonBykey(_jsonObject, "is_manager"));
            try {
                JSONObject jsonObject = _jsonObject.getJSONObject("avatar");
                if (jsonObject != null) {
                    String avatarUrl = JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") + JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename");
                    userBean.setAvatar(avatarUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The raw-text check is only a quick gate; the parsed checks below decide.
            // getJSONArray throws if forum_ids is not an array, and the outer catch then leaves
            // forum_ids unset.
            if (json.contains("forum_ids")) {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(_jsonObject, "forum_ids"))) {
                    JSONArray array = _jsonObject.getJSONArray("forum_ids");
                    ArrayList<String> idList = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        Object obj = array.get(i);
                        // Each element is kept as its toString text, so a numeric id 12 becomes
                        // "12" and a nested value becomes its JSON text.
                        String id = obj.toString();
                        idList.add(id);
                    }
                    userBean.setForum_ids(idList);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userBean;
    }

    /**
     * Each element's string form goes through getTopicDetailBean, which never returns null. An
     * invalid element therefore yields an empty bean in the list rather than stopping the loop.
     */
    public static ArrayList<Community3TopicBean> getTopicList(String json) {
        ArrayList<Community3TopicBean> list = new ArrayList<Community3TopicBean>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(getTopicDetailBean(jsonArray.getString(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Community3TopicBean getTopicDetailBean(String json) {
        // The topic is built in stages: flat members first, then indexpic, user info, forum info,
        // pics, video and videos. Each stage is guarded so a failure leaves only its own fields
        // unset. The keywords member becomes tag, and is_verify becomes V_certified.
        Community3TopicBean bean = new Community3TopicBean();
        try {
            JSONObject _jsonObject = new JSONObject(json);
            bean.setId(JsonUtil.parseJsonBykey(_jsonObject, "id"));
            bean.setForum_id(JsonUtil.parseJsonBykey(_jsonObject, "forum_id"));
            bean.setPost_fid(JsonUtil.parseJsonBykey(_jsonObject, "post_fid"));
            bean.setForum_title(JsonUtil.parseJsonBykey(_jsonObject, "forum_title"));
            bean.setSite_id(JsonUtil.parseJsonBykey(_jsonObject, "site_id"));
            bean.setTitle(JsonUtil.parseJsonBykey(_jsonObject, "title"));
            bean.setContent(JsonUtil.parseJsonBykey(_jsonObject, "content"));

            bean.setContent_text(JsonUtil.parseJsonBykey(_jsonObject, "content_text"));
            bean.setIs_top(JsonUtil.parseJsonBykey(_jsonObject, "is_top"));
            bean.setPost_num(JsonUtil.parseJsonBykey(_jsonObject, "post_num"));
            bean.setBrief(JsonUtil.parseJsonBykey(_jsonObject, "brief"));
            bean.setTag(JsonUtil.parseJsonBykey(_jsonObject, "keywords"));
            bean.setPics_num(JsonUtil.parseJsonBykey(_jsonObject, "pics_num"));
            bean.setBrief(JsonUtil.parseJsonBykey(_jsonObject, "brief"));
            bean.setCreate_time(JsonUtil.parseJsonBykey(_jsonObject, "create_time"));
            bean.setPraise_num(JsonUtil.parseJsonBykey(_jsonObject, "praise_num"));
            bean.setShare_num(JsonUtil.parseJsonBykey(_jsonObject, "share_num"));
            bean.setContent_url(JsonUtil.parseJsonBykey(_jsonObject, "content_url"));
            bean.setIs_praised(JsonUtil.parseJsonBykey(_jsonObject, "is_praised"));
            bean.setComment_num(JsonUtil.parseJsonBykey(_jsonObject, "comment_num"));
            bean.setComment_count(JsonUtil.parseJsonBykey(_jsonObject, "comment_count"));
            bean.setIs_have_indexpic(JsonUtil.parseJsonBykey(_jsonObject, "is_have_indexpic"));
            bean.setIs_have_video(JsonUtil.parseJsonBykey(_jsonObject, "is_have_video"));
            bean.setV_certified(JsonUtil.parseJsonBykey(_jsonObject, "is_verify"));
            //主题图片
            try {
                JSONObject jsonObject = _jsonObject.getJSONObject("indexpic");
                if (jsonObject != null) {
                    // parseImages keeps host, dir, filepath and filename separately, along with
                    // the joined URL and any size members.
                    bean.setIndexPicBean(parseImages(jsonObject));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //用户信息
            JSONObject userJsonObject = _jsonObject.optJSONObject("user_info");
            try {
                // userJsonObject is null when user_info is missing or not an object. Calling
                // getJSONObject on it then throws, and the catch leaves avatar unset; the null
                // check below skips user name and id in that case.
                JSONObject jsonObject = userJsonObject.getJSONObject("avatar");
                if (jsonObject != null) {
                    String avatarUrl = JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") + JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename");
                    bean.setAvatar(avatarUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userJsonObject != null) {
                bean.setUser_name(JsonUtil.parseJsonBykey(userJsonObject, "user_name"));
                bean.setUser_id(JsonUtil.parseJsonBykey(userJsonObject, "user_id"));
            }
            //版块信息
            try {
                // forum_info and its indexpic are nested guards. A missing forum_info skips all
                // three forum fields, while a missing indexpic skips only the forum picture.
                JSONObject forumJsonObject = _jsonObject.getJSONObject("forum_info");
                bean.setForum_info_id(JsonUtil.parseJsonBykey(forumJsonObject, "id"));
                bean.setIs_care(JsonUtil.parseJsonBykey(forumJsonObject, "is_care"));
                try {
                    JSONObject jsonObject = forumJsonObject.getJSONObject("indexpic");
                    if (jsonObject != null) {
                        String avatarUrl = JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") + JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename");
                        bean.setForum_info_indexpic(avatarUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //多张图片
            try {
                // pics must be an array of objects. getJSONObject throws on a non-object entry,
                // and since images are set only after the loop, the whole pics list is lost, not
                // just that entry.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(_jsonObject, "pics"))) {
                    JSONArray array = _jsonObject.getJSONArray("pics");
                    ArrayList<IndexPicBean> imageBeans = new ArrayList<IndexPicBean>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        imageBeans.add(parseImages(object));
                    }
                    bean.setImages(imageBeans);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            //视频
            try {
                // The cover image is optional, so m3u8 is still read when img is absent. If img is
                // present but not an object, the exception skips m3u8 as well.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(_jsonObject, "video"))) {
                    JSONObject videoObject = _jsonObject.getJSONObject("video");
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(videoObject, "img"))) {
                        JSONObject imgObject = videoObject.getJSONObject("img");
                        IndexPicBean piccBean = parseImages(imgObject);
                        bean.setVideoImg(piccBean);
                    }
                    bean.setM3u8(JsonUtil.parseJsonBykey(videoObject, "m3u8"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //多个视频
            if (json.contains("videos")) {
                // Each entry's cover image is guarded on its own, so an entry with a bad img is
                // still added. A non-object entry throws from getJSONObject and drops the whole
                // video list.
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(_jsonObject, "videos"))) {
                        ArrayList<Community3VideoBean> videoList = new ArrayList<Community3VideoBean>();
                        JSONArray jsonArray = _jsonObject.getJSONArray("videos");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            Community3VideoBean videoBean = new Community3VideoBean();
                            JSONObject object = jsonArray.getJSONObject(i);
                            videoBean.setMtype(JsonUtil.parseJsonBykey(object, "mtype"));
                            // Each entry's m3u8 member is stored as the video's source.
                            videoBean.setSource(JsonUtil.parseJsonBykey(object, "m3u8"));
                            videoBean.setIs_audio(JsonUtil.parseJsonBykey(object, "is_audio"));
                            videoBean.setTime(JsonUtil.parseJsonBykey(object, "time"));
                            try {
                                if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "img"))) {
                                    JSONObject imgObject = object.getJSONObject("img");
                                    IndexPicBean piccBean = parseImages(imgObject);
                                    videoBean.setVideoImg(piccBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoList.add(videoBean);
                        }
                        bean.setVideoList(videoList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 解析Images
     *
     * @param jsonObject json串
     */
    public static IndexPicBean parseImages(JSONObject jsonObject) {
        // Takes an already parsed object, unlike the string-based parsers here. There is no outer
        // catch, so any exception from the lookups above reaches the caller; each caller in this
        // class wraps the call in a try.
        IndexPicBean piccBean = new IndexPicBean();
        String head_url = JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") + JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename");
        piccBean.setHost(JsonUtil.parseJsonBykey(jsonObject, "host"));
        piccBean.setDir(JsonUtil.parseJsonBykey(jsonObject, "dir"));
        piccBean.setFilename(JsonUtil.parseJsonBykey(jsonObject, "filename"));
        piccBean.setFilepath(JsonUtil.parseJsonBykey(jsonObject, "filepath"));
        piccBean.setUrl(head_url);
        try {
            // Size members are copied only when present; when absent, the field is not set at all.
            // Only an exception while reading the value falls back to "0".
            if (jsonObject.has("imgheight")) {
                piccBean.setImgheight(JsonUtil.parseJsonBykey(jsonObject, "imgheight"));
            }
        } catch (Exception e) {
            piccBean.setImgheight("0");
        }
        try {
            if (jsonObject.has("imgwidth")) {
                piccBean.setImgwidth(JsonUtil.parseJsonBykey(jsonObject, "imgwidth"));
            }
        } catch (Exception e) {
            piccBean.setImgwidth("0");
        }

        return piccBean;
    }
}
