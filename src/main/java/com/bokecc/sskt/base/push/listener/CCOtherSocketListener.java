/*
 * Callback contract for assorted events. Several methods receive org.json JSONObject instances,
 * and the rest take strings, a CCCustomBean, an int, a boolean or no argument at all.
 */
package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.CCCustomBean;

import org.json.JSONObject;

public interface CCOtherSocketListener {
    void roombroadcastlistener(String string);
    void information(CCCustomBean ret);
    void publishStreamEvent(String string, String string1);
    void mediaSync(JSONObject jsonObject);
    void audioSync(JSONObject jsonObject);
    void avMedia(JSONObject jsonObject);
    void roomGroup(int i);
    void changeRole();
    void publishMessage(JSONObject jsonObject);
    void speakRotate(int passive);
    void rtmp_sync(boolean ret);
    void warmOpen(String string);
    void warmClose(String string);
    void AnnouncementListener(String string);

    /**
     * switchOn and switchOff take no arguments, so neither notification carries a payload.
     */
    void switchOn();

    void switchOff();
}
