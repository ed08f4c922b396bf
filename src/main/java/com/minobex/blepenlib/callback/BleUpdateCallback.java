/*
 * Listener for one firmware update run: a start, progress reports per phase, then one finishing
 * call with a code.
 */
package com.minobex.blepenlib.callback;

/**
 * Firmware update progress. step is the phase number, progress a percentage.
 */
public interface BleUpdateCallback {
    void onUpdateStart();

    void onUpdating(int step, String message, int progress);

    /**
     * code 0 means success; any other code names the phase that failed.
     */
    void onUpdateFinished(int code, String message);
}
