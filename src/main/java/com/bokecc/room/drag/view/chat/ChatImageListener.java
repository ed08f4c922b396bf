package com.bokecc.room.drag.view.chat;

/**
 * Given to the message list by the chat panels that show pictures.
 */
public interface ChatImageListener {
}
