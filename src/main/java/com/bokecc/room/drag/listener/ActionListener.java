/*
 * A single no-argument callback invoked when some action occurs.
 */
package com.bokecc.room.drag.listener;

public interface ActionListener {
    void onAction();
}
