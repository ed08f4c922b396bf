/*
 * Reports a follow update that is identified only by a type string.
 */
package com.bokecc.sskt.base.callback;

public interface OnFollowUpdateListener {
    void onFollow(String type);
}
