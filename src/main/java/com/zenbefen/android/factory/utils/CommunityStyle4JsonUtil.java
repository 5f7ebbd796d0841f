/*
 * Turns JSON text from the community server into bean objects, and loads an ImageData picture into
 * an ImageView. It handles topic posts with their comments, forum columns, a topic detail, videos,
 * single or multiple choice items, edit data and vote option settings. Each parser creates its
 * result first, fills it inside a try block and catches every Exception, so bad input gives an
 * empty or partly filled result instead of throwing. Nested sections mostly sit in their own try
 * blocks, so one bad section does not stop the others from filling. getPostList hands each element
 * to getTopicDetailBean and getCommentList, and getCommunityDetailList, getEditData and
 * getOptionsData all reuse getVideoList. The class holds no fields, so calls share no state and
 * can come in any order.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CommunityStyle4EventTextBean;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingColumnBean;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingDetailBean;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingVideoBean;
import com.zenbefen.android.factory.bean.CommunityStyle4ExtendNews;
import com.zenbefen.android.factory.bean.CommunityStyle4OptionPropertiesBean;
import com.zenbefen.android.factory.bean.CommunityStyle4PostCommentBean;
import com.zenbefen.android.factory.bean.CommunityStyle4PostVideoBean;
import com.zenbefen.android.factory.bean.CommunityStyle4TopicBean;
import com.zenbefen.android.factory.bean.CommunityStyle4VoteInfoBean;
import com.zenbefen.android.factory.bean.CommunityStyle4VoteOptionBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ModOptionBean;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.BaseJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so it is used without creating an instance.
 */
public class CommunityStyle4JsonUtil {

    /**
     * 帖子
     */
    public static ArrayList<CommunityStyle4TopicBean> getPostList(String str) {
        // The list is created before parsing so it can be returned even when str is not a JSON
        // array. Elements parsed before a failure stay in it: for an array of three where the
        // third element is not an object, getJSONObject(2) throws and the caller gets two posts.
        ArrayList<CommunityStyle4TopicBean> list = new ArrayList<>();
        try {
            JSONArray array;

            array = new JSONArray(str);
            for (int i = 0, el = array.length(); i < el; i++) {
                JSONObject obj = array.getJSONObject(i);
                // getTopicDetailBean takes a string, so each element is turned back into text and
                // parsed again there. obj itself is only used for the comment_content lookup
                // below.
                CommunityStyle4TopicBean bean = getTopicDetailBean(array.get(i).toString());
                // The comment_content value is read as a string and parsed again as a JSON array
                // by getCommentList. The comment list is only set when Util.isEmpty reports
                // content, so posts without comments keep whatever default the bean has.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "comment_content"))) {
                    bean.setCommentList(getCommentList(JsonUtil.parseJsonBykey(obj, "comment_content")));
                }
                list.add(bean);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns the posts collected before the failing element. It does not return an empty
            // list.
            return list;
        }
        return list;

    }

