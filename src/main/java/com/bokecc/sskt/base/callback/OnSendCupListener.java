/*
 * Two callbacks taking the same SendReward bean: one for a single user, one for several.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

/**
 * Cup rewards sent to one user or to several.
 */
public interface OnSendCupListener {
    void onSendCup(SendReward sendReward);

    void onSendCups(SendReward sendReward);
}
