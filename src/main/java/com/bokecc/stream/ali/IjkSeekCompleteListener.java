/*
 * Reports SEEKED to the owning CCIjkPlayer when the native player finishes a seek started through
 * seekTo.
 */
package com.bokecc.stream.ali;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

    final CCIjkPlayer owner;

    IjkSeekCompleteListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.SEEKED);
    }

}
