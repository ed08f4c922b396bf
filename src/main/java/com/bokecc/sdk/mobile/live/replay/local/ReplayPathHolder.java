/*
 * Wraps one private path string and exposes no accessor for it.
 */
package com.bokecc.sdk.mobile.live.replay.local;

public class ReplayPathHolder {

    private String path;
}
