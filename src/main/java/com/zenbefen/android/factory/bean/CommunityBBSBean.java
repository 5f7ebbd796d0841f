/*
 * Holds one forum's detail: its text, an ImageData picture, the viewer's follow flag and its
 * managers as CommunityPeopleBean entries, all null until set.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 版块详情（bbs_forum_detail）：标题、简介、图片、当前用户是否关注（is_my_care 为 "1"）以及管理员列表。
 */
public class CommunityBBSBean {
    private String id;
    private String title;
    private String brief;
    private ImageData picUrl;
    /**
     * Test this with "1".equals(getIs_my_care()), so that a null or missing flag reads as not
     * followed instead of throwing.
     */
    private String is_my_care;
    private ArrayList<CommunityPeopleBean> managerinfo;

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

    public ImageData getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(ImageData picUrl) {
        this.picUrl = picUrl;
    }

    public String getIs_my_care() {
        return is_my_care;
    }

    public void setIs_my_care(String is_my_care) {
        this.is_my_care = is_my_care;
    }

    /**
     * Returns the stored list reference, or null if it was never set.
     */
    public ArrayList<CommunityPeopleBean> getManagerinfo() {
        return managerinfo;
    }

    public void setManagerinfo(ArrayList<CommunityPeopleBean> managerinfo) {
        this.managerinfo = managerinfo;
    }
}
