/*
 * An empty class with no fields or methods.
 */
package com.bokecc.sdk.mobile.live.replay.local;

public class ReplayDrawHolder {
}
