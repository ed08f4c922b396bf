/*
 * Abstract listener for the notify channel: one result of opening it, then the raw bytes of each
 * notification as they arrive.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.exception.BleException;

/**
 * Result of opening the notify channel and the data the pen pushes through it.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
