/*
 * Holds a comment and its replies, with every count, time and status kept as text. Replies reuse
 * this same class, so one type represents both levels of the thread. Nothing here validates or
 * converts values, and every field is null until set.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 社区3.0 评论或回复：一条评论及其回复列表（reply_list 只深一层）；status 为审核状态（0 待审核、1 已通过、2 已打回），post_title 为所评帖子的标题。
 */
public class Community3CommentBean {
    private String id;
    private String site_id;
    private String content;
    private String user_name;
    private String create_time;
    private String post_id;
    private String reply_count;
    private String avatar;
    /**
     * A null list means no replies were set, which differs from an empty list, so callers
     * iterating over it must check for null first.
     */
    private ArrayList<Community3CommentBean> reply_list;
    /**
     * Status codes are strings, so compare them as "1".equals(getStatus()); this gives false,
     * rather than throwing, when status is null.
     */
    private String status;
    private String post_title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * alter this bean.
     */
    public ArrayList<Community3CommentBean> getReply_list() {
        return reply_list;
    }

    public void setReply_list(ArrayList<Community3CommentBean> reply_list) {
        this.reply_list = reply_list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }
}
