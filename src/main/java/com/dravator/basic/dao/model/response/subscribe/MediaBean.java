package com.dravator.basic.dao.model.response.subscribe;

/** The subscribed media a news row comes from, and whether the member subscribes to it. */
public class MediaBean {
    private String id;
    private String mediaId;
    private int isSubScribe;

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getIsSubScribe() {
        return isSubScribe;
    }

    public void setIsSubScribe(int isSubScribe) {
        this.isSubScribe = isSubScribe;
    }
}
