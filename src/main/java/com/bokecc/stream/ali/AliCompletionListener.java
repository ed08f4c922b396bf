/*
 * Relays the Aliyun player's completion callback to its CCAliPlayer owner as a COMPLETED status
 * change.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class AliCompletionListener implements IPlayer.OnCompletionListener {

    final CCAliPlayer owner;

    AliCompletionListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion() {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.COMPLETED);
    }
}
