/*
 * Relays the Aliyun player's seek-complete callback to its CCAliPlayer owner as a SEEKED status
 * change.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class AliSeekCompleteListener implements IPlayer.OnSeekCompleteListener {

    final CCAliPlayer owner;

    AliSeekCompleteListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete() {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.SEEKED);
    }
}
