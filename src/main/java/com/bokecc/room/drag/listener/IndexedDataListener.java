package com.bokecc.room.drag.listener;

/**
 * Receives an index together with an arbitrary payload.
 */
public interface IndexedDataListener {

    /**
     * Receives a position index together with a payload whose type the caller decides.
     */
    void onDataEvent(int index, Object data);
}
