/*
 * Holds one row's video as mutable fields filled by setters. It computes nothing, so position,
 * orientation and addresses stay exactly as the caller set them, and it is Serializable because
 * all fields are Strings or primitives.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The video of one list row, put on the row's cover as its tag and handed to the floating list
 * player when the cover is tapped.
 */
public class ListVideoBean implements Serializable {

    /**
     * A plain int that defaults to 0, so an unset position cannot be told apart from the first
     * row.
     */
    private int position;
    private String url;
    private String title;
    private String id;
    private String content_url;
    private String module_id;
    private String img_url;
    private boolean isVertical;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Named getIsVertical, so callers must use this exact name. It returns false until
     * setIsVertical is called.
     */
    public boolean getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }
}
