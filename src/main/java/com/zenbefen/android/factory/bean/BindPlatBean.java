package com.zenbefen.android.factory.bean;

/**
 * How an account can reset its password (answer of the reset-mode lookup): the account type, the
 * member and platform ids, and whether a verification code is needed.
 */
public class BindPlatBean {

    private String type;
    private String member_id;
    private String platform_id;
    private String is_resetpassword_verifycode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setIs_resetpassword_verifycode(String is_resetpassword_verifycode) {
        this.is_resetpassword_verifycode = is_resetpassword_verifycode;
    }
}
