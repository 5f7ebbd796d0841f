/*
 * Only title and indexpic can be changed through methods; every other field has just a getter, so
 * nothing in this class writes them. Serializable works because every field is a String or an int,
 * and both serialize with the object.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一个点播栏目或点播条目：id、标题、名称、图标和索引图、播放地址（video）、所属栏目、上级分类（fatherName，"广播" 为音频）、简介、分享地址、播放数、时长（mm:ss）、更新时间（秒）和画面宽高比。
 */
public class VodBean implements Serializable {
    private String id;
    private String title;
    private String name;
    private String icon;
    private String logo;
    private String indexpic;
    private String video;
    /**
     * Text, not a boolean; this class does not interpret it.
     */
    private String is_audio;
    private String bundle_id;
    private String column_name;
    private String fatherName;
    private String brief;
    private String content_url;
    private String click_num;
    /**
     * Already-formatted display text, not a count of seconds, so it cannot be used directly in
     * arithmetic.
     */
    private String durationFormat;
    /**
     * Kept as text; a caller must parse it before doing any time arithmetic.
     */
    private String content_update_time;
    /**
     * The int ratio fields default to 0 when unset, so dividing ratioWidth by ratioHeight needs a
     * zero check first.
     */
    private int ratioWidth;
    private int ratioHeight;

    public String getId() {
        return id;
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

    public String getIcon() {
        return icon;
    }

    public String getLogo() {
        return logo;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo() {
        return video;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public String getContent_update_time() {
        return content_update_time;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }
}
