/*
 * Abstract listener for a write to the pen; a success gives the packet's position in a split
 * write, and a failure gives a BleException.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.exception.BleException;

/**
 * Result of one write. current/total count the packets of a split write; justWrite is the packet
 * just written.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
