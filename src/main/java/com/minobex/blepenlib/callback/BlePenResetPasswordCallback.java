/*
 * Reports the result of a reset-password request as a code and message.
 */
package com.minobex.blepenlib.callback;

public interface BlePenResetPasswordCallback {
    void onResetPassword(int result, String message);
}
