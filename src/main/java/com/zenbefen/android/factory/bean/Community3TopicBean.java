/*
 * Serializable holder for one topic entry, made of strings, a single IndexPicBean, an ArrayList of
 * IndexPicBean images, a video IndexPicBean and an ArrayList of Community3VideoBean, each reached
 * through an unchecked getter and setter. Java serialization walks all these references, so every
 * IndexPicBean and Community3VideoBean held must itself be serializable, or writing the object
 * throws NotSerializableException. No serialVersionUID is declared, so the runtime derives one
 * from the class shape. Adding, removing or retyping a field changes it, and older serialized
 * copies then fail to read with InvalidClassException.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 社区3.0话题列表
 */
public class Community3TopicBean implements Serializable {
    /**
     * All scalar values, flags and counts included, are kept as Strings; nothing here parses or
     * checks them.
     */
    private String id;
    private String site_id;
    private String forum_id;
    private String content;
    private String title;
    private String is_top;
    /**
     * post_num, comment_num and comment_count are three independent fields; none is derived from
     * another or kept in step with it.
     */
    private String post_num;   //评论数
    /**
     * Separate from the images list and from videoImg; setting one does not touch the others.
     */
    private IndexPicBean indexPicBean;
    private String tag;//话题标签
    /**
     * Stored as given and never compared with the size of images, so the two can disagree.
     */
    private String pics_num;   //图片数量
    private String create_time;
    private String user_name;
    private String praise_num;
    private String brief;
    private String content_url;
    private String avatar;//发帖人头像
    private String user_id; //发帖人user_id
    /**
     * Like is_have_indexpic, is_have_video and is_care, this is a text flag; nothing in this class
     * turns it into a boolean.
     */
    private String is_praised;
    private String comment_num;
    private String is_have_indexpic;
    private String is_have_video;
    /**
     * Declared as ArrayList, a Serializable class; the getter hands out this same list, so changes
     * made through it alter the bean.
     */
    private ArrayList<IndexPicBean> images;
    private String v_certified; //发帖人是否认证 1:认证用户
    private IndexPicBean videoImg;//视频帖图片
    private String m3u8;  // m3u8地址
    /**
     * Elements are Community3VideoBean, which implements Serializable, so the list serializes with
     * the topic as long as each element's videoImg can too.
     */
    private ArrayList<Community3VideoBean> videoList;//其他来源的视频帖url
    private String content_text;

    /**
     * The forum_info_ fields, forum_title, post_fid and share_num follow the same String pattern
     * and are serialized like the rest.
     */
    private String forum_info_id;
    private String forum_info_indexpic;
    private String is_care;
    private String forum_title;
    private String comment_count;
    private String post_fid;
    private String share_num;

    /**
     * Setters store whatever they receive, null included, and getters return the stored reference
     * unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getPost_num() {
        return post_num;
    }

    public void setPost_num(String post_num) {
        this.post_num = post_num;
    }

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPics_num() {
        return pics_num;
    }

    public void setPics_num(String pics_num) {
        this.pics_num = pics_num;
    }

    /**
     * May return null when no images were set; the list returned is the bean's own, not a copy.
     */
    public ArrayList<IndexPicBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<IndexPicBean> images) {
        this.images = images;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_praised() {
        return is_praised;
    }

    public void setIs_praised(String is_praised) {
        this.is_praised = is_praised;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getIs_have_indexpic() {
        return is_have_indexpic;
    }

    public void setIs_have_indexpic(String is_have_indexpic) {
        this.is_have_indexpic = is_have_indexpic;
    }

    public String getIs_have_video() {
        return is_have_video;
    }

    public void setIs_have_video(String is_have_video) {
        this.is_have_video = is_have_video;
    }

    public String getV_certified() {
        return v_certified;
    }

    public void setV_certified(String v_certified) {
        this.v_certified = v_certified;
    }

    public IndexPicBean getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(IndexPicBean videoImg) {
        this.videoImg = videoImg;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    /**
     * May return null when no video list was set; as with images, the returned list is the bean's
     * own.
     */
    public ArrayList<Community3VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<Community3VideoBean> videoList) {
        this.videoList = videoList;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getForum_info_id() {
        return forum_info_id;
    }

    public void setForum_info_id(String forum_info_id) {
        this.forum_info_id = forum_info_id;
    }

    public String getForum_info_indexpic() {
        return forum_info_indexpic;
    }

    public void setForum_info_indexpic(String forum_info_indexpic) {
        this.forum_info_indexpic = forum_info_indexpic;
    }

    public String getIs_care() {
        return is_care;
    }

    public void setIs_care(String is_care) {
        this.is_care = is_care;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getPost_fid() {
        return post_fid;
    }

    public void setPost_fid(String post_fid) {
        this.post_fid = post_fid;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }
}
