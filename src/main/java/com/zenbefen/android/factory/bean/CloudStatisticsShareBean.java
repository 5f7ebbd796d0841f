/*
 * Holds one content item's identifiers and display values as plain strings for statistics and
 * sharing, and every field stays null until its setter runs. The class is Serializable with no
 * declared serialVersionUID, so the stream identity is computed from the class shape. Adding,
 * removing or retyping a field therefore makes earlier serialized copies unreadable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一条内容的统计和分享信息：内容标识（id、content_id、module_id 等）、标题、栏目、发布时间、内容类型、点赞数和统计标识（stsatis_sign）。
 */
public class CloudStatisticsShareBean implements Serializable {
    private String id;
    private String site_id;
    private String content_id;
    private String content_fromid;
    private String title;
    private String column_id;
    private String column_name;
    private String bundle_id;
    private String content_type;
    private String module_id;
    private String publish_time;
    /**
     * The praise count is text, so a caller needing a number must parse it: Integer.parseInt("12")
     * gives 12, while null or "" throws NumberFormatException.
     */
    private String praise_num;
    private String stsatis_sign;

    /**
     * Returns null until setId has been called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setStsatis_sign(String stsatis_sign) {
        this.stsatis_sign = stsatis_sign;
    }
}
