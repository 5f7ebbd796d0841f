package com.dravator.basic.dao.model.response.news;

/** The reading count of one news item ("id_contentType" in a list answer). */
public class NewsPropertiesBean {
    private String id;
    private int readCount;

    public String getId() {
        return id;
    }

    public int getReadCount() {
        return readCount;
    }
}
