/*
 * Implements the Aliyun player's snapshot callback for a CCAliPlayer owner; the delivered bitmap
 * and its dimensions are ignored.
 */
package com.bokecc.stream.ali;

import android.graphics.Bitmap;

import com.aliyun.player.IPlayer;

class AliSnapShotListener implements IPlayer.OnSnapShotListener {

    final CCAliPlayer owner;

    AliSnapShotListener(CCAliPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSnapShot(Bitmap bitmap, int width, int height) {

    }
}
