/*
 * Carries a column's id, name and extension type as strings, each null until its setter runs.
 */
package com.zenbefen.android.factory.bean;

/**
 * 社区3.0 栏目：id、名称和扩展类型（_extend._ext_type）。
 */
public class Community3HarvestColumnBean {
    private String id;
    private String name;
    private String ext_type;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExt_type(String ext_type) {
        this.ext_type = ext_type;
    }
}
