/*
 * Callback contract for live-session events that mixes string arguments, Count beans, primitive
 * flags and several no-argument notifications. The interface has no default methods, so every
 * implementer must define all of its members even when it ignores most of them.
 */
package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.Count;

/**
 * 说明:直播事件的回调
 */

public interface CCLiveSocketListener {
    void speakContextListener(String jsonStr);
    void speakUserContextListener(String jsonStr);
    void startlivelistener(String jsonStr);
    void stoplistener(String jsonStr);
    void teatcherdownlistener();
    void roomusercountlistener(Count ret);
    void devicefaillistener(String string);
    void locklistener(String string);
    void KickOutListener(String string);
    void audienceUserNumber(Count ret);
    void audienceUserChange();
    void RoomContextListener(String string);
    void usersettinglistener(String string);

    void changeToTalk();
    void changeToAuLow();
    void OnTalkerAudioStatus(int status);
    void onAllowAudio(boolean isArrow);
    void onGag(boolean isGag);
    void onAllowKickOut();
    void onUpdateLianmaiMode(int lianmaiMode);

    void onTeacherSwitchPlatform(String params, String extraParams);
    void onTalkerSwitchPlatform();
    void onDownMaiStudySelf(int state);
    void onFollow(String message);
    void onUpdate(int state);
    /**
     * Both dimensions arrive as strings, so any numeric use needs parsing by the implementer.
     */
    void videoScale(String width,String height);
}
