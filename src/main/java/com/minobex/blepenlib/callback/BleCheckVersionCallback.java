/*
 * Callback with two outcomes: a version-check answer with version and url strings, or a failure
 * message.
 */
package com.minobex.blepenlib.callback;

/**
 * Answer of a firmware version check: whether a newer firmware exists and where to fetch it.
 */
public interface BleCheckVersionCallback {
    void onCheckVersion(boolean hasNewVersion, String version, String url);

    void onCheckFailure(String message);
}
