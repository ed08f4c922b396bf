/*
 * Common time accessor that lets page changes and animation steps share one timeline.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * An entry of a replay's document timeline (page change or animation step), at its time in
 * seconds.
 */
public interface ReplayDrawInterface {
    int getTime();
}
