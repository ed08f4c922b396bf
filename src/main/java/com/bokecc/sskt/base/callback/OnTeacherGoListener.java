/*
 * Single-method callback that receives one boolean, playVideoFlag, passed as given.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnTeacherGoListener {
    void OnTeacherGo(boolean playVideoFlag);
}
