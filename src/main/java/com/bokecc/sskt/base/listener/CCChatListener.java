/*
 * Delivers chat image and chat text messages as raw strings.
 */
package com.bokecc.sskt.base.listener;

public interface CCChatListener {
    void chatimagelistener(String message);
    void chatmessagelistener(String message);
}
