/*
 * One row shape serves several kinds of list, and each field is null until set. Nothing here ties
 * one field to another, so a caller reading name or title, or picUrl or avatar, must handle either
 * being null. The class is not final, and CommunityStyle4EventVotingColumnBean extends it, so
 * changes to fields or accessors here carry into that subclass.
 */
package com.zenbefen.android.factory.bean;

/**
 * 社区版块、主播、粉丝、频道或节目的一行：名称、简介、图片或头像、帖子数、粉丝数和关注状态（is_care 为 "1" 表示已关注）。
 */
public class CommunityColumnBean {
    private String id;
    private String title;
    private String name;
    private String brief;
    /**
     * Both counts are text: Integer.parseInt("0") gives 0, but null throws NumberFormatException,
     * so parse only after a null check.
     */
    private String all_post_num;
    private String cares_num;
    /**
     * Nothing here keeps cares_num in step with is_care, so changing the follow state locally
     * needs setIs_care and setCares_num together. For example, "7" becomes
     * String.valueOf(Integer.parseInt("7") + 1), which is "8".
     */
    private String is_care;
    private String user_name;
    private String user_id;
    /**
     * picUrl holds an ImageData object rather than a string, in the same way that avatar does.
     */
    private ImageData picUrl;
    private ImageData avatar;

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getAll_post_num() {
        return all_post_num;
    }

    public void setAll_post_num(String all_post_num) {
        this.all_post_num = all_post_num;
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ImageData getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(ImageData picUrl) {
        this.picUrl = picUrl;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }
}
