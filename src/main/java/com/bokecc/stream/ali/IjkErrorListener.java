/*
 * Turns an ijkplayer error into ERROR status and, if the owner's status listener is set, a PLAY
 * error whose message carries both codes, such as framework_err=1&impl_err=-5.
 */
package com.bokecc.stream.ali;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkErrorListener implements IMediaPlayer.OnErrorListener {

    final CCIjkPlayer owner;

    IjkErrorListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.ERROR);
        if (owner.hdsPlayerStatusListener != null) {

            owner.hdsPlayerStatusListener.onPlayerError(CCBasePlayer.CCPlayerError.PLAY, "framework_err=" + framework_err + "&impl_err=" + impl_err);
        }
        // True marks the error handled, so the player does not follow it with a completion
        // callback.
        return true;
    }
}
