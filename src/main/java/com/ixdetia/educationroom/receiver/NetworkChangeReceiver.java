/*
 * Turns connectivity broadcasts into user messages. Each broadcast reads the current type through
 * Networks.getNetWorkState and reports only a change from the last type seen, through the listener
 * given at construction.
 */
package com.ixdetia.educationroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ixdetia.educationroom.room.socket.Networks;

/**
 * Reports network changes: a message for the user and the network type (0 none, 1 mobile,
 * 2 wifi). Repeated broadcasts for the same type are reported once.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface INetStatusListener {
        void getNetState(@NonNull String netState, int netType);
    }

    private final INetStatusListener listener;
    /**
     * -1 means no broadcast has arrived yet. After that, the field holds the last type seen,
     * whether it was reported or not.
     */
    private int lastType = -1;

    public NetworkChangeReceiver(INetStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = Networks.getNetWorkState(context);
        if (type == lastType) {
            return;
        }
        boolean first = lastType == -1;
        lastType = type;
        // The first broadcast is silent unless there is no network, so a working connection at
        // start gives no message. For example, a first wifi broadcast stays quiet, and a later
        // switch to mobile is reported.
        if (first && type != Networks.NETWORK_NONE) {
            return;
        }
        String message;
        switch (type) {
            case Networks.NETWORK_WIFI:
                message = "已切换到WiFi网络";
                break;
            case Networks.NETWORK_MOBILE:
                message = "当前使用移动网络";
                break;
            // Any type other than wifi or mobile, including none, gets the disconnected message.
            default:
                message = "网络已断开，请检查网络设置";
                break;
        }
        if (listener != null) {
            listener.getNetState(message, type);
        }
    }
}
