/*
 * Mutable record filled field by field through its setters. No getter derives anything, so any
 * field an answer left out reads as null. A platform-list entry carries only mark, so code that
 * reads one must not rely on the member fields.
 */
package com.zenbefen.android.factory.bean;

/**
 * One user record from the member calls (login, member info), or one login platform from the
 * platform list, where only mark ("shouji", "sina", "qq", "weixin") is set.
 */
public class UserBean {

    private String mark;
    /**
     * Stored exactly as given; this class neither checks the token nor tracks its expiry.
     */
    private String access_token;
    private String member_id;
    private String member_name;
    private String avatar;
    private String email;
    private String mobile;
    /**
     * A String, not a boolean, and this class defines none of its values; compare it as text.
     */
    private String isSign;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
