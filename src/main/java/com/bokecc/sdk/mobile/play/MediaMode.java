/*
 * Picks which copy of a resolved online source the player plays.
 */
package com.bokecc.sdk.mobile.play;

/**
 * What the player plays of a VOD source: the picture and sound, or the audio copy only.
 */
public enum MediaMode {
    VIDEO,
    AUDIO
}
