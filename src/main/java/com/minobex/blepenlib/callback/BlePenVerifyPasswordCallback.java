/*
 * Reports the result of a password check as a code and message.
 */
package com.minobex.blepenlib.callback;

public interface BlePenVerifyPasswordCallback {
    void onVerifyPassword(int result, String message);
}
