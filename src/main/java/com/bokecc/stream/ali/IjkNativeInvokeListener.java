/*
 * Accepts every native invoke request from ijkplayer by returning true without reading the request
 * code or its bundle.
 */
package com.bokecc.stream.ali;

import android.os.Bundle;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class IjkNativeInvokeListener implements IjkMediaPlayer.OnNativeInvokeListener {

    final CCIjkPlayer owner;

    IjkNativeInvokeListener(CCIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onNativeInvoke(int what, Bundle args) {
        return true;
    }
}
