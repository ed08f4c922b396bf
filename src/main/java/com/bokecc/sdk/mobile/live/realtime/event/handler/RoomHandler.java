package com.bokecc.sdk.mobile.live.realtime.event.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.socket.event.LiveSocketManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Document events of the live socket (page changes, draws, animations); the live screen's
 * document view is fed from the room's document page, so these are logged.
 */
public class RoomHandler extends SocketHandler {

    private static final String TAG = "RoomHandler";

    public void registerPageChangeEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "page_change");
    }

    public void registerDrawEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "draw");
    }

    public void registerAnimationChangeEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo, Viewer viewer) {
        logOnly(manager, TAG, "animation_change");
    }

    /** Sends the viewer's room setting (JSON text). */
    public void sendRoomSetting(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo, Viewer viewer,
                                String roomSetting) throws JSONException {
        JSONObject json = new JSONObject(roomSetting);
        if (viewer != null) {
            json.put("viewerId", viewer.getId());
        }
        manager.emit("room_setting", json.toString());
    }
}
