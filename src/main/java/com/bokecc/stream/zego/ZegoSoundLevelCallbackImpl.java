/*
 * Converts the SDK's sound-level reports into CCStreamSoundLevelInfo objects for the manager's
 * listener: one list per played-stream update and one object per capture update. A null listener
 * or null input drops the report.
 */
package com.bokecc.stream.zego;

import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound levels of the played streams (keyed by the user id before the first '-') and of the
 * local capture (empty user id).
 */
class ZegoSoundLevelCallbackImpl implements IZegoSoundLevelCallback {
    final ZegoLiveManager manager;

    ZegoSoundLevelCallbackImpl(ZegoLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos) {
        if (manager.liveManagerListener == null || infos == null) {
            return;
        }
        List<CCStreamSoundLevelInfo> list = new ArrayList<>();
        for (ZegoSoundLevelInfo info : infos) {
            CCStreamSoundLevelInfo level = new CCStreamSoundLevelInfo();
            // The user id is the part of the stream id before the first '-'. "u7-0" gives "u7", an
            // id with no '-' is kept whole, and a null id becomes "".
            level.setUserId(info.streamID == null ? "" : info.streamID.split("-")[0]);
            level.setSoundLevel(info.soundLevel);
            list.add(level);
        }
        manager.liveManagerListener.onSoundLevelUpdate(list);
    }

    @Override
    public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info) {
        if (manager.liveManagerListener == null || info == null) {
            return;
        }
        CCStreamSoundLevelInfo level = new CCStreamSoundLevelInfo();
        // The local capture uses an empty user id, which the played-stream path also produces for
        // a null stream id.
        level.setUserId("");
        level.setSoundLevel(info.soundLevel);
        manager.liveManagerListener.onCaptureSoundLevelUpdate(level);
    }
}
