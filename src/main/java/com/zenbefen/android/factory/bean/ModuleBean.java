package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A module shortcut: its name, icon address and link. */
public class ModuleBean implements Serializable {
    private String name;
    private String icon;
    private String outlink;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getOutlink() {
        return outlink;
    }
}
