/*
 * Tags nest through programList, a list of this same type, so a tag can hold further tags as deep
 * as the data goes.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 社区3.0 话题标签或节目：id、标题，以及可选的下级列表（programList）。
 */
public class Community3TagBean {
    private String id;
    private String title;
    /**
     * Null unless setProgramList is called, which differs from an empty list.
     */
    private ArrayList<Community3TagBean> programList;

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

    public void setProgramList(ArrayList<Community3TagBean> programList) {
        this.programList = programList;
    }
}
