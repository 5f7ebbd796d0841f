package com.zenbefen.android.factory.model;

import java.io.Serializable;

/**
 * 一个频道当前的聊天室（fastjson 读取）：info.chatroom_id。
 */
public class ChatRoomInfo implements Serializable {
    private RoomInfo info;

    public RoomInfo getInfo() {
        return info;
    }

    public void setInfo(RoomInfo info) {
        this.info = info;
    }

    /** The room: its chatroom_id. */
    public static class RoomInfo implements Serializable {
        private String chatroomId;

        public String getChatroomId() {
            return chatroomId;
        }

        public void setChatroomId(String chatroomId) {
            this.chatroomId = chatroomId;
        }
    }
}
