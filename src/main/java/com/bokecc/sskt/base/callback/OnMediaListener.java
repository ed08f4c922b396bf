/*
 * Covers per-user video and audio toggles, camera angle changes and screen sharing; the toggles
 * and screen share also carry fromUser flags.
 */
package com.bokecc.sskt.base.callback;

/**
 * 媒体接口
 */
public interface OnMediaListener {
    void onVideo(String userId, boolean type, boolean fromUser);

    void onAudio(String userId, boolean type, boolean fromUser);

    void onCameraAngle(String position, String userId);

    void onScreenShare(String screenId, boolean fromUser);

}
