/*
 * Both counts arrive in one call, so an implementer always sees them together.
 */
package com.bokecc.sskt.base.callback;

/**
 * The number of users and of visitors in the room.
 */
public interface OnUserCountUpdateListener {
    void onUpdate(int count, int countVisitor);
}
