/*
 * Write-only holder for a room's introduction: each field has a setter and none has a getter. Both
 * indexpic and background are ImageData, and each must be serializable when non-null for the bean
 * to serialize.
 */
package com.zenbefen.android.factory.beans;

import com.zenbefen.android.factory.bean.ImageData;

import java.io.Serializable;

/**
 * 直播间的介绍：名称、简介、站点、人数、直播状态、是否已订阅、封面和背景图。
 */
public class LiveRoomDescBean implements Serializable {
    private String name;
    private String brief;
    private String site_id;
    private String num;
    private String live_status;
    /**
     * Text flag; compare it as a string, since it is not a boolean.
     */
    private String is_subscribe;
    private ImageData indexpic;
    private ImageData background;

    public void setName(String name) {
        this.name = name;
    }

    public void setBrief(String brief) {
        this.brief = brief;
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

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public void setBackground(ImageData background) {
        this.background = background;
    }
}
