/*
 * Reports a lock change as a type string and a boolean status.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 教室消息解析接口
 */
public interface OnLockListener {
    void onLock(String type, boolean status);
}
