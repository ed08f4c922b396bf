/*
 * MenuView calls onChanged whenever its chat or user-list panel toggles.
 */
package com.bokecc.room.drag.view.menu;

/**
 * The room menu was shown (true) or hidden (false).
 */
public interface MenuStatusListener extends StatusListener {

    void onChanged(boolean visible);
}
