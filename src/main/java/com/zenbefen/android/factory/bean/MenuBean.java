package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A services-page category tab: title, name, colour (lmsz, a colour string) and how many rows it heads. */
public class MenuBean implements Serializable {
    private String title;
    private String name;
    private String lmsz;
    private int childCount;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getLmsz() {
        return lmsz;
    }

    public int getChildCount() {
        return childCount;
    }
}
