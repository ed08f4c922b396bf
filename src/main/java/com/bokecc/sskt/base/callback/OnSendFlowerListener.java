/*
 * Single-method callback that receives each flower reward as a SendReward bean.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

/**
 * Flower rewards.
 */
public interface OnSendFlowerListener {
    void onSendFlower(SendReward sendReward);
}
