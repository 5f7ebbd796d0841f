package com.dravator.basic.dao.model.response.news;

/** The article a news row opens. */
public class NewsArticleBean {
    private String id;

    public String getId() {
        return id;
    }
}
