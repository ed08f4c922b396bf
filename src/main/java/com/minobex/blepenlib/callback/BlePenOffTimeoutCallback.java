/*
 * Reports the result of setting the pen's switch-off timeout as one code.
 */
package com.minobex.blepenlib.callback;

public interface BlePenOffTimeoutCallback {
    void onPenOffTimeout(int resultCode);
}
