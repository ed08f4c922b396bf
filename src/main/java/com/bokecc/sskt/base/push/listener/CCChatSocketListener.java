/*
 * Callback contract with two methods, each handed a single string argument.
 */
package com.bokecc.sskt.base.push.listener;

public interface CCChatSocketListener {
    void chatmessagelistener(String string);
    void chatimagelistener(String string);
}
