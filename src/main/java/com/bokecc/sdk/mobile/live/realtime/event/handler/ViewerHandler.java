/*
 * Handles the viewer events of a LiveSocketManager and emits events tagged with the viewer. Every
 * register method stores the manager it receives, and the send methods emit through that stored
 * manager. The sends therefore do nothing until a register call has run, and the most recently
 * registered manager is the one used. room_user_count is parsed into an int for the room listener;
 * the teacher list and join/leave reminders are only logged.
 */
package com.bokecc.sdk.mobile.live.realtime.event.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.realtime.event.base.SocketEventListener;
import com.bokecc.sdk.mobile.live.socket.event.LiveSocketManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Viewer events of the live socket: the number of viewers goes to the room listener; teacher
 * lists and join/leave reminders are logged. The send calls emit the viewer's events.
 */
public class ViewerHandler extends SocketHandler {

    private static final String TAG = "ViewerHandler";
    private LiveSocketManager manager;

    public void registerRoomUserCountEvent(final DWLiveListener listener, LiveSocketManager manager, Viewer viewer) {
        this.manager = manager;
        manager.on("room_user_count", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                if (listener == null || args == null || args.length == 0 || args[0] == null) {
                    return;
                }
                try {
                    // The argument may arrive as a number or as text, and its trimmed string form
                    // is parsed. " 42" gives 42, while "4.2" or "" throws and is only logged.
                    listener.onUserCountMessage(Integer.parseInt(String.valueOf(args[0]).trim()));
                } catch (NumberFormatException e) {
                    ELog.e(TAG, "room_user_count: " + args[0]);
                }
            }
        });
    }

    public void registerRoomTeachersEvent(DWLiveListener listener, LiveSocketManager manager) {
        this.manager = manager;
        logOnly(manager, TAG, "room_teachers");
    }

    public void registerInOutRemindEvent(DWLiveListener listener, LiveSocketManager manager) {
        this.manager = manager;
        logOnly(manager, TAG, "in_out_remind");
    }

    /**
     * Always returns an object, which is empty for a null viewer. A null id or name leaves that
     * key out, because put with a null value removes the key.
     */
    private static JSONObject viewerJson(Viewer viewer) throws JSONException {
        JSONObject json = new JSONObject();
        if (viewer != null) {
            json.put("viewerId", viewer.getId());
            json.put("viewerName", viewer.getName());
        }
        return json;
    }

    /**
     * Delegates directly to sendViewerEvent with the same event name.
     */
    public void broadcastViewer(Viewer viewer, DWLiveListener listener, String event) {
        sendViewerEvent(viewer, listener, event);
    }

    public void sendViewerEvent(Viewer viewer, DWLiveListener listener, String event) {
        if (manager == null) {
            return;
        }
        try {
            manager.emit(event, viewerJson(viewer).toString());
        } catch (JSONException e) {
            ELog.e(TAG, event + ": " + e);
        }
    }

    public void sendViewerEventWithList(Viewer viewer, DWLiveListener listener, String event, ArrayList<String> ids) {
        if (manager == null) {
            return;
        }
        try {
            JSONObject json = viewerJson(viewer);
            // The ids sit under "ids" next to the viewer fields, for example
            // {"viewerId":"v1","viewerName":"A","ids":["x","y"]}.
            json.put("ids", new JSONArray(ids));
            manager.emit(event, json.toString());
        } catch (JSONException e) {
            ELog.e(TAG, event + ": " + e);
        }
    }

    public void sendViewerInfo(DWLiveListener listener, Viewer viewer) {
        // Emits viewer_info with the viewer's id and name through the stored manager, or nothing
        // if no register call has run.
        sendViewerEvent(viewer, listener, "viewer_info");
    }
}
