/*
 * Wraps a scanned BluetoothDevice together with its signal strength, advertisement bytes and
 * timestamp. Identity is the key, which is the name followed by the address. equals and hashCode
 * both use that key, so a device reported twice collapses to one entry in a set or map. Name and
 * mac are null when no BluetoothDevice was given.
 */
package com.minobex.blepenlib.data;

import android.bluetooth.BluetoothDevice;

/**
 * A pen found by a scan: the Android device, its signal strength, the advertisement record and the
 * time it was seen. Two entries are equal when they have the same key (name and mac); the natural
 * order puts the stronger signal first.
 */
public class BleDevice implements Comparable<BleDevice> {

    private BluetoothDevice mDevice;
    private int mRssi;
    private byte[] mScanRecord;
    private long mTimestampNanos;

    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
        mTimestampNanos = timestampNanos;
    }

    public String getName() {
        return mDevice != null ? mDevice.getName() : null;
    }

    public String getMac() {
        return mDevice != null ? mDevice.getAddress() : null;
    }

    public String getKey() {
        if (mDevice != null) {
            // String concatenation turns a null name into the text "null", so nameless devices
            // still differ by address.
            return mDevice.getName() + mDevice.getAddress();
        }
        return "";
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public long getTimestampNanos() {
        return mTimestampNanos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BleDevice)) {
            return false;
        }
        return getKey().equals(((BleDevice) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public int compareTo(BleDevice other) {
        if (other.mRssi != mRssi) {
            // Descending RSSI: with this at -50 and other at -70, -70 - (-50) = -20, so this sorts
            // first; equal signals fall back to key order.
            return other.mRssi - mRssi;
        }
        return getKey().compareTo(other.getKey());
    }
}
