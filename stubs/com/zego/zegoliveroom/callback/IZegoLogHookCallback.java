// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): receives the SDK's log lines when an app hooks them.
package com.zego.zegoliveroom.callback;

public interface IZegoLogHookCallback {
    void onLogWillOverwrite(String message);
}
