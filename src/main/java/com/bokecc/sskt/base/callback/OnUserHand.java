/*
 * Single-method callback; the user raising a hand arrives as a CCUser bean.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;

/**
 * Told when a user raises a hand to speak.
 */
public interface OnUserHand {
    void UserHand(CCUser user);
}
