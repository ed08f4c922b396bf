/*
 * Callback interface with one no-argument method that implementers use to be told an event
 * occurred.
 */
package com.bokecc.room.drag.view.multimedia;

public interface MultimediaEventListener {
    void onEvent();
}
