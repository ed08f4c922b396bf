/*
 * Holds a list of past chat messages and an isSelf flag; the getter returns the stored list
 * itself, null until set.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * 当前类注释: 服务端返回的历史记录
 */

public class ChatMsgHistory {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<ChatPublic> mChatHistory;

    public ArrayList<ChatPublic> getChatHistoryData() {
        return mChatHistory;
    }

    public void setChatHistoryData(ArrayList<ChatPublic> chatHistory) {
        mChatHistory = chatHistory;
    }

    private boolean isSelf;

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
