/*
 * Holds one entry as text fields serving two uses, a reminder and a saved favourite. It has paired
 * getters and setters and no logic of its own. Because it is Serializable and has only String
 * fields, the whole entry serializes without further work.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一条预约（日历提醒）：内容 id、标题、模块、简介、播放地址，开始与结束时间（毫秒，文本）；
 * 也是会员收藏的一条内容（content_id、应用与模块标识、外链）。
 */
public class FavorBean implements Serializable {
    private String data_id;
    private String title;
    private String module_id;
    private String brief;
    private String content_url;
    /**
     * Start time in milliseconds, kept as text. A caller must parse it to a long before comparing
     * or using it as a time, and a non-numeric value makes that parse throw.
     */
    private String update_time;
    /**
     * End time, in the same millisecond text form as update_time. Nothing here checks that it
     * comes after the start.
     */
    private String endTime;
    /**
     * Favourite identity. data_id and content_id are separate fields, and neither setter copies
     * its value into the other.
     */
    private String content_id;
    private String app_uniqueid;
    private String mod_uniqueid;
    private String outlink;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
