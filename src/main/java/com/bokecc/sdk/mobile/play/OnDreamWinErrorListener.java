/*
 * The player always calls this on the main thread, and errors are dropped while no listener is
 * set.
 */
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.exception.HuodeException;

/**
 * Reports errors of the VOD SDK itself (play info, authorisation, missing copies), as opposed to
 * the decoder errors of IMediaPlayer.OnErrorListener.
 */
public interface OnDreamWinErrorListener {
    void onPlayError(HuodeException e);
}
