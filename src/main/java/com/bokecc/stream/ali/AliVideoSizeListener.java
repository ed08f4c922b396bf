/*
 * Receives the Aliyun player's video size changes for a CCAliPlayer owner and ignores the reported
 * width and height.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class AliVideoSizeListener implements IPlayer.OnVideoSizeChangedListener {

    final CCAliPlayer owner;

    AliVideoSizeListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }
}
