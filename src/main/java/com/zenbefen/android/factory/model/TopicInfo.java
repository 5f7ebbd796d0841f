package com.zenbefen.android.factory.model;

import java.io.Serializable;

/**
 * 频道的一个话题：id、标题、简介、发起人和发起时间（秒）。
 */
public class TopicInfo implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String user_name;
    private String create_time;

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
