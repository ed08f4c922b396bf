// Stand-in for the ZEGO LiveRoom SDK (old vendor jar), zegoavkit2: sound-level monitor. With no audio here it reports silence (level 0) every cycle on the main thread while started.
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.List;

/**
 * While started, every 200 ms it sends a level-0 entry for each playing stream id and one for the
 * publishing id; the real monitor reports measured levels.
 */
public class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoSoundLevelCallback callback;
    private int cycleMs = 200;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            IZegoSoundLevelCallback cb = callback;
            if (cb != null) {
                List<String> playing = ZegoLiveRoom.playingStreamIds();
                ZegoSoundLevelInfo[] infos = new ZegoSoundLevelInfo[playing.size()];
                for (int i = 0; i < infos.length; i++) {
                    infos[i] = new ZegoSoundLevelInfo(playing.get(i), 0f);
                }
                cb.onSoundLevelUpdate(infos);
                cb.onCaptureSoundLevelUpdate(new ZegoSoundLevelInfo(ZegoLiveRoom.publishingStreamId(), 0f));
            }
            handler.postDelayed(this, cycleMs);
        }
    };

    private ZegoSoundLevelMonitor() {
    }

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        if (!started) {
            started = true;
            handler.postDelayed(tick, cycleMs);
        }
        return true;
    }

    public boolean stop() {
        started = false;
        handler.removeCallbacks(tick);
        return true;
    }

}
