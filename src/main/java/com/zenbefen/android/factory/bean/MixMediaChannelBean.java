/*
 * Describes one channel's details. Most fields have only getters and can be filled just by
 * reflection or deserialization. The two ratio ints have setters, so a caller can fill them in
 * after parsing.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一个直播频道的详情：id、名称、当前节目名、台标（logo、方形 logo_square）、回看保存小时数（save_time）、分享地址、是否纯音频和画面宽高比。
 */
public class MixMediaChannelBean implements Serializable {
    private String id;
    private String name;
    private String cur_program_name;
    private String logo;
    private String logo_square;
    /**
     * The number of hours is kept as text, so the caller parses it before working out how far back
     * playback may go.
     */
    private String save_time;
    private String content_url;
    private String audio_only;
    /**
     * Ints that default to 0, so a ratio is usable only once both are set to nonzero values.
     */
    private int ratioWidth;
    private int ratioHeight;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCur_program_name() {
        return cur_program_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_square() {
        return logo_square;
    }

    public String getSave_time() {
        return save_time;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }
}
