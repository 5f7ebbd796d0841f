/*
 * Holds a news item that a post cites: brief, title, link and index picture. Because the class is
 * Serializable, a non-null indexpic must itself be Serializable for writeObject to succeed.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** 帖子引用的新闻。 */
public class CommunityStyle4ExtendNews implements Serializable {

    private String brief;
    private String title;
    private String link_url;
    /**
     * Null until setIndexpic runs, so a cover view must handle a missing picture.
     */
    private IndexPicBean indexpic;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }
}
