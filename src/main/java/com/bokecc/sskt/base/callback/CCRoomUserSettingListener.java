/*
 * Reports, for each user id, whether that user may draw.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 学生功能回调
 */
public interface CCRoomUserSettingListener {
    void isAllowDraw(String userid, boolean isAllow);
}
