/*
 * Relays the Aliyun player's prepared callback to its CCAliPlayer owner as a PREPARED status
 * change.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class AliPreparedListener implements IPlayer.OnPreparedListener {

    final CCAliPlayer owner;

    AliPreparedListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared() {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.PREPARED);
    }
}
