/*
 * Serializable holder of four strings and an IndexPicBean for one video entry; instances are held
 * in Community3TopicBean's videoList and serialized along with it.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 社区3.0 话题列表 其他来源视频帖数据
 */
public class Community3VideoBean implements Serializable {
    /**
     * Part of the serialized graph, so the IndexPicBean held here must be serializable too.
     */
    private IndexPicBean videoImg;
    private String source;
    /**
     * A String, not a boolean; nothing here interprets its value.
     */
    private String is_audio;
    private String mtype;
    private String time;

    public IndexPicBean getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(IndexPicBean videoImg) {
        this.videoImg = videoImg;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
