/*
 * Holds one message's fields as mutable values with plain accessors; nothing is checked, so type
 * may hold values other than the two named and msg may be null.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * The message part of a chat: its type (0 text, 1 image), text or image url, time, and the
 * sensitive-word filter flag the server sets on it.
 */
public class ChatMsg implements Serializable {
    private int type;
    private String msg;
    /**
     * Kept as a String, so the time is stored exactly as set and never parsed here.
     */
    private String time;
    /** non-zero when the server filtered the message */
    private int filterChat;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFilterChat() {
        return filterChat;
    }

    public void setFilterChat(int filterChat) {
        this.filterChat = filterChat;
    }
}
