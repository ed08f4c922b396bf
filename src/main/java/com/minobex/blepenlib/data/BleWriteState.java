package com.minobex.blepenlib.data;

/**
 * Holds write-mode constants. Only single-shot writes are defined.
 */
public class BleWriteState {

    public final static int DATA_WRITE_SINGLE = 0x01;//write single data at one time.

}
