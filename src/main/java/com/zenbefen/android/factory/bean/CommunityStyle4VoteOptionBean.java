/*
 * Carries one vote option as text fields plus an optional picture, read and written through paired
 * getters and setters with no checks in between.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** 投票摘要里的一个选项。 */
public class CommunityStyle4VoteOptionBean implements Serializable {

    private String id;
    private String num;
    private String title;
    /**
     * Kept as text and null until set, so any share shown for the option has to be parsed by the
     * caller.
     */
    private String vote_rate;
    private IndexPicBean indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVote_rate() {
        return vote_rate;
    }

    public void setVote_rate(String vote_rate) {
        this.vote_rate = vote_rate;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }
}
