package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

/**
 * All subtitle events are ignored.
 */
class AliSubtitleDisplayListener implements IPlayer.OnSubtitleDisplayListener {

    final CCAliPlayer owner;

    AliSubtitleDisplayListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSubtitleShow(int i, long l, String s) {

    }

    @Override
    public void onSubtitleHide(int i, long l) {

    }

    @Override
    public void onSubtitleExtAdded(int i, String s) {

    }
}
