/*
 * Drives Bluetooth LE pens. init() accepts a licence and picks an adapter. scan() collects named
 * devices until cancelScan() or a timeout. connect() opens one GATT link per device key and
 * reports success only after service discovery. notify(), stopNotify() and write() then act on
 * that connected link. Each link is a Connection that serves both as its GATT callback and as the
 * holder of that device's pending notify and write callbacks, kept in mConnections by device key;
 * GATT and scan events are reposted to a main-looper handler before any shared state or callback
 * is touched.
 */
package com.minobex.blepenlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BleNotifyCallback;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.callback.BleWriteCallback;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.exception.BleException;
import com.minobex.blepenlib.exception.OtherException;
import com.minobex.blepenlib.exception.TimeoutException;
import com.minobex.blepenlib.security.VerifyUtil;
import com.minobex.blepenlib.utils.BleLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Bluetooth LE side of the pen library: scanning, GATT connections, notifications and writes.
 * Nothing works before init() has accepted the licence (VerifyUtil.checkValidate).
 * All callbacks are delivered on the main thread.
 */
public class BlePenManager {

    /**
     * These are the values getConnectState returns; a device with no entry in mConnections always
     * reads as STATE_DISCONNECTED.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * Both timeouts run on mHandler: the scan one calls cancelScan, and the connect one drops a
     * link that is still in STATE_CONNECTING after 10 s.
     */
    private static final long SCAN_TIMEOUT_MS = 10000;
    private static final long CONNECT_TIMEOUT_MS = 10000;
    /**
     * This is the standard client characteristic configuration descriptor; notify and stopNotify
     * write it to switch notifications, and onDescriptorWrite ignores writes to any other
     * descriptor.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BlePenManager sInstance;

    /**
     * GATT and scan events are reposted here, and both timeouts are scheduled on this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps device key to its live link; connect replaces any entry with the same key, and a link
     * leaves the map on timeout, on a failed connect or on disconnect.
     */
    private final Map<String, Connection> mConnections = new HashMap<>();
    /**
     * Holds the named devices found in the current scan, deduplicated with contains, so
     * BleDevice.equals decides what counts as a repeat; it is cleared when each scan starts.
     */
    private final List<BleDevice> mScanResults = new ArrayList<>();
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * This is set only by init; while it is false, ready() fails, so scan and connect report
     * failure at once.
     */
    private boolean mLicensed;
    /**
     * This is non-null exactly while a scan runs, and scan() uses it to refuse a second concurrent
     * scan.
     */
    private BleScanCallback mScanCallback;
    /**
     * The same platform callback instance must be passed to stopLeScan, so it is kept here.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    private BlePenManager() {
    }

    public static synchronized BlePenManager getInstance() {
        if (sInstance == null) {
            sInstance = new BlePenManager();
        }
        return sInstance;
    }

    /**
     * Checks the licence against this app and prepares the Bluetooth adapter. Returns false (and
     * the library stays off) when the licence is missing or invalid.
     */
    public boolean init(Context context, byte[] license) {
        if (context == null) {
            return false;
        }
        // The application context is kept where available, so the singleton does not pin an
        // Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLicensed = VerifyUtil.checkValidate(mContext, license);
        if (!mLicensed) {
            BleLog.w("pen licence rejected");
            return false;
        }
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // When the system service is missing, this falls back to the default adapter; on hardware
        // without Bluetooth the adapter can still be null, which ready() checks.
        mBluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        return true;
    }

