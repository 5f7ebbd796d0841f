package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.bean.IndexPicBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一页聊天室消息（fastjson 读取）：messages，由旧到新。
 */
public class ChatInfo implements Serializable {
    private ArrayList<ChatMessage> messages;

    public ArrayList<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<ChatMessage> messages) {
        this.messages = messages;
    }
    /** A picture as the server sends it: host, dir, filepath and filename (the parts of IndexPicBean). */
    public static class MediaInfo extends IndexPicBean {

        /** The picture's address. */
        @Override
        public String toString() {
            return (getHost() == null ? "" : getHost()) + (getDir() == null ? "" : getDir())
                    + (getFilepath() == null ? "" : getFilepath()) + (getFilename() == null ? "" : getFilename());
        }
    }

    /** One chat message: id, the sender's avatar and name, time (Unix seconds), text, whether the user liked it (1/0) and the like count. */
    public static class ChatMessage implements Serializable {
        private String id;
        private MediaInfo avatar;
        private String name;
        private String time;
        private String message;
        private int like;
        private String likeNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public MediaInfo getAvatar() {
            return avatar;
        }

        public void setAvatar(MediaInfo avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }
    }
}
