package com.bokecc.room.drag.view.activity;

import com.bokecc.room.drag.view.menu.StatusListener;

/**
 * The status listener the student screen gives its chat panel; the student's one-to-one menu has
 * no state for the panel to follow.
 */
public class RoomCallback implements StatusListener {
}
