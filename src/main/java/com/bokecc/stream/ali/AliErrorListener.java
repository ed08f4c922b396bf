/*
 * Reports an Aliyun player error as ERROR status first, then, if the owner's status listener is
 * set, as a PLAY error carrying the player's message.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

class AliErrorListener implements IPlayer.OnErrorListener {

    final CCAliPlayer owner;

    AliErrorListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        owner.changeStatus(CCBasePlayer.CCPlayerStatus.ERROR);
        if (owner.hdsPlayerStatusListener != null) {
            owner.hdsPlayerStatusListener.onPlayerError(CCBasePlayer.CCPlayerError.PLAY, errorInfo.getMsg());
        }
    }
}
