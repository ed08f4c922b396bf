/*
 * Updates the manager's init state from the Zego init result, then forwards the error code to an
 * optional outer callback.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

/**
 * Zego SDK初始化的回调处理器，用于跟外部的回调设置兼容
 */
class ZegoInitCallbackWrapper implements IZegoInitSDKCompletionCallback {
    final ZegoSdkManager manager;
    final IZegoInitSDKCompletionCallback callback;

    ZegoInitCallbackWrapper(ZegoSdkManager manager, IZegoInitSDKCompletionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onInitSDK(int errorCode) {
        if (errorCode == 0) {
            //初始化SDK成功
            manager.setInitState(ZegoSdkManager.ZegoInitState.InitSuccessState);
        } else {
            //初始化SDK失败
            manager.setInitState(ZegoSdkManager.ZegoInitState.InitFailureState);
            // On failure the SDK is released before the outer callback runs.
            manager.releaseSdk();
        }
        // A null outer callback leaves only the manager state change.
        if (callback != null) {
            callback.onInitSDK(errorCode);
        }
    }
}
