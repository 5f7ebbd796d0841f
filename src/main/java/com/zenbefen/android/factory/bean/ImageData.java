/*
 * Describes one picture. Its public url, width and height fields can be read directly or through
 * the getters, which return the same values.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一张图片：完整地址，原图宽高（像素，未知为 0），中等尺寸图地址，以及服务器上这张图片的 id（module_id，删除图片时用）。
 */
public class ImageData implements Serializable {
    public String url;
    public int width;
    /**
     * Ints that default to 0, so a caller computing a ratio such as height / width must guard
     * against 0 first.
     */
    public int height;
    private String module_id;
    private String medium_image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setMedium_image(String medium_image) {
        this.medium_image = medium_image;
    }
}
