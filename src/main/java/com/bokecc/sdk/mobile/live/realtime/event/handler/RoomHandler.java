/*
 * Registers the document events of a LiveSocketManager and sends the viewer's room settings.
 * page_change is the only event acted on: its JSON is handed as text to the DocView held by the
 * DWLive singleton. The DocView is looked up again on each event. draw and animation_change are
 * only logged.
 */
package com.bokecc.sdk.mobile.live.realtime.event.handler;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.realtime.event.base.SocketEventListener;
import com.bokecc.sdk.mobile.live.socket.event.LiveSocketManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Document events of the live socket: page changes go to the document view of the room
 * (DWLive's, when the room has a document panel); draws and animations are logged.
 */
public class RoomHandler extends SocketHandler {

    private static final String TAG = "RoomHandler";

    public void registerPageChangeEvent(DWLiveListener listener, LiveSocketManager manager, final TemplateInfo templateInfo) {
        manager.on("page_change", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                JSONObject json = json(args);
                // The view is read per event, not at registration, so a doc view set after
                // registering still receives page changes. A null view drops them.
                DocView docView = DWLive.getInstance().getDocView();
                // A null template counts as having a document panel. A pdfView other than "1"
                // drops every page change.
                if (json != null && docView != null && (templateInfo == null || "1".equals(templateInfo.getPdfView()))) {
                    docView.onChangePage(DWPlayScene.LIVE, json.toString());
                }
            }
        });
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
        // Malformed roomSetting throws JSONException to the caller before anything is emitted. An
        // existing viewerId key in the setting is replaced by the viewer's id.
        JSONObject json = new JSONObject(roomSetting);
        if (viewer != null) {
            json.put("viewerId", viewer.getId());
        }
        manager.emit("room_setting", json.toString());
    }
}
