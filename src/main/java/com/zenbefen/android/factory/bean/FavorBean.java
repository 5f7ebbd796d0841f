package com.zenbefen.android.factory.bean;

/** A content the member keeps as a favourite. */
public class FavorBean {
    private String content_id;
    private String app_uniqueid;
    private String mod_uniqueid;
    private String title;
    private String module_id;
    private String outlink;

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
