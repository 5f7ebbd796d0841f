/*
 * fastjson maps entry_show_type and show_type onto the camel-case fields through @JSONField, while
 * image and link map by their own names. ImgInfo joins the picture's four parts into one address
 * for image loading.
 */
package com.zenbefen.android.factory.comp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenbefen.android.factory.bean.IndexPicBean;

/**
 * 放投条目：展现形式 entry_show_type（suspension 悬浮 / in_screen 屏内）、图片、链接，以及点击方式
 * show_type（alert 弹框 / jump 跳转）。
 */
public class ActivityPutInfo {
    @JSONField(name = "entry_show_type")
    public String entryShowType;
    public ImgInfo image;
    public String link;
    @JSONField(name = "show_type")
    public String showType;

    public String getEntryShowType() {
        return entryShowType;
    }

    public ImgInfo getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getShowType() {
        return showType;
    }

    /**
     * 图片（host、dir、filepath、filename 同 {@link IndexPicBean}）：地址是四段相连。
     */
    public static class ImgInfo extends IndexPicBean {

        @Override
        public String toString() {
            // Null parts count as empty and no separator is added, so "h/", null, "p/" and "a.jpg"
            // give "h/p/a.jpg"; each part must carry its own slashes.
            return text(getHost()) + text(getDir()) + text(getFilepath()) + text(getFilename());
        }

        private static String text(String part) {
            return part == null ? "" : part;
        }
    }
}
