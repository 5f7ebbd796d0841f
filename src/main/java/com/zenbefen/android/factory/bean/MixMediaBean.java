/*
 * Read-only view of one channel. Its fields have getters only, so they can be filled just by
 * reflection or deserialization, and every value, including the times, is text.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一个直播频道：id、名称、台标、是否纯音频（audio_only，"0" 为电视），当前节目及其开始、结束时间（HH:mm）。
 */
public class MixMediaBean implements Serializable {
    private String id;
    private String name;
    private String logo;
    /**
     * A string rather than a boolean, so callers compare text.
     */
    private String audio_only;
    private String program;
    private String time;
    private String nexttime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public String getProgram() {
        return program;
    }

    public String getTime() {
        return time;
    }

    public String getNexttime() {
        return nexttime;
    }
}
