/*
 * Single-method callback that receives a teacher id when operation switches.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnSwitchOperateListener {
    void onSwitchOperate(String teacherId);
}
