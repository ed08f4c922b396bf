/*
 * Receives chat messages with sender and receiver users, mute events for one user or for everyone,
 * and errors as text.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;

public interface CCChatListener {

    void onReceived(CCUser fromUser, CCUser toUser, ChatMsg msg, boolean forUser);

    void onChatGagOne(String userId, boolean isBan);

    void onChatGagAll(boolean isBanAll);

    void onError(String msg);
}
