package com.bokecc.stream.ali;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A buffering update is reported as BUFFERRING only while the player is not playing.
 */
class IjkBufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {

    final CCIjkPlayer owner;

    IjkBufferingUpdateListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (!mp.isPlaying()) {
            owner.changeStatus(CCBasePlayer.CCPlayerStatus.BUFFERRING);
        }

    }
}
