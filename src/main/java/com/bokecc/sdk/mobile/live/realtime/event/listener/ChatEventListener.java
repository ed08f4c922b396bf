/*
 * The callback surface for room events. ConnectionHandler calls onPublishStream and onEndStream on
 * stream_start and stream_end; endNormal is true unless the payload says otherwise.
 */
package com.bokecc.sdk.mobile.live.realtime.event.listener;

import com.bokecc.sdk.mobile.live.pojo.PunchAction;

/**
 * Room events of the live socket: authorisation, stream start and end, announcements, check-ins
 * and nickname changes.
 */
public interface ChatEventListener {
    void onAuthorized();

    void onPublishStream();

    void onEndStream(boolean endNormal);

    void onAnnouncement(boolean isRemove, String announcement);

    void onStartPunch(PunchAction action);

    void onStopPunch(PunchAction action);

    void onNickNameChange(String nickName);
}
