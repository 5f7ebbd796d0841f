package com.zenbefen.android.factory.util.praise;

/**
 * A praise kept in the local database: which content (content id and module id) and the praise
 * count shown after it.
 */
public class DBPraiseBean {

    private int id;
    private String content_id;
    private String module_id;
    private String praiseNum;

    DBPraiseBean() {
    }

    DBPraiseBean(String contentId, String moduleId, String praiseNum) {
        this.content_id = contentId;
        this.module_id = moduleId;
        this.praiseNum = praiseNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }
}
