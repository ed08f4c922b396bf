/*
 * Pushes the decoded video size to the owner's texture view, reading it from the player rather
 * than the callback arguments and ignoring the aspect-ratio values.
 */
package com.bokecc.stream.ali;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkVideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {

    final CCIjkPlayer owner;

    IjkVideoSizeChangedListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        int video_width = mp.getVideoWidth();
        int video_height = mp.getVideoHeight();
        // A zero width or height, or a missing texture view, skips the update.
        if (video_width != 0 && video_height != 0 && owner.mTextureView != null) {
            owner.mTextureView.setVideoSize(video_width, video_height);
        }
    }
}
