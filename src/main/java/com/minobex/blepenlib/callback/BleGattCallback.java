/*
 * Abstract listener for the connection events of one pen. A subclass must implement all four, and
 * a failure arrives with a BleException holding its code and description.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.exception.BleException;

/**
 * Connection events of one pen: start, failure, success and disconnection.
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    /**
     * bleDevice is the pen that failed to connect, and exception gives the numeric code and its
     * text.
     */
    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice);

    /**
     * isActiveDisConnected is true when the app itself asked for the disconnection.
     */
    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice);
}
