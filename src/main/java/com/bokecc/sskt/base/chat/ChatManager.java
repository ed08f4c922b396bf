/*
 * Contains only a private log tag string and has no methods.
 */
package com.bokecc.sskt.base.chat;

public class ChatManager{
	private final String TAG = "CCChatManager";
}
