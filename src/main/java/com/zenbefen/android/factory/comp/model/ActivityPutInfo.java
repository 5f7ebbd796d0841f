package com.zenbefen.android.factory.comp.model;

import com.alibaba.fastjson.annotation.JSONField;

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
     * 图片：地址是 host + dir + filepath + filename。
     */
    public static class ImgInfo {
        public String host;
        public String dir;
        public String filepath;
        public String filename;

        @Override
        public String toString() {
            return text(host) + text(dir) + text(filepath) + text(filename);
        }

        private static String text(String part) {
            return part == null ? "" : part;
        }
    }
}
