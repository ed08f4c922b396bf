/*
 * One-method callback delivering an integer result and a message string.
 */
package com.minobex.blepenlib.callback;

public interface BleChangeNameCallback {
    void onChangeNameCallback(int result, String message);
}
