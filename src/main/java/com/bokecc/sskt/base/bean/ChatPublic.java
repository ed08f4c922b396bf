/*
 * Holds one chat message together with its sender and recipient users, which per the class comment
 * can be a public or a private chat. Java serialization of an instance fails unless the CCUser and
 * ChatMsg objects it holds are serializable too.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 公聊or私聊的对象
 */

public class ChatPublic implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CCUser mFrom;
    private ChatMsg mMsg;
    /**
     * Recipient user. Its accessors keep the field's m prefix in their names
     * (getmToUser/setmToUser), unlike the sender and message accessors.
     */
    private CCUser mToUser;

    public CCUser getFrom() {
        return mFrom;
    }

    public void setFrom(CCUser mFrom) {
        this.mFrom = mFrom;
    }

    public ChatMsg getMsg() {
        return mMsg;
    }

    public void setMsg(ChatMsg mMsg) {
        this.mMsg = mMsg;
    }

    public CCUser getmToUser() {
        return mToUser;
    }

    public void setmToUser(CCUser mToUser) {
        this.mToUser = mToUser;
    }
}
