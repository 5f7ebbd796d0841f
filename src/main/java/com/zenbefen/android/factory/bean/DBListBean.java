package com.zenbefen.android.factory.bean;

/**
 * A cached server answer in the local database: the answer's text under its key (the URL).
 */
public class DBListBean {

    private int id;
    private String name;
    private String data;
    private long save_time;

    public String getData() {
        return data;
    }
}
