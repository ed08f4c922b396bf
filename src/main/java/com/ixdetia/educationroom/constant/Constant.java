/*
 * Holds classroom-wide values: a sentinel avatar string that RoomStore.getHeadImageUrl treats the
 * same as an empty avatar, and a static WebSocketService reference shared across the classroom.
 */
package com.ixdetia.educationroom.constant;

import com.ixdetia.educationroom.room.socket.WebSocketService;

/**
 * Shared values of the classroom.
 */
public class Constant {

    /**
     * The avatar value that means "no avatar" (a placeholder picture is shown).
     */
    public static final String EMPTY_AVATAR = "empty_avatar";

    /**
     * The room socket service while the classroom is bound to it.
     */
    public static WebSocketService wsService;

    /**
     * The private constructor keeps this holder of static members from being instantiated.
     */
    private Constant() {
    }
}
