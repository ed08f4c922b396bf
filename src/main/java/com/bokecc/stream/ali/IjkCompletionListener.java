/*
 * Reports COMPLETED to the owning CCIjkPlayer when ijkplayer signals the end of playback.
 */
package com.bokecc.stream.ali;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkCompletionListener implements IMediaPlayer.OnCompletionListener {

    final CCIjkPlayer owner;

    IjkCompletionListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.COMPLETED);
    }
}
