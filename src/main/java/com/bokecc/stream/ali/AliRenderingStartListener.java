/*
 * Reports RenderingStart status to the CCAliPlayer owner when the Aliyun player signals that
 * rendering has begun.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class AliRenderingStartListener implements IPlayer.OnRenderingStartListener {

    final CCAliPlayer owner;

    AliRenderingStartListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onRenderingStart() {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.RenderingStart);
    }
}
