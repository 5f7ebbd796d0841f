/*
 * Holds one comment on a post entirely as strings: author, text, address, time, praise state and
 * count, and certification and admin flags. post_id and reply_id link it to other records only by
 * id, and nothing here resolves them. The class is Serializable with no declared serialVersionUID,
 * so any field change alters the computed stream identity.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** 帖子的一条评论。 */
public class CommunityStyle4PostCommentBean implements Serializable {

    private String id;
    private String site_id;
    private String address;
    private String content;
    private String post_id;
    private String reply_id;
    private String user_name;
    private String user_id;
    private String create_time;
    /**
     * is_praise and praise_num are independent strings. Liking a comment locally therefore needs
     * both setIs_praise and setPraise_num; for example "4" becomes
     * String.valueOf(Integer.parseInt("4") + 1), which is "5".
     */
    private String is_praise;
    private String praise_num;
    private String v_certified;
    private String is_admin;
    /**
     * The avatar here is a plain string, unlike the ImageData avatar of CommunityColumnBean, so
     * code written for one type does not accept the other.
     */
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getV_certified() {
        return v_certified;
    }

    public void setV_certified(String v_certified) {
        this.v_certified = v_certified;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
