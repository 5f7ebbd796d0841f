/*
 * Holds one community post in list form, mixing post text, author, counts, activity enrollment and
 * audit figures, media and comments. Nested objects carry the richer parts: pics and videoList for
 * media, commentList for comments, and single objects for the cited news and the vote info. Every
 * value is a string or a reference that stays null until set, and nothing derives one field from
 * another, so pics_num and pics can disagree. The class is Serializable with no declared
 * serialVersionUID, so IndexPicBean and CommunityStyle4VoteInfoBean values must be Serializable
 * too, and any field change alters the stream identity.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 一条社区（样式4）帖子：活动或投票的列表项，字段同 bbs_post_index 的回答。 */
public class CommunityStyle4TopicBean implements Serializable {

    private String id;
    private String post_fid;
    private String address;
    private String brief;
    private String click_num;
    /**
     * Counts are strings. Adding a comment locally means
     * setComment_num(String.valueOf(Integer.parseInt("9") + 1)), which gives "10"; this leaves
     * commentList untouched, and a null count throws NumberFormatException.
     */
    private String comment_num;
    private String content_url;
    private String create_time;
    private String css_id;
    private String forum_id;
    private String forum_title;
    private String is_have_indexpic;
    private String is_have_video;
    private String site_id;
    private String pics_num;
    private String title;
    private String praise_num;
    private String user_id;
    private String user_name;
    private String content;
    /**
     * is_praise and user_care are string flags that are updated independently of praise_num. Test
     * them with "1".equals(value), which is null-safe.
     */
    private String is_praise;
    private String user_care;
    /**
     * time_status and its text are separate fields, and setting one does not update the other, so
     * a view that shows both must set both.
     */
    private String time_status;
    /**
     * The enrollment and audit figures are text and must be parsed before any arithmetic or
     * comparison.
     */
    private String enroll_num;
    private String time_status_text;
    private String is_admin;
    private String enroll_audit_num;
    private String audit_reply_post_num;
    private String outlink;
    private String activity_status_txt;
    private String act_title;
    private String is_activity;
    private String avatar;
    private String v_certified;
    /**
     * The playlist address is stored on its own, apart from videoList, whose items each carry
     * their own source.
     */
    private String m3u8;
    private IndexPicBean indexpic;
    /**
     * A null picture list differs from an empty one, so iterate only after a null check.
     */
    private ArrayList<IndexPicBean> pics;
    private IndexPicBean videoImg;
    private ArrayList<CommunityStyle4PostVideoBean> videoList;
    private ArrayList<CommunityStyle4PostCommentBean> commentList;
    /**
     * Both single nested objects are null until their setters run.
     */
    private CommunityStyle4ExtendNews communityStyle4ExtendNews;
    private CommunityStyle4VoteInfoBean communityStyle4VoteInfoBean;

    /**
     * Returns null until setId runs.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPost_fid(String post_fid) {
        this.post_fid = post_fid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public void setIs_have_indexpic(String is_have_indexpic) {
        this.is_have_indexpic = is_have_indexpic;
    }

    public void setIs_have_video(String is_have_video) {
        this.is_have_video = is_have_video;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setPics_num(String pics_num) {
        this.pics_num = pics_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getUser_care() {
        return user_care;
    }

    public void setUser_care(String user_care) {
        this.user_care = user_care;
    }

    public String getTime_status() {
        return time_status;
    }

    public void setTime_status(String time_status) {
        this.time_status = time_status;
    }

    public String getEnroll_num() {
        return enroll_num;
    }

    public void setEnroll_num(String enroll_num) {
        this.enroll_num = enroll_num;
    }

    public String getTime_status_text() {
        return time_status_text;
    }

    public void setTime_status_text(String time_status_text) {
        this.time_status_text = time_status_text;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getEnroll_audit_num() {
        return enroll_audit_num;
    }

    public void setEnroll_audit_num(String enroll_audit_num) {
        this.enroll_audit_num = enroll_audit_num;
    }

    public String getAudit_reply_post_num() {
        return audit_reply_post_num;
    }

    public void setAudit_reply_post_num(String audit_reply_post_num) {
        this.audit_reply_post_num = audit_reply_post_num;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setActivity_status_txt(String activity_status_txt) {
        this.activity_status_txt = activity_status_txt;
    }

    public String getAct_title() {
        return act_title;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getV_certified() {
        return v_certified;
    }

    public void setV_certified(String v_certified) {
        this.v_certified = v_certified;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    /**
     * Returns the stored list itself: adding to it changes this bean, and pics_num is not updated.
     */
    public ArrayList<IndexPicBean> getPics() {
        return pics;
    }

    public void setPics(ArrayList<IndexPicBean> pics) {
        this.pics = pics;
    }

    public IndexPicBean getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(IndexPicBean videoImg) {
        this.videoImg = videoImg;
    }

    /**
     * Returns the list reference held here, which is null if never set.
     */
    public ArrayList<CommunityStyle4PostVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<CommunityStyle4PostVideoBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Returns the stored list, not a copy; edits through it change this bean, while comment_num
     * stays as it was.
     */
    public ArrayList<CommunityStyle4PostCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<CommunityStyle4PostCommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setCommunityStyle4ExtendNews(CommunityStyle4ExtendNews communityStyle4ExtendNews) {
        this.communityStyle4ExtendNews = communityStyle4ExtendNews;
    }

    public void setCommunityStyle4VoteInfoBean(CommunityStyle4VoteInfoBean communityStyle4VoteInfoBean) {
        this.communityStyle4VoteInfoBean = communityStyle4VoteInfoBean;
    }
}
