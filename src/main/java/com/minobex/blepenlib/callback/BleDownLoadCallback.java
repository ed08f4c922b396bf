/*
 * Passes a finished firmware download to the caller; Updater.downloadAndUnzip calls it once per
 * call, on the main thread.
 */
package com.minobex.blepenlib.callback;

import java.util.ArrayList;

/**
 * Receives the firmware packages (one SparseArray of hex commands per package), or null/empty when
 * the download or unpacking failed.
 */
public interface BleDownLoadCallback {
    void onDownLoadFirmware(ArrayList packageList);
}
