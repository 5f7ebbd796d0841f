/*
 * Holds one post video as strings plus an IndexPicBean cover. Unlike
 * CommunityStyle4EventVotingVideoBean, it is only Serializable, not Parcelable, and its cover type
 * differs.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** 帖子的一个视频：播放地址（source，取自 m3u8）、类型、时长和封面。 */
public class CommunityStyle4PostVideoBean implements Serializable {

    private String mtype;
    private String source;
    private String is_audio;
    private String time;
    /**
     * A non-null cover must be Serializable for this bean to serialize.
     */
    private IndexPicBean videoImg;

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public IndexPicBean getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(IndexPicBean videoImg) {
        this.videoImg = videoImg;
    }
}
