/*
 * Classroom control events: hand-up type and state, queue updates as a user list or as a raw
 * string, int update codes, kick-out, setting results and a room context trigger.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.UserSettingResult;

import java.util.ArrayList;

public interface OnBarLeyListener{

    void onHandup(String type, boolean status);
    void onUserQueueMai(ArrayList<CCUser> list);
    void onQueueMai(String data);
    void onUpdate(int type);
    void onKickOut(String userId);
    void onAllowKickOut();
    void switchSetting(UserSettingResult res);
    void onRoomContext(String trigger);
}
