package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.bean.ImageData;

import java.io.Serializable;

/**
 * 节目的一位主播：id、名字（title）、简介、头像、粉丝数和当前用户是否已关注（is_care，"1"/"0"）。
 */
public class ZhuboInfo implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String cares_num;
    private String is_care;
    private ImageData picUrl;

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCares_num() {
        return cares_num;
    }

    public void setCares_num(String cares_num) {
        this.cares_num = cares_num;
    }

    public String getIs_care() {
        return is_care;
    }

    public void setIs_care(String is_care) {
        this.is_care = is_care;
    }

    public ImageData getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(ImageData picUrl) {
        this.picUrl = picUrl;
    }
}
