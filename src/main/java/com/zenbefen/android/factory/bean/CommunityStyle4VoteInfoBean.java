/*
 * Holds one vote summary as fields set through setters. The whole summary can be serialized
 * together with its option list, because ArrayList, each CommunityStyle4VoteOptionBean and that
 * bean's IndexPicBean all implement Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 列表项里的投票摘要：选项数、总票数和各选项。 */
public class CommunityStyle4VoteInfoBean implements Serializable {

    private String id;
    private int option_num;
    private String show_progress;
    /**
     * Kept as an int, while each option's num is text, so summing the options means parsing every
     * num first.
     */
    private int total_num;
    private ArrayList<CommunityStyle4VoteOptionBean> voteOptions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOption_num(int option_num) {
        this.option_num = option_num;
    }

    public String getShow_progress() {
        return show_progress;
    }

    public void setShow_progress(String show_progress) {
        this.show_progress = show_progress;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setVoteOptions(ArrayList<CommunityStyle4VoteOptionBean> voteOptions) {
        this.voteOptions = voteOptions;
    }
}
