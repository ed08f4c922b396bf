/*
 * Abstract listener for one scan: whether it started, reports per advertisement and per new
 * device, and the final device list.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.data.BleDevice;

import java.util.List;

/**
 * Scan events. onLeScan reports every advertisement, onScanning each new device once.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /**
     * Empty by default, so a subclass overrides it only when it wants every advertisement.
     */
    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
