/*
 * Write-only holder: every field has a setter and none has a getter, so within this class values
 * are stored but never read back. For a room to serialize, any non-null indexpic must itself be a
 * Serializable ImageData.
 */
package com.zenbefen.android.factory.beans;

import com.zenbefen.android.factory.bean.ImageData;

import java.io.Serializable;

/**
 * 一个直播间：名称、站点、人数、直播状态、外链、标题和封面。
 */
public class LiveRoomBean implements Serializable {
    private String name;
    private String site_id;
    /**
     * Kept as a string; nothing here parses it into a number.
     */
    private String num;
    private String live_status;
    private String outlink;
    private String title;
    private ImageData indexpic;

    public void setName(String name) {
        this.name = name;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }
}
