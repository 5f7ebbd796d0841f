/*
 * Stores one submission as plain mutable fields: a parser fills them through setters and display
 * code reads them back through getters, with no checks or conversion in between. Every value
 * except the avatar and the picture list is text, so callers parse or compare dates, ids and flags
 * such as the reply and audio markers themselves. Unlike the image type it refers to, the class
 * does not implement Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * One contribution (user submission) of contribute style 13: its text (title), column name, author,
 * time (update_time in Unix seconds, and as day / mouth / year), reply state, pictures or video.
 */
public class ContributeBean {

    private String id;
    private String title;
    private String name;
    private String nickName;
    private String userName;
    private String tel;
    private String client;
    /**
     * Unix seconds as text. The split day, mouth and year fields are stored separately and nothing
     * here keeps them in step with it, so a call to one setter leaves the others unchanged.
     */
    private String update_time;
    private String day;
    private String mouth;
    private String year;
    private String opinion;
    /**
     * Reply state is stored as text without checks, and callers compare it against the values they
     * expect.
     */
    private String reply_tag;
    private String videolog;
    private String indexPic;
    private String videoSource;
    /**
     * This is a text marker rather than a boolean, so callers must compare the string, and it
     * reads null when it was never set.
     */
    private String is_audio;
    private String videoImgUrl;
    private String content_url;
    private String module_id;
    /**
     * As an ImageData, the avatar has int width and height where 0 means unknown, unlike the text
     * sizes of IndexPicBean.
     */
    private ImageData avatarUrl;
    /**
     * Starts as an empty list, so getPicsList returns null only if setPicsList was given null, and
     * a submission without pictures reads size 0.
     */
    private ArrayList<String> picsList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getReply_tag() {
        return reply_tag;
    }

    public void setReply_tag(String reply_tag) {
        this.reply_tag = reply_tag;
    }

    public String getVideolog() {
        return videolog;
    }

    public void setVideolog(String videolog) {
        this.videolog = videolog;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public ImageData getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(ImageData avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean's pictures.
     */
    public ArrayList<String> getPicsList() {
        return picsList;
    }

    /**
     * Replaces the list reference and drops the initial empty list. Passing null makes later
     * getPicsList calls return null.
     */
    public void setPicsList(ArrayList<String> picsList) {
        this.picsList = picsList;
    }
}
