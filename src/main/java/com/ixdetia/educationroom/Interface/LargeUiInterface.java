package com.ixdetia.educationroom.Interface;

import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;

import ttt.ijk.media.player.IMediaPlayer;

public interface LargeUiInterface {

    void ijkVideoViewSuccess(RemoteVideoViewLayout videoViewLayout);

    /**
     * Receives the failing player and its two error codes unchanged; the meaning of what and extra is
     * left to the implementer.
     */
    void ijkVideoViewError(IMediaPlayer iMediaPlayer, int what, int extra);

    void ijkVideoError(String peerId);
}
