/*
 * Holds the current user's profile strings and the ids of the forums they may post in.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 社区3.0 当前用户信息（bbs_userinfo_index）：is_manager 为 "1" 时是管理员，forum_ids 为可发帖的版块。
 */
public class Community3UserBean {
    private String isVerify;
    private String user_name;
    /**
     * This flag is a string: "1".equals(getIs_manager()) tests it and gives false for null, "0" or
     * any other text.
     */
    private String is_manager;
    private String avatar;
    private ArrayList<String> forum_ids;

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list, not a copy, and null if it was never set, so guard against null
     * before calling contains(id).
     */
    public ArrayList<String> getForum_ids() {
        return forum_ids;
    }

    public void setForum_ids(ArrayList<String> forum_ids) {
        this.forum_ids = forum_ids;
    }
}
