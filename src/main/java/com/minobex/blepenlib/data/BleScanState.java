/*
 * Scan states, each carrying an int code returned by getCode: -1 when idle, 1 while scanning.
 */
package com.minobex.blepenlib.data;

public enum BleScanState {

    STATE_IDLE(-1),
    STATE_SCANNING(1);

    private int code;

    BleScanState(int state) {
        code = state;
    }

    public int getCode() {
        return code;
    }

}
