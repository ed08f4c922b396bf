/*
 * Tags DocView's page, draw and animation calls with the origin of their data.
 */
package com.bokecc.sdk.mobile.live;

/**
 * Where document and draw data come from: the live room or a replay.
 */
public enum DWPlayScene {
    LIVE,
    REPLAY
}
