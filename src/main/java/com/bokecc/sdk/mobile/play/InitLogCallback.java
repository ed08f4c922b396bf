/*
 * Logs the result of the initialization log request under the tag "test" at error level and keeps
 * the manager it was created with.
 */
package com.bokecc.sdk.mobile.play;

import android.util.Log;

import com.bokecc.common.log.CCLogRequestCallback;

class InitLogCallback implements CCLogRequestCallback<String> {
    final InitializeManager manager;
    InitLogCallback(InitializeManager _manager) {
        manager = _manager;
    }
    @Override
    public void onSuccess(String result) {
        Log.e("test", "onSuccess");
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // The error code and message are written to the log as they are, and nothing is retried or
        // reported further.
        Log.e("test", "onFailure,errorCode:" + errorCode + ",message:" + message);
    }
}
