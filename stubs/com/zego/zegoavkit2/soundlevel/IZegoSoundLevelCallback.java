// Stand-in for the ZEGO LiveRoom SDK (old vendor jar), zegoavkit2: periodic sound levels of played streams and of the local capture.
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos);

    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info);
}
