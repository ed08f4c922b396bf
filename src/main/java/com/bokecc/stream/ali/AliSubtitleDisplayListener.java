/*
 * Implements the Aliyun player's subtitle callbacks for a CCAliPlayer owner; subtitle show, hide
 * and external-track events are all received and ignored.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class AliSubtitleDisplayListener implements IPlayer.OnSubtitleDisplayListener {

    final CCAliPlayer owner;

    AliSubtitleDisplayListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSubtitleShow(int trackIndex, long id, String data) {

    }

    @Override
    public void onSubtitleHide(int trackIndex, long id) {

    }

    @Override
    public void onSubtitleExtAdded(int trackIndex, String url) {

    }
}
