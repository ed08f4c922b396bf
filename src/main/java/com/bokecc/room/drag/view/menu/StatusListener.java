package com.bokecc.room.drag.view.menu;

/**
 * What the chat panel is given to follow the room menu's state (see MenuStatusListener).
 */
public interface StatusListener {
}
