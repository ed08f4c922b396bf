/*
 * Maps the Aliyun player's loading start and end to BUFFERRING and BUFFERRED on the CCAliPlayer
 * owner; loading progress percentages and network speed are ignored.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class AliLoadingStatusListener implements IPlayer.OnLoadingStatusListener {

    final CCAliPlayer owner;

    AliLoadingStatusListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingBegin() {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.BUFFERRING);
    }

    @Override
    public void onLoadingProgress(int percent, float netSpeed) {

    }

    @Override
    public void onLoadingEnd() {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.BUFFERRED);
    }
}
