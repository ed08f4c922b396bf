/*
 * Maps ijkplayer info events to owner status: a rendering start becomes PLAYING and a seek
 * rendering start becomes SEEKING, with the audio events counted only outside VIDEO play mode.
 */
package com.bokecc.stream.ali;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkInfoListener implements IMediaPlayer.OnInfoListener {

    final CCIjkPlayer owner;

    IjkInfoListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                // In VIDEO mode the audio start is skipped, so PLAYING comes only from the video
                // rendering event.
                if (owner.playMode == CCBasePlayer.PlayMode.VIDEO) {
                    return true;
                }
                // 非视频模式下与视频开始渲染同样处理
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                owner.changeStatus(CCBasePlayer.CCPlayerStatus.PLAYING);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_SEEK_RENDERING_START:
                owner.changeStatus(CCBasePlayer.CCPlayerStatus.SEEKING);
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_SEEK_RENDERING_START:
                if (owner.playMode != CCBasePlayer.PlayMode.VIDEO) {
                    owner.changeStatus(CCBasePlayer.CCPlayerStatus.SEEKING);
                }
                break;
            default:
                break;
        }
        // Every event, handled or not, is reported back to ijkplayer as consumed.
        return true;
    }
}
