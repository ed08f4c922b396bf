// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): live events (reconnects, stalls) with their details.
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);

    void onStreamEvent(int event, String streamID, HashMap<String, String> info);
}
