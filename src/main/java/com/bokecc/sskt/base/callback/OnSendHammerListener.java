/*
 * Single-method callback that receives each hammer reward as a SendReward bean.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

/**
 * Receives the hammer reward sent to a user.
 */
public interface OnSendHammerListener {
    void onSendHammer(SendReward reward);
}
