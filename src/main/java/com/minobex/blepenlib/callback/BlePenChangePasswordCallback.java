/*
 * Reports the result of a change-password request as a code and message.
 */
package com.minobex.blepenlib.callback;

public interface BlePenChangePasswordCallback {
    void onChangePassword(int result, String message);
}
