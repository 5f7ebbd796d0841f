package com.zenbefen.android.factory.bean;

/** A ranked subscription site: cover, name, article count and site id. */
public class Harvest6ItemBean {
    private String imgUrl;
    private String name;
    private String article_num;
    private String site_id;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getArticle_num() {
        return article_num;
    }

    public String getSite_id() {
        return site_id;
    }
}
