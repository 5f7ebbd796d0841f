/*
 * Bundles a vote's settings, counts, status flags and times with its option list, so the whole
 * vote serializes as one object. Every setter stores its argument as it is, so null, empty or
 * non-numeric text reaches whoever reads the getter. Single or multiple choice, the selection
 * limits and the per-vote and daily counts are separate fields, each read on its own.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable vote configuration whose numbers are all text, so callers parse them.
 */
public class ModOptionBean implements Serializable {
    /**
     * type and is_multi_select both describe single or multiple choice, and nothing keeps them
     * consistent.
     */
    private String type;//单选 多选
    /**
     * max and min are not checked against each other or against the number of options.
     */
    private String max;
    /**
     * Stored as text with no default, so reading it before setMin returns null, and
     * Integer.parseInt on that throws.
     */
    private String min;
    private String total_num;
    /**
     * times and daily_times are separate counters, and neither setter adjusts the other.
     */
    private String times;//投票次数
    /**
     * Kept as text and not tied to options.size(), so the two can differ.
     */
    private String option_num;
    private String daily_times;
    private String is_multi_select;//单选 多选
    /**
     * A text flag rather than a boolean, so callers compare strings.
     */
    private String show_progress;//是否显示进度
    private String voter_num;//投票数量
    /**
     * Status as text. A caller decides whether the vote has ended by comparing this value, and
     * nothing here derives it from end_time.
     */
    private String vote_status;//投票是否结束
    /**
     * start_time and end_time are stored as the given text, with no check on their order.
     */
    private String start_time;
    private String end_time;
    private String is_bind_mobile;//是否需要获取手机号
    private String create_time;
    /**
     * Each CommunityStyle4OptionPropertiesBean must be Serializable for this bean to serialize.
     */
    private ArrayList<CommunityStyle4OptionPropertiesBean> options;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getOption_num() {
        return option_num;
    }

    public void setOption_num(String option_num) {
        this.option_num = option_num;
    }

    public ArrayList<CommunityStyle4OptionPropertiesBean> getOptions() {
        // Returns the stored list itself, not a copy.
        return options;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getOptions.
     */
    public void setOptions(ArrayList<CommunityStyle4OptionPropertiesBean> options) {
        this.options = options;
    }


    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getDaily_times() {
        return daily_times;
    }

    public void setDaily_times(String daily_times) {
        this.daily_times = daily_times;
    }

    public String getIs_multi_select() {
        return is_multi_select;
    }

    public void setIs_multi_select(String is_multi_select) {
        this.is_multi_select = is_multi_select;
    }

    public String getShow_progress() {
        return show_progress;
    }

    public void setShow_progress(String show_progress) {
        this.show_progress = show_progress;
    }

    public String getVoter_num() {
        return voter_num;
    }

    public void setVoter_num(String voter_num) {
        this.voter_num = voter_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getVote_status() {
        return vote_status;
    }

    public void setVote_status(String vote_status) {
        this.vote_status = vote_status;
    }

}
