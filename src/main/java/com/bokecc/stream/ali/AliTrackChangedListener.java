/*
 * Implements the Aliyun player's track-change callbacks for a CCAliPlayer owner; both successful
 * and failed track switches are received without any action.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.TrackInfo;

class AliTrackChangedListener implements IPlayer.OnTrackChangedListener {

    final CCAliPlayer owner;

    AliTrackChangedListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onChangedSuccess(TrackInfo trackInfo) {

    }

    @Override
    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

    }
}
