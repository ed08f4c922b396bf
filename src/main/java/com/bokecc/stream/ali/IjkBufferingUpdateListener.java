package com.bokecc.stream.ali;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Every buffering update, whatever the percent, is reported as BUFFERRING.
 */
class IjkBufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {

    final CCIjkPlayer owner;

    IjkBufferingUpdateListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.BUFFERRING);

    }
}
