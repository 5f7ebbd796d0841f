/*
 * Holds the four strings of a shop session, each with a getter and a setter. The int id has no
 * accessor, so no method in this class reads or writes it.
 */
package com.zenbefen.android.factory.bean;

/**
 * The shop (YouZan) session the login answer carries, kept in the local database.
 */
public class YouZanBean {

    /**
     * Starts at 0 and no method here changes it.
     */
    private int id;
    private String youzan_access_token;
    /**
     * The cookie key and value are stored separately; a caller pairs them to form one cookie.
     */
    private String youzan_cookie_key;
    private String youzan_cookie_value;
    private String youzan_open_user_id;

    public String getYouzan_access_token() {
        return youzan_access_token;
    }

    public void setYouzan_access_token(String youzan_access_token) {
        this.youzan_access_token = youzan_access_token;
    }

    public String getYouzan_cookie_key() {
        return youzan_cookie_key;
    }

    public void setYouzan_cookie_key(String youzan_cookie_key) {
        this.youzan_cookie_key = youzan_cookie_key;
    }

    public String getYouzan_cookie_value() {
        return youzan_cookie_value;
    }

    public void setYouzan_cookie_value(String youzan_cookie_value) {
        this.youzan_cookie_value = youzan_cookie_value;
    }

    public String getYouzan_open_user_id() {
        return youzan_open_user_id;
    }

    public void setYouzan_open_user_id(String youzan_open_user_id) {
        this.youzan_open_user_id = youzan_open_user_id;
    }
}
