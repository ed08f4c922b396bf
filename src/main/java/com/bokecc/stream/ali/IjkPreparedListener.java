/*
 * Reports PREPARED to the owning CCIjkPlayer when the asynchronous prepare started by its
 * prepare() finishes.
 */
package com.bokecc.stream.ali;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkPreparedListener implements IMediaPlayer.OnPreparedListener {

    final CCIjkPlayer owner;

    IjkPreparedListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.PREPARED);
    }
}