    public Context getContext() {
        return mContext;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public void enableLog(boolean enable) {
        BleLog.isPrint = enable;
    }

    /**
     * Scan and connect need all three conditions: an accepted licence, an adapter, and Bluetooth
     * switched on.
     */
    private boolean ready() {
        return mLicensed && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    // ---------------------------------------------------------------- scan

    public void scan(final BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        // No Bluetooth, or a scan already running, is reported as onScanStarted(false), and any
        // running scan is left untouched.
        if (!ready() || mScanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        mScanResults.clear();
        mScanCallback = callback;
        // Scan results arrive on a Bluetooth thread; each one is stamped with its receive time and
        // handed to onFound on the main looper.
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFound(new BleDevice(device, rssi, scanRecord, System.nanoTime()));
                    }
                });
            }
        };
        // If the adapter refuses the scan, both fields are cleared, so a later scan() is not
        // blocked as if a scan were still running.
        boolean started = mBluetoothAdapter.startLeScan(mLeScanCallback);
        callback.onScanStarted(started);
        if (started) {
            mHandler.postDelayed(mScanTimeout, SCAN_TIMEOUT_MS);
        } else {
            mScanCallback = null;
            mLeScanCallback = null;
        }
    }

    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    /**
     * Every result goes to onLeScan, including repeats and unnamed devices. Only the first
     * sighting of a named device is stored and passed to onScanning. Results posted after
     * cancelScan find a null callback and are dropped.
     */
    private void onFound(BleDevice device) {
        BleScanCallback callback = mScanCallback;
        if (callback == null) {
            return;
        }
        callback.onLeScan(device);
        if (device.getName() != null && !mScanResults.contains(device)) {
            mScanResults.add(device);
            callback.onScanning(device);
        }
    }

    /**
     * With no scan running, this only removes the timeout and reports nothing. Otherwise it stops
     * the adapter scan and clears both fields before onScanFinished, so that callback may start a
     * new scan. The callback receives a copy of the results.
     */
    public void cancelScan() {
        mHandler.removeCallbacks(mScanTimeout);
        BleScanCallback callback = mScanCallback;
        if (mLeScanCallback != null && mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        mLeScanCallback = null;
        mScanCallback = null;
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(mScanResults));
        }
    }

    // ---------------------------------------------------------------- connection

    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!ready() || bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new OtherException("Bluetooth not available or pen not licensed"));
            return;
        }
        // Any earlier link for the same key is closed and removed first, so the map holds at most
        // one Connection per device.
        Connection old = mConnections.remove(bleDevice.getKey());
        if (old != null) {
            old.close();
        }
        final Connection connection = new Connection(bleDevice, callback);
        mConnections.put(bleDevice.getKey(), connection);
        // The link stays CONNECTING until onServicesDiscovered succeeds. If that takes longer than
        // CONNECT_TIMEOUT_MS, connectTimeout closes it and reports a TimeoutException.
        callback.onStartConnect();
        connection.state = STATE_CONNECTING;
        // autoConnect is false, so this is a direct connection attempt, and the Connection itself
        // receives the GATT events.
        connection.gatt = bleDevice.getDevice().connectGatt(mContext, false, connection);
        mHandler.postDelayed(connection.connectTimeout, CONNECT_TIMEOUT_MS);
    }

    /**
     * This only requests the drop. The flag makes the later disconnect event report
     * onDisConnected(true, ...) for a link that had connected, while a link still connecting gets
     * onConnectFail instead. Unknown devices are ignored.
     */
    public void disconnect(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : mConnections.get(bleDevice.getKey());
        if (connection != null) {
            connection.activeDisconnect = true;
            if (connection.gatt != null) {
                connection.gatt.disconnect();
            }
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        return getConnectState(bleDevice) == STATE_CONNECTED;
    }

    /**
     * A link that failed or timed out is no longer in the map, so it reads as STATE_DISCONNECTED.
     */
    public int getConnectState(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : mConnections.get(bleDevice.getKey());
        return connection == null ? STATE_DISCONNECTED : connection.state;
    }

    /**
     * A new list is built on every call, and links still connecting are left out.
     */
    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Connection connection : mConnections.values()) {
            if (connection.state == STATE_CONNECTED) {
                list.add(connection.device);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- notify / write

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Connection connection = bleDevice == null ? null : mConnections.get(bleDevice.getKey());
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, notifyUuid);
        if (characteristic == null) {
            callback.onNotifyFailure(new OtherException("this characteristic not support notify!"));
            return;
        }
        // The callback is stored before the descriptor write so that the write's completion event
        // can find it.
        connection.notifyCallback = callback;
        boolean ok = connection.gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (ok && descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            ok = connection.gatt.writeDescriptor(descriptor);
        }
        if (!ok) {
            connection.notifyCallback = null;
            callback.onNotifyFailure(new OtherException("gatt setCharacteristicNotification fail"));
        } else if (descriptor == null) {
            callback.onNotifySuccess();
        }
    }

    /**
     * The callback is cleared first, so changes arriving meanwhile are dropped and the
     * descriptor-write event is ignored. The return value only says whether the local requests
     * were accepted.
     */
    public boolean stopNotify(BleDevice bleDevice, String serviceUuid, String notifyUuid) {
        Connection connection = bleDevice == null ? null : mConnections.get(bleDevice.getKey());
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, notifyUuid);
        if (characteristic == null) {
            return false;
        }
        connection.notifyCallback = null;
        boolean ok = connection.gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (ok && descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            ok = connection.gatt.writeDescriptor(descriptor);
        }
        return ok;
    }

    /**
     * Empty data is rejected before the link is checked. A successful request reports later, in
     * onCharacteristicWrite. Only one write is tracked per connection, so a second write before
     * that event replaces writeCallback.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Connection connection = bleDevice == null ? null : mConnections.get(bleDevice.getKey());
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, writeUuid);
        if (data == null || data.length == 0) {
            callback.onWriteFailure(new OtherException("the data to be written is empty"));
            return;
        }
        if (characteristic == null) {
            callback.onWriteFailure(new OtherException("this characteristic not support write!"));
            return;
        }
        // The callback is stored before the request so that the completion event can find it; it
        // is cleared again if the request is refused.
        connection.writeCallback = callback;
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.writeCallback = null;
            callback.onWriteFailure(new OtherException("gatt writeCharacteristic fail"));
        }
    }

    /**
     * This returns null when the link is missing, not yet connected, or lacks the service or
     * characteristic. UUID.fromString throws IllegalArgumentException on a malformed uuid string.
     */
    private static BluetoothGattCharacteristic characteristic(Connection connection, String serviceUuid, String charUuid) {
        if (connection == null || connection.gatt == null || connection.state != STATE_CONNECTED) {
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
    }

    /**
     * One GATT connection and the callbacks waiting on it.
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback gattCallback;
        BluetoothGatt gatt;
        int state = STATE_DISCONNECTED;
        /**
         * disconnect() sets this, so that onDisConnected can tell a requested drop from a lost
         * link.
         */
        boolean activeDisconnect;
        BleNotifyCallback notifyCallback;
        BleWriteCallback writeCallback;

        /**
         * This does nothing once services are discovered or the link is closed, because close()
         * also cancels it. Otherwise it closes the GATT, removes the entry and reports the
         * timeout.
         */
        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                if (state == STATE_CONNECTING) {
                    close();
                    mConnections.remove(device.getKey());
                    gattCallback.onConnectFail(device, new TimeoutException());
                }
            }
        };

        Connection(BleDevice device, BleGattCallback gattCallback) {
            this.device = device;
            this.gattCallback = gattCallback;
        }

        /**
         * Callers remove the link from mConnections themselves; this method only stops the timer,
         * marks the link disconnected and releases the GATT.
         */
        void close() {
            mHandler.removeCallbacks(connectTimeout);
            state = STATE_DISCONNECTED;
            if (gatt != null) {
                gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        if (!g.discoverServices()) {
                            failOrDrop(status);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        failOrDrop(status);
                    }
                }
            });
        }

        /**
         * The report depends on the state before close(): a link that had reached STATE_CONNECTED
         * gets onDisConnected, and anything earlier gets onConnectFail with code 101. The entry is
         * removed only if it still points to this link, so a replacement made by a newer connect()
         * stays. For example, a drop with status 8 before discovery yields onConnectFail with the
         * message ending "status 8".
         */
        private void failOrDrop(int status) {
            boolean wasConnected = state == STATE_CONNECTED;
            close();
            if (mConnections.get(device.getKey()) == this) {
                mConnections.remove(device.getKey());
            }
            if (wasConnected) {
                gattCallback.onDisConnected(activeDisconnect, device);
            } else {
                gattCallback.onConnectFail(device, new BleException(101, "Gatt Exception Occurred! status " + status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The timeout is cancelled before the link is marked connected, so it cannot
                    // fire afterwards.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        mHandler.removeCallbacks(connectTimeout);
                        state = STATE_CONNECTED;
                        gattCallback.onConnectSuccess(device);
                    } else {
                        failOrDrop(status);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            // The check runs before posting, so only configuration-descriptor writes reach the
            // notify callback.
            if (!CLIENT_CONFIG.equals(descriptor.getUuid())) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // After stopNotify this is null, so the event from the disable write is
                    // ignored; a failed enable clears it, so later changes are dropped.
                    BleNotifyCallback callback = notifyCallback;
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onNotifySuccess();
                    } else {
                        notifyCallback = null;
                        callback.onNotifyFailure(new BleException(101, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The bytes are read here, before posting, so the posted task keeps this
            // notification's value; the callback then gets its own clone.
            final byte[] value = characteristic.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback callback = notifyCallback;
                    if (callback != null && value != null) {
                        callback.onCharacteristicChanged(value.clone());
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = characteristic.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is cleared before the callback runs, so the callback can start the
                    // next write. Success passes the fixed arguments 1 and 1 with the bytes read
                    // back from the characteristic.
                    BleWriteCallback callback = writeCallback;
                    writeCallback = null;
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onWriteSuccess(1, 1, value);
                    } else {
                        callback.onWriteFailure(new BleException(101, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }
    }
}
