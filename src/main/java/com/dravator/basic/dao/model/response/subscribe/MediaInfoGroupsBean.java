package com.dravator.basic.dao.model.response.subscribe;

/** A group a media may join. */
public class MediaInfoGroupsBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
