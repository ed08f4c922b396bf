/*
 * Forwards only the Aliyun player's started state, as PLAYING, to the CCAliPlayer owner; every
 * other state value passes without a status change.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class AliStateChangedListener implements IPlayer.OnStateChangedListener {

    final CCAliPlayer owner;

    AliStateChangedListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int newState) {
        if (newState == IPlayer.started) {
            owner.changeStatus(CCBasePlayer.CCPlayerStatus.PLAYING);
        }
    }
}
