/*
 * Starts and stops remote streams on the shared live room and records the ids it started
 * successfully, so that stopAllPlayingStreams can stop them all on release. The set keeps
 * insertion order and holds each id once.
 */
package com.bokecc.stream.zego;

import android.view.View;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plays remote streams through the live room and remembers which ones it started.
 */
public class ZegoPlayStreamManager {

    private static final String TAG = "ZegoPlayStreamManager";
    private static ZegoPlayStreamManager sInstance;
    private final Set<String> playing = new LinkedHashSet<>();

    private ZegoPlayStreamManager() {
    }

    public static synchronized ZegoPlayStreamManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoPlayStreamManager();
        }
        return sInstance;
    }

    public void setPlayerCallback(IZegoLivePlayerCallback callback) {
        ZegoSdkManager.getInstance().getLiveRoom().setZegoLivePlayerCallback(callback);
    }

    public boolean startPlayingStream(String streamId, View view) {
        boolean ok = ZegoSdkManager.getInstance().getLiveRoom().startPlayingStream(streamId, view);
        Tools.log(TAG, "startPlayingStream:" + streamId + "," + ok);
        if (ok) {
            playing.add(streamId);
        }
        return ok;
    }

    public boolean stopPlayingStream(String streamId) {
        // The id is removed before the room call, so it is forgotten even when stopping fails.
        playing.remove(streamId);
        return ZegoSdkManager.getInstance().getLiveRoom().stopPlayingStream(streamId);
    }

    void stopAllPlayingStreams() {
        // Iterates over a copy because stopPlayingStream removes from the set; looping over the
        // set itself would throw ConcurrentModificationException.
        for (String streamId : new ArrayList<>(playing)) {
            stopPlayingStream(streamId);
        }
    }
}
