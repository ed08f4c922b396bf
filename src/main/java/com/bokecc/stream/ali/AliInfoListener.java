/*
 * Receives Aliyun player info events for a CCAliPlayer and switches on the event code; the
 * software-decoder case is named but changes no status.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

class AliInfoListener implements IPlayer.OnInfoListener {

    final CCAliPlayer owner;

    AliInfoListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        InfoCode code = infoBean.getCode();
        switch (code) {
            case SwitchToSoftwareVideoDecoder: {

            }
        }
    }
}
