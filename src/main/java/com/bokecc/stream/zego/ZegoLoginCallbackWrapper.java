/*
 * Wraps a Zego login completion callback and hands the error code and stream list straight to it,
 * keeping a reference to the owning manager.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Zego登录回调函数的封装
 */
class ZegoLoginCallbackWrapper implements IZegoLoginCompletionCallback {
    final ZegoSdkManager manager;
    final IZegoLoginCompletionCallback callback;

    ZegoLoginCallbackWrapper(ZegoSdkManager manager, IZegoLoginCompletionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
        // The wrapped callback must be non-null, since it is called directly.
        callback.onLoginCompletion(errorCode, zegoStreamInfos);
    }
}
