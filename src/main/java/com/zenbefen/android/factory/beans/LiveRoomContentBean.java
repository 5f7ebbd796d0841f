/*
 * Write-only holder like the room bean: setters only, no getters. The subscribe field uses the
 * nested SubscribeBean, and serializing an item needs every non-null ImageData and nested bean to
 * be serializable.
 */
package com.zenbefen.android.factory.beans;

import com.zenbefen.android.factory.bean.ImageData;

import java.io.Serializable;

/**
 * 直播间的一条内容：标题、简介、站点、id、排序、直播状态、外链、点击数、发布时间、封面和所属订阅号。
 */
public class LiveRoomContentBean implements Serializable {
    private String title;
    private String brief;
    private String site_id;
    private String id;
    /**
     * Text, not a number, so string comparison orders "10" before "9".
     */
    private String order_id;
    private String live_status;
    private String outlink;
    private String num;
    /**
     * Stored as received text; nothing in this class parses it.
     */
    private String publish_time;
    private ImageData indexpic;
    /**
     * The name resolves to the nested class below, not the bean package's SubscribeBean. The two
     * are unrelated types, so a value of one cannot be assigned to the other.
     */
    private SubscribeBean subscribe;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public void setSubscribe(SubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    /** 直播间的订阅号：简介、站点、名称、是否已订阅和图片。 */
    public static class SubscribeBean implements Serializable {
        private String brief;
        private String site_id;
        private String name;
        /**
         * A string flag, not a boolean; this class does not define its values.
         */
        private String is_subscribe;
        private ImageData indexpic;

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public void setIndexpic(ImageData indexpic) {
            this.indexpic = indexpic;
        }
    }
}
