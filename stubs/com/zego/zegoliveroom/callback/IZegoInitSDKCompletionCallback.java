// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): result of ZegoLiveRoom.initSDK (0 = success).
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
