/*
 * Single no-argument callback; the event carries no data with it.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnTeacherDownListener {
    void onTeacherDown();
}
