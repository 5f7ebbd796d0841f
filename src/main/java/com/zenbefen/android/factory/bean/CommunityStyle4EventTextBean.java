/*
 * A Serializable form field with id, title and state as strings, all null until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** 报名表单的一个标准字段：id、名称（title）和是否默认必选（state 为 "1"）。 */
public class CommunityStyle4EventTextBean implements Serializable {

    private String id;
    private String title;
    /**
     * Since state is text, "1".equals(getState()) is the null-safe test, and a null state reads as
     * not required.
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
