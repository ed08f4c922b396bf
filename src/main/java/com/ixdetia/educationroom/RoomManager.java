/*
 * A process-wide singleton that forwards classroom events to one host listener. Enter, exit and
 * errors are logged first, so they are recorded even when no listener is set. Each method is a
 * plain pass-through for the room code; the share action is not logged and does nothing without a
 * listener.
 */
package com.ixdetia.educationroom;

import android.support.v4.view.ViewPager;

import com.ixdetia.educationroom.util.LogAarUtil;

/**
 * The classroom module's link to the host app: room entered/left, fatal room errors, and the
 * share action. The host registers a RoomEventListener; without one the events are only logged.
 */
public class RoomManager {

    /**
     * What the host app hears from the classroom.
     */
    public interface RoomEventListener {
        void onRoomEnterSuccess(String userId);

        void onRoomExit(String userId);

        /**
         * 2007 socket service lost, 2104 room full, 2105 already in the room.
         */
        void onError(int code);

        void onShare(ViewPager anchor);
    }

    private static final String TAG = "RoomManager";
    private static RoomManager sInstance;
    /**
     * Callbacks run synchronously on the thread that raised the event, since each method calls the
     * listener directly.
     */
    private RoomEventListener listener;

    private RoomManager() {
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized RoomManager getInstance() {
        if (sInstance == null) {
            sInstance = new RoomManager();
        }
        return sInstance;
    }

    public void setRoomEnterSuccess(String userId) {
        LogAarUtil.i(TAG, "room entered: " + userId);
        if (listener != null) {
            listener.onRoomEnterSuccess(userId);
        }
    }

    public void setRoomExit(String userId) {
        LogAarUtil.i(TAG, "room left: " + userId);
        if (listener != null) {
            listener.onRoomExit(userId);
        }
    }

    public void setError(int code) {
        LogAarUtil.e(TAG, "room error: " + code);
        if (listener != null) {
            listener.onError(code);
        }
    }

    public void showShareWindow(ViewPager anchor) {
        if (listener != null) {
            listener.onShare(anchor);
        }
    }
}
