/*
 * Single-method callback that a caller runs when a click happens.
 */
package com.bokecc.room.drag.view.drawboard.listener;

public interface ClickCallback {
    void onClick();
}