    /**
     * Builds one topic bean from a JSON object string. Top-level scalar fields are copied first.
     * Then each nested section (indexpic, extends, user_info, vote_info, pics, video, videos) is
     * parsed in its own try, so a missing or malformed section leaves only its own bean field
     * unset. If str is not a JSON object, the returned bean is empty.
     */
    public static CommunityStyle4TopicBean getTopicDetailBean(String str) {
        {
            CommunityStyle4TopicBean bean = new CommunityStyle4TopicBean();
            try {
                JSONObject jsonObject = new JSONObject(str);
                // The first group uses optString, which gives "" for a missing key. The fields
                // from is_have_indexpic onward go through JsonUtil.parseJsonBykey instead.
                bean.setId(jsonObject.optString("id"));
                bean.setPost_fid(jsonObject.optString("post_fid"));
                bean.setAddress(jsonObject.optString("address"));
                bean.setBrief(jsonObject.optString("brief"));
                bean.setClick_num(jsonObject.optString("click_num"));
                bean.setComment_num(jsonObject.optString("comment_num"));
                bean.setContent_url(jsonObject.optString("content_url"));
                bean.setCreate_time(jsonObject.optString("create_time"));
                bean.setCss_id(jsonObject.optString("css_id"));
                bean.setForum_id(jsonObject.optString("forum_id"));
                bean.setForum_title(jsonObject.optString("forum_title"));
                bean.setIs_have_indexpic(JsonUtil.parseJsonBykey(jsonObject, "is_have_indexpic"));
                bean.setIs_have_video(JsonUtil.parseJsonBykey(jsonObject, "is_have_video"));
                bean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                bean.setPics_num(JsonUtil.parseJsonBykey(jsonObject, "pics_num"));
                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
                bean.setUser_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
                bean.setUser_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
                bean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                bean.setIs_praise(JsonUtil.parseJsonBykey(jsonObject, "is_praise"));
                bean.setUser_care(JsonUtil.parseJsonBykey(jsonObject, "user_care"));
                bean.setTime_status(JsonUtil.parseJsonBykey(jsonObject, "time_status"));
                bean.setEnroll_num(JsonUtil.parseJsonBykey(jsonObject, "enroll_num"));
                bean.setTime_status_text(JsonUtil.parseJsonBykey(jsonObject, "time_status_text"));
                bean.setIs_admin(JsonUtil.parseJsonBykey(jsonObject, "is_admin"));
                bean.setEnroll_audit_num(JsonUtil.parseJsonBykey(jsonObject, "enroll_audit_num"));
                bean.setAudit_reply_post_num(JsonUtil.parseJsonBykey(jsonObject, "audit_reply_post_num"));
                bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
                bean.setCss_id(JsonUtil.parseJsonBykey(jsonObject, "css_id"));
                bean.setActivity_status_txt(JsonUtil.parseJsonBykey(jsonObject, "activity_status_txt"));
                bean.setAct_title(JsonUtil.parseJsonBykey(jsonObject, "act_title"));
                bean.setIs_activity(JsonUtil.parseJsonBykey(jsonObject, "is_activity"));

                try {
                    // org.json's getJSONObject throws when the key is missing or is not an object.
                    // A post without indexpic therefore lands in the catch and its index picture
                    // stays unset.
                    JSONObject j = jsonObject.getJSONObject("indexpic");
                    if (j != null) {
                        bean.setIndexpic(CommunityJsonParse.parseImages3(j));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // 引用新闻
                    JSONObject j = jsonObject.getJSONObject("extends");
                    if (j != null) {
                        CommunityStyle4ExtendNews news = new CommunityStyle4ExtendNews();
                        news.setBrief(JsonUtil.parseJsonBykey(j, "brief"));
                        news.setTitle(JsonUtil.parseJsonBykey(j, "title"));
                        news.setLink_url(JsonUtil.parseJsonBykey(j, "link_url"));
                        JSONObject j1 = j.getJSONObject("indexpic");
                        if (j1 != null) {
                            news.setIndexpic(CommunityJsonParse.parseImages3(j1));
                        }
                        bean.setCommunityStyle4ExtendNews(news);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Without user_info, or without an avatar object inside it, the exception
                    // skips both the avatar and v_certified. This is because v_certified is read
                    // after the avatar.
                    JSONObject o = jsonObject.getJSONObject("user_info");
                    if (o != null) {
                        JSONObject json = o.getJSONObject("avatar");

                        // The avatar URL is the plain join of four parts with no separator added.
                        // For example, host "h/", dir "d/", filepath "p/" and filename "a.jpg"
                        // give "h/d/p/a.jpg".
                        bean.setAvatar(JsonUtil.parseJsonBykey(json, "host") + JsonUtil.parseJsonBykey(json, "dir") + JsonUtil.parseJsonBykey(json, "filepath") + JsonUtil.parseJsonBykey(json, "filename"));
                        bean.setV_certified(JsonUtil.parseJsonBykey(o, "v_certified"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject obj = jsonObject.getJSONObject("vote_info");
                    if (obj != null) {
                        CommunityStyle4VoteInfoBean vb = new CommunityStyle4VoteInfoBean();
                        vb.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        // Only option_num and total_num are turned into ints with
                        // ConvertUtils.toInt. The other vote fields stay strings as returned by
                        // parseJsonBykey.
                        vb.setOption_num(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "option_num")));
                        vb.setShow_progress(JsonUtil.parseJsonBykey(obj, "show_progress"));
                        vb.setTotal_num(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "total_num")));
                        // Options are parsed only when the option value has content. A non-object
                        // entry makes getJSONObject(i) throw out of the whole vote_info block, so
                        // the vote info is not attached at all.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "option"))) {
                            JSONArray vcar = obj.getJSONArray("option");
                            ArrayList<CommunityStyle4VoteOptionBean> ob = new ArrayList<>();
                            for (int i = 0, e = vcar.length(); i < e; i++) {
                                JSONObject op = vcar.getJSONObject(i);
                                CommunityStyle4VoteOptionBean bean1 = new CommunityStyle4VoteOptionBean();
                                bean1.setId(JsonUtil.parseJsonBykey(op, "id"));
                                bean1.setNum(JsonUtil.parseJsonBykey(op, "num"));
                                bean1.setTitle(JsonUtil.parseJsonBykey(op, "title"));
                                bean1.setVote_rate(JsonUtil.parseJsonBykey(op, "vote_rate"));
                                // Each option's picture has its own try, so an option whose
                                // indexpic fails is still added, just without a picture.
                                try {
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(op, "indexpic"))) {
                                        JSONObject opi = op.getJSONObject("indexpic");
                                        bean1.setIndexpic(CommunityJsonParse.parseImages3(opi));
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                ob.add(bean1);
                            }
                            vb.setVoteOptions(ob);

                        }
                        // The vote bean is attached only after its options loop finishes, so a
                        // failure part way through leaves the post with no vote info.
                        bean.setCommunityStyle4VoteInfoBean(vb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Every pics entry goes through parseImages3. One non-object entry aborts the
                    // loop before setPics runs, so the whole picture list stays unset.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "pics"))) {
                        JSONArray picsArray = jsonObject.getJSONArray("pics");

                        ArrayList<IndexPicBean> pics = new ArrayList<>();
                        for (int i = 0; i < picsArray.length(); i++) {
                            pics.add(CommunityJsonParse.parseImages3(picsArray.getJSONObject(i)));
                        }
                        bean.setPics(pics);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The single video section holds an optional cover image under img and a
                    // stream address under m3u8. The m3u8 is still set when img is empty.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "video"))) {
                        JSONObject video = jsonObject.getJSONObject("video");

                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(video, "img"))) {
                            bean.setVideoImg(CommunityJsonParse.parseImages3(video.getJSONObject("img")));
                        }
                        bean.setM3u8(JsonUtil.parseJsonBykey(video, "m3u8"));


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // str.contains is a quick text check on the raw JSON. It also matches "videos"
                // appearing anywhere else, such as inside content text, so the parseJsonBykey
                // check is still needed to confirm the key holds something.
                if (str.contains("videos") && !Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "videos"))) {
                    try {
                        ArrayList<CommunityStyle4PostVideoBean> videoBeans = new ArrayList<>();
                        JSONArray videos = jsonObject.getJSONArray("videos");
                        for (int i = 0, el = videos.length(); i < el; i++) {
                            CommunityStyle4PostVideoBean sv = new CommunityStyle4PostVideoBean();
                            JSONObject video = videos.getJSONObject(i);

                            sv.setMtype(JsonUtil.parseJsonBykey(video, "mtype"));
                            // The stream address in m3u8 is stored as the bean's source.
                            sv.setSource(JsonUtil.parseJsonBykey(video, "m3u8"));
                            sv.setIs_audio(JsonUtil.parseJsonBykey(video, "is_audio"));
                            sv.setTime(JsonUtil.parseJsonBykey(video, "time"));
                            // The cover image has its own try, so a video entry is still added to
                            // the list when its img cannot be parsed.
                            try {
                                if (!Util.isEmpty(JsonUtil.parseJsonBykey(video, "img"))) {
                                    sv.setVideoImg(CommunityJsonParse.parseImages3(video.getJSONObject("img")));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoBeans.add(sv);
                        }

                        // The list is set only after every entry is built. A non-object entry
                        // throws from getJSONObject(i) and leaves the video list unset.
                        bean.setVideoList(videoBeans);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }
    }

    /**
     * 评论列表数据
     *
     * @param str
     * @return
     */
    public static ArrayList<CommunityStyle4PostCommentBean> getCommentList(String str) {
        // Parses a JSON array of comments into beans in order. A non-object element stops the
        // loop, and the comments parsed before it are returned. If str is not an array, the result
        // is an empty list.
        ArrayList<CommunityStyle4PostCommentBean> postCommentList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(str);

            for (int i = 0, el = jsonArray.length(); i < el; i++) {
                CommunityStyle4PostCommentBean bean = new CommunityStyle4PostCommentBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                bean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                bean.setAddress(JsonUtil.parseJsonBykey(jsonObject, "address"));
                bean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                bean.setPost_id(JsonUtil.parseJsonBykey(jsonObject, "post_id"));
                bean.setReply_id(JsonUtil.parseJsonBykey(jsonObject, "reply_id"));
                bean.setUser_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
                bean.setUser_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                bean.setIs_praise(JsonUtil.parseJsonBykey(jsonObject, "is_praise"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
                bean.setV_certified(JsonUtil.parseJsonBykey(jsonObject, "v_certified"));
                bean.setIs_admin(JsonUtil.parseJsonBykey(jsonObject, "is_admin"));
                try {
                    // A missing avatar throws here and is caught, so the comment is still added,
                    // just without an avatar.
                    JSONObject json = jsonObject.getJSONObject("avatar");
                    if (json != null) {
                        // The avatar is built by the same four-part join used for post authors:
                        // host, dir, filepath and filename joined with nothing between them.
                        bean.setAvatar(JsonUtil.parseJsonBykey(json, "host") + JsonUtil.parseJsonBykey(json, "dir") + JsonUtil.parseJsonBykey(json, "filepath") + JsonUtil.parseJsonBykey(json, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                postCommentList.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return postCommentList;
    }

    /**
     * Parses a JSON array of column entries, adding them in array order. The picture URL is set on
     * every branch, using parseImages2 when indexpic is an object and the
     * CommunityJsonParse.setImages() default otherwise.
     */
    public static ArrayList<CommunityStyle4EventVotingColumnBean> getColumnData(String str) {
        ArrayList<CommunityStyle4EventVotingColumnBean> columnDataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0, el = jsonArray.length(); i < el; i++) {
                CommunityStyle4EventVotingColumnBean bean = new CommunityStyle4EventVotingColumnBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                bean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                // The JSON key is fid, but the value is stored through setF_id.
                bean.setF_id(JsonUtil.parseJsonBykey(jsonObject, "fid"));
                bean.setAll_post_num(JsonUtil.parseJsonBykey(jsonObject, "all_post_num"));
                bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                bean.setCares_num(JsonUtil.parseJsonBykey(jsonObject, "cares_num"));
                try {
                    JSONObject json = jsonObject.getJSONObject("indexpic");
                    if (json != null) {
                        bean.setPicUrl(CommunityJsonParse.parseImages2(json));
                    } else {
                        bean.setPicUrl(CommunityJsonParse.setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(CommunityJsonParse.setImages());
                }

                columnDataList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return columnDataList;
    }

    /**
     * 所有微话题数据
     *
     * @param str
     */
    public static CommunityStyle4EventVotingDetailBean getCommunityDetailList(String str) {
        // Builds the detail bean for one topic. A str that is not a JSON object returns the bean
        // with no fields set. All scalar fields are read as strings through parseJsonBykey.
        CommunityStyle4EventVotingDetailBean bean = new CommunityStyle4EventVotingDetailBean();
        try {
            JSONObject jsonObject = new JSONObject(str);
            bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            bean.setOrder_id(JsonUtil.parseJsonBykey(jsonObject, "order_id"));
            bean.setNotice(JsonUtil.parseJsonBykey(jsonObject, "notice"));
            bean.setPost_fid(JsonUtil.parseJsonBykey(jsonObject, "post_fid"));
            bean.setForum_id(JsonUtil.parseJsonBykey(jsonObject, "forum_id"));
            bean.setForum_title(JsonUtil.parseJsonBykey(jsonObject, "forum_title"));
            bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            bean.setAct_title(JsonUtil.parseJsonBykey(jsonObject, "act_title"));
            bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
            bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
            bean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
            bean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
            bean.setAddress(JsonUtil.parseJsonBykey(jsonObject, "address"));
            bean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
            bean.setShare(JsonUtil.parseJsonBykey(jsonObject, "share"));
            bean.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));
            // The JSON key pics_num is stored through setPicsnum.
            bean.setPicsnum(JsonUtil.parseJsonBykey(jsonObject, "pics_num"));
            bean.setIs_have_title(JsonUtil.parseJsonBykey(jsonObject, "is_have_title"));
            bean.setOuser_id(JsonUtil.parseJsonBykey(jsonObject, "ouser_id"));
            bean.setStatus(JsonUtil.parseJsonBykey(jsonObject, "status"));
            bean.setIs_have_indexpic(JsonUtil.parseJsonBykey(jsonObject, "is_have_indexpic"));
            bean.setIs_have_video(JsonUtil.parseJsonBykey(jsonObject, "is_have_video"));
            bean.setIs_hot(JsonUtil.parseJsonBykey(jsonObject, "is_hot"));
            bean.setIs_top(JsonUtil.parseJsonBykey(jsonObject, "is_top"));
            bean.setIs_essence(JsonUtil.parseJsonBykey(jsonObject, "is_essence"));
            bean.setClick_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
            bean.setIs_activity(JsonUtil.parseJsonBykey(jsonObject, "is_activity"));
            bean.setStart_time(JsonUtil.parseJsonBykey(jsonObject, "start_time"));
            bean.setEnd_time(JsonUtil.parseJsonBykey(jsonObject, "end_time"));

            // Only the first element of the videos array is passed to getVideoList, so the
            // detail's video list holds at most one entry. An empty array makes getJSONObject(0)
            // throw, and that error is swallowed without logging.
            if (str.contains("videos")) {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "videos"))) {
                    try {
                        JSONArray videos = jsonObject.getJSONArray("videos");
                        if (videos != null) {
                            bean.setVideoList(getVideoList(videos.getJSONObject(0)));
                        }

                    } catch (Exception e) {

                    }
                }
            }

            try{
                // Avatar, user id and name are gathered into three lists kept the same length, so
                // index i in each refers to the same user. When one user's avatar fails,
                // setImages() is added instead to keep the lists lined up.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "praise_user_info"))) {
                    JSONArray pics = jsonObject.getJSONArray("praise_user_info");
                    ArrayList<ImageData> picUrl = new ArrayList<>();
                    ArrayList<String> userid = new ArrayList<>();
                    ArrayList<String> name = new ArrayList<>();
                    for (int i = 0, el = pics.length(); i < el; i++) {
                        JSONObject json = pics.getJSONObject(i);
                        String user_id = JsonUtil.parseJsonBykey(json, "user_id");
                        String user_name = JsonUtil.parseJsonBykey(json, "user_name");

                        try {
                            picUrl.add(CommunityJsonParse.parseImages2(json.getJSONObject("avatar")));
                        } catch (Exception e) {
                            picUrl.add(CommunityJsonParse.setImages());
                        }


                        userid.add(user_id);
                        name.add(user_name);
                    }

                    // All three lists are set together after the loop. A non-object entry part way
                    // through leaves all three unset instead of setting partial lists.
                    bean.setFocusPics(picUrl);
                    bean.setFocusUserid(userid);
                    bean.setFocusname(name);
                }
            }catch(Exception e){
                e.printStackTrace();
            }



            try {
                // Works like the column picture: on a missing or bad indexpic, the catch stores
                // the setImages() default.
                JSONObject json = jsonObject.getJSONObject("indexpic");
                if (json != null) {
                    bean.setIndexpic(CommunityJsonParse.parseImages2(json));
                } else {
                    bean.setIndexpic(CommunityJsonParse.setImages());
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.setIndexpic(CommunityJsonParse.setImages());
            }

            try {
                // Unlike the topic parser, pictures here are built directly as ImageData. The url
                // is the host, dir, filepath and filename join, and the size comes from imgwidth
                // and imgheight through ConvertUtils.toInt with a fallback of 0.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "pics"))) {
                    JSONArray pics = jsonObject.getJSONArray("pics");
                    ArrayList<ImageData> picUrl = new ArrayList<>();
                    for (int i = 0, el = pics.length(); i < el; i++) {
                        JSONObject json = pics.getJSONObject(i);

                        if (json != null) {
                            ImageData imageData = new ImageData();
                            imageData.url = JsonUtil.parseJsonBykey(json, "host") + JsonUtil.parseJsonBykey(json, "dir") +
                                    JsonUtil.parseJsonBykey(json, "filepath") + JsonUtil.parseJsonBykey(json, "filename");
                            imageData.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(json, "imgwidth"), 0);
                            imageData.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(json, "imgheight"), 0);
                            picUrl.add(imageData);
                        }

                    }
                    bean.setPicList(picUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // user_info has no try block of its own, so a failure at getJSONObject goes to the
            // outer catch. Because this is the last section, no other field is lost by that.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "user_info"))) {
                JSONObject user_info = jsonObject.getJSONObject("user_info");
                try {
                    // The avatar falls back to setImages() both when the avatar value is empty and
                    // when parsing it fails. The user id and name are still read after either
                    // outcome.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(user_info, "avatar"))) {
                        bean.setAvatar(CommunityJsonParse.parseImages2(user_info.getJSONObject("avatar")));
                    } else {
                        bean.setAvatar(CommunityJsonParse.setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(CommunityJsonParse.setImages());
                }

                bean.setUser_id(JsonUtil.parseJsonBykey(user_info, "user_id"));
                bean.setUsername(JsonUtil.parseJsonBykey(user_info, "user_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return bean;

    }

    /**
     * 视频内容
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<CommunityStyle4EventVotingVideoBean> getVideoList(JSONObject jsonObject) {

        // Wraps one video object into a list, so the result holds at most one entry despite the
        // list type. Its mtype, m3u8 source, is_audio flag and time are copied as strings.
        ArrayList<CommunityStyle4EventVotingVideoBean> videoBeans = new ArrayList<>();
        try {

            CommunityStyle4EventVotingVideoBean video = new CommunityStyle4EventVotingVideoBean();

            video.setMtype(JsonUtil.parseJsonBykey(jsonObject, "mtype"));
            video.setSource(JsonUtil.parseJsonBykey(jsonObject, "m3u8"));
            video.setIs_audio(JsonUtil.parseJsonBykey(jsonObject, "is_audio"));
            video.setTime(JsonUtil.parseJsonBykey(jsonObject, "time"));
            try {
                // The cover image falls back to setImages() when img is empty or cannot be parsed.
                // Because of this, the video entry always has an image value once it is added.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "img")))
                    video.setVideoImg(CommunityJsonParse.parseImages2(jsonObject.getJSONObject("img")));
                else
                    video.setVideoImg(CommunityJsonParse.setImages());
            } catch (Exception e) {
                e.printStackTrace();
                video.setVideoImg(CommunityJsonParse.setImages());
            }

            videoBeans.add(video);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoBeans;
    }

    /**
     * 单选/多选 数据解析bean
     *
     * @param str
     * @return
     */
    public static List<CommunityStyle4EventTextBean> getSingleTextType(String str) {
        // Parses a JSON array of single or multiple choice items. Elements before any bad one are
        // kept in the result.
        ArrayList<CommunityStyle4EventTextBean> list = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0, el = jsonArray.length(); i < el; i++) {
                CommunityStyle4EventTextBean bean = new CommunityStyle4EventTextBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                // The item's name goes into title and is_default into state. Both stay strings, so
                // the caller decides how to read the default flag.
                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "name"));
                bean.setState(JsonUtil.parseJsonBykey(jsonObject, "is_default"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds an option's edit data from a JSON object. Title and brief are set first, so they
     * survive even if a later section fails.
     */
    public static CommunityStyle4OptionPropertiesBean getEditData(String str) {
        CommunityStyle4OptionPropertiesBean bean = new CommunityStyle4OptionPropertiesBean();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));

            try {
                // has() is checked first, but a failing getJSONObject is still caught without
                // logging, leaving index_pic unset.
                if (jsonObject.has("indexpic")) {
                    bean.setIndex_pic(BaseJsonUtil.parseImages(jsonObject.getJSONObject("indexpic")));
                }
            } catch (Exception e) {

            }

            try {
                // Here videos is read as a single JSON object, not an array as in the topic
                // parsers. Its one entry becomes the video list through getVideoList.
                if (jsonObject.has("videos")) {
                    JSONObject videoObj = jsonObject.getJSONObject("videos");
                    if (videoObj != null) {
                        bean.setVideoList(getVideoList(videoObj));
                    }
                }
            } catch (Exception e) {

            }

            // getJSONArray throws when pics is missing, so the outer catch skips setPics and the
            // picture list stays unset. An empty array sets an empty list instead.
            JSONArray pics = jsonObject.getJSONArray("pics");
            ArrayList<ImageData> picList = new ArrayList<>();
            if (pics != null && pics.length() > 0) {
                for (int i = 0; i < pics.length(); i++) {
                    picList.add(BaseJsonUtil.parseImages(pics.getJSONObject(i)));
                }
            }

            bean.setPics(picList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * 选项属性数据解析
     *
     * @param str
     * @return
     */
    public static ModOptionBean getOptionsData(String str) {

        // Parses vote or option settings, such as limits, counts, times, status and progress
        // display, as strings, followed by the option entries. If str is not a JSON object, an
        // empty bean is returned.
        ModOptionBean optionBean = new ModOptionBean();
        try {
            JSONObject jsonObject = new JSONObject(str);
            optionBean.setType(JsonUtil.parseJsonBykey(jsonObject, "type"));
            optionBean.setDaily_times(JsonUtil.parseJsonBykey(jsonObject, "daily_times"));
            optionBean.setTimes(JsonUtil.parseJsonBykey(jsonObject, "times"));
            optionBean.setIs_multi_select(JsonUtil.parseJsonBykey(jsonObject, "is_multi_select"));
            optionBean.setMax(JsonUtil.parseJsonBykey(jsonObject, "max"));
            optionBean.setMin(JsonUtil.parseJsonBykey(jsonObject, "min"));
            optionBean.setTotal_num(JsonUtil.parseJsonBykey(jsonObject, "total_num"));
            optionBean.setVoter_num(JsonUtil.parseJsonBykey(jsonObject, "voter_num"));
            optionBean.setOption_num(JsonUtil.parseJsonBykey(jsonObject, "option_num"));
            optionBean.setIs_bind_mobile(JsonUtil.parseJsonBykey(jsonObject, "is_bind_mobile"));
            optionBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
            optionBean.setStart_time(JsonUtil.parseJsonBykey(jsonObject, "start_time"));
            optionBean.setEnd_time(JsonUtil.parseJsonBykey(jsonObject, "end_time"));
            optionBean.setVote_status(JsonUtil.parseJsonBykey(jsonObject, "vote_status"));
            optionBean.setShow_progress(JsonUtil.parseJsonBykey(jsonObject, "show_progress"));

            try {
                // A missing option key throws here into the inner catch. The settings already read
                // above are kept.
                JSONArray optionsJsonArray = jsonObject.getJSONArray("option");
                ArrayList<CommunityStyle4OptionPropertiesBean> optionsList = new ArrayList<>();
                // An empty option array leaves Options unset instead of setting an empty list.
                // Callers must handle both the unset case and a filled list.
                if (optionsJsonArray != null && optionsJsonArray.length() > 0) {
                    for (int i = 0; i < optionsJsonArray.length(); i++) {
                        JSONObject temOptionJsonBean = optionsJsonArray.getJSONObject(i);

                        CommunityStyle4OptionPropertiesBean obj = new CommunityStyle4OptionPropertiesBean();
                        obj.setId(JsonUtil.parseJsonBykey(temOptionJsonBean, "id"));
                        obj.setTitle(JsonUtil.parseJsonBykey(temOptionJsonBean, "title"));
                        obj.setBrief(JsonUtil.parseJsonBykey(temOptionJsonBean, "brief"));
                        obj.setNum(JsonUtil.parseJsonBykey(temOptionJsonBean, "num"));
                        obj.setVote_rate(JsonUtil.parseJsonBykey(temOptionJsonBean, "vote_rate"));
                        obj.setTotal_num(JsonUtil.parseJsonBykey(temOptionJsonBean, "total_num"));

                        // An option's indexpic and videos are each read only when the key exists.
                        // Their failures are caught silently, so the option is still added to the
                        // list.
                        try {
                            if (temOptionJsonBean.has("indexpic")) {
                                obj.setIndex_pic(BaseJsonUtil.parseImages(temOptionJsonBean.getJSONObject("indexpic")));
                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (temOptionJsonBean.has("videos")) {
                                // videos is read as one object and wrapped by getVideoList, the
                                // same way getEditData does it.
                                obj.setVideoList(getVideoList(temOptionJsonBean.getJSONObject("videos")));
                            }
                        } catch (Exception e) {
                        }

                        optionsList.add(obj);
                    }

                    // The options list is set only after every entry is built. A non-object entry
                    // throws into the catch below and leaves Options unset.
                    optionBean.setOptions(optionsList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return optionBean;
    }


    /**
     * 加载图片
     *
     * @param context
     * @param picUrl
     * @param image
     */
    public static void loadImage(Context context, ImageData picUrl, ImageView image,
                                 int showImgWidthPx, int defualtHeight, int defualtIcon) {
        // A defualtIcon of 0 selects ImageLoaderUtil.loading_400 as the placeholder, and any other
        // value is used as given. The same holder is used for the early exits and for the loader.
        int holder = defualtIcon == 0 ? ImageLoaderUtil.loading_400 : defualtIcon;
        // When picUrl is null or Util.isActivityRun(context) returns false, the placeholder
        // resource is shown directly and the image loader is never called.
        boolean loadErroImage = picUrl == null || !Util.isActivityRun(context);
        if (loadErroImage) {
            image.setImageResource(holder);
            return;
        }

        // An empty URL also shows only the placeholder, so the loader below is only called when
        // there is a URL.
        if (TextUtils.isEmpty(picUrl.getUrl())) {
            image.setImageResource(holder);
            return;
        }

        // The loader takes its settings as a map keyed by ImageLoaderUtil constants.
        HashMap<String, Object> map = new HashMap<>();
        map.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(picUrl.getUrl()) ? "" : picUrl.getUrl());

        String originalWidth = picUrl.getWidth() + "";
        int widthPx = TextUtils.isEmpty(originalWidth) ? 0 : picUrl.getWidth();
        String originalHeight = picUrl.getHeight() + "";
        int heightPx = TextUtils.isEmpty(originalHeight) ? 0 : picUrl.getHeight();

        map.put(ImageLoaderUtil.PLEASE_HOLDER, holder);
        // The source size is passed as the text "width,height". For example, an image of 640 by
        // 480 gives "640,480".
        map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, widthPx + "," + heightPx);
        // The display size is given as the text "width,height" from the caller's arguments. For
        // example, 720 and 0 give "720,0".
        map.put(ImageLoaderUtil.WIDTH_HEIGHT, showImgWidthPx + "," + defualtHeight);
        ImageLoaderUtil.loadingImg(context, image, map, null);
    }

}
