/*
 * Backs a list widget of Bluetooth pen devices. Callers add, insert or remove BleDevice entries in
 * one private list, and getView renders each entry as a row. Tapping a row calls the listener's
 * onConnectRequested and swaps the connect button for a spinning indicator. Ordering comes from
 * BleDevice's natural order via Collections.sort, except that insertDevice at index 0 pins an
 * entry to the top. The filter methods read connection state from the BlePenManager singleton. No
 * method here calls notifyDataSetChanged, so callers must do so after changing the list. Each
 * method first offers the call to PatchProxy and returns early when PatchProxy reports it as
 * handled.
 */
package com.bokecc.room.drag.view.drawboard.ble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.minobex.blepenlib.BlePenManager;
import com.minobex.blepenlib.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleDeviceAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Set through either setter. The click handler reads it at tap time, so a listener set after
     * the rows were built still receives taps.
     */
    private DeviceEventListener deviceActionListener;

    /**
     * The only backing list. It starts empty and every mutator changes it in place.
     */
    private List<BleDevice> devices;

    public BleDeviceAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    public void addDevice(BleDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 1247, new Class[]{BleDevice.class}, Void.TYPE).isSupported)
            return;

        // contains compares with BleDevice.equals, whereas removeDevice matches by getKey. An
        // entry equal to one already present is skipped, and the list is re-sorted after each
        // addition.
        if (!devices.contains(device)) {
            devices.add(device);
            Collections.sort(devices);
        }
    }

    public void insertDevice(int index, BleDevice device) {
        if (PatchProxy.proxy(new Object[]{index, device}, this, changeQuickRedirect, false, 1248, new Class[]{Integer.TYPE, BleDevice.class}, Void.TYPE).isSupported)
            return;

        // Removes any entry with the same key first, so the device ends up listed once, at its new
        // position.
        removeDevice(device);

        // Only index 0 is honoured, and it places the device at the top without sorting. Any other
        // index is ignored and the device goes to its sorted position.
        if (index == 0) {
            devices.add(index, device);
        } else {
            devices.add(device);
            Collections.sort(devices);
        }
    }

    public void addDevices(List<BleDevice> devices) {
        if (PatchProxy.proxy(new Object[]{devices}, this, changeQuickRedirect, false, 1249, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        // Appended as given, with no duplicate check and no sort.
        this.devices.addAll(devices);
    }

    public void removeDevice(BleDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 1250, new Class[]{BleDevice.class}, Void.TYPE).isSupported)
            return;

        for (int i = 0; i < devices.size(); i++) {
            BleDevice dev = devices.get(i);
            // getKey is called on the passed device, so that device and its key must be non-null.
            if (device.getKey().equals(dev.getKey())) {
                devices.remove(i);
            }
        }
    }

    public void removeConnectedDevices() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1251, new Class[]{}, Void.TYPE).isSupported)
            return;

        // Matches are collected first and removed afterwards, so the list is not shrunk while the
        // loop indexes into it.
        List<BleDevice> tempList = new ArrayList<>();
        int len = devices.size();
        for (int i = 0; i < len; i++) {
            BleDevice bleDevice = devices.get(i);
            if (BlePenManager.getInstance().isConnected(bleDevice)) {
                tempList.add(bleDevice);
            }
        }
        devices.removeAll(tempList);
    }

    public void removeDisconnectedDevices() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1252, new Class[]{}, Void.TYPE).isSupported)
            return;

        List<BleDevice> tempList = new ArrayList<>();
        int len = devices.size();
        for (int i = 0; i < len; i++) {
            BleDevice bleDevice = devices.get(i);
            if (!BlePenManager.getInstance().isConnected(bleDevice)) {
                tempList.add(bleDevice);
            }
        }
        devices.removeAll(tempList);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1253, new Class[]{}, Void.TYPE).isSupported)
            return;

        devices.clear();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1254, new Class[]{}, Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;

        return devices.size();
    }

    @Override
    public Object getItem(int index) {
        return getDevice(index);
    }

    public BleDevice getDevice(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 1255, new Class[]{Integer.TYPE}, BleDevice.class);
        if (result.isSupported)
            return (BleDevice) result.result;

        // An index past the end returns null instead of throwing. A negative index still throws
        // from List.get.
        if (index >= devices.size()) return null;
        return devices.get(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View temp, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, temp, parent}, this, changeQuickRedirect, false, 1256, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported)
            return (View) result.result;


        View v = temp;
        final ViewHolder holder;

        // A recycled row brings its holder in its tag. A new row is inflated and its child views
        // are looked up once, then stored in the holder.
        if (v != null) {
            holder = (ViewHolder) v.getTag();
        } else {
            v = View.inflate(context, R.layout.cc_saas_adapter_device, null);
            holder = new ViewHolder();
            v.setTag(holder);

            holder.deviceNameView = (TextView) v.findViewById(R.id.deviceName);
            holder.connectButtonView = (TextView) v.findViewById(R.id.connectBtn);
            holder.connectingView = (ImageView) v.findViewById(R.id.connecting);
            holder.rootView = v.findViewById(R.id.rl_root);
        }

        // Resets the row because a recycled view may still show the spinner from a device tapped
        // earlier.
        holder.connectButtonView.setVisibility(View.VISIBLE);
        holder.connectingView.clearAnimation();
        holder.connectingView.setVisibility(View.GONE);
        // A new background drawable is built on every bind.
        Drawable background = Tools.getGradientDrawable(Color.parseColor("#33999999"), 3);
        holder.rootView.setBackground(background);

        final BleDevice bleDevice = getDevice(index);
        // The device is null only for an index past the end, in which case the row keeps whatever
        // name its recycled view last showed.
        if (bleDevice != null) {
            BlePenManager.getInstance().isConnected(bleDevice);
            String name = bleDevice.getName();
            holder.deviceNameView.setText(name);

        }
        // The click handler is replaced on every bind so it captures this row's device and holder.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1258, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

                if (deviceActionListener != null) {
                    deviceActionListener.onConnectRequested(bleDevice);
                }

                // A purely visual change that lasts until this row is bound again.
                holder.connectButtonView.setVisibility(View.GONE);
                holder.connectingView.setVisibility(View.VISIBLE);
                startRotateAnimation(holder.connectingView);

            }
        });

        return v;
    }

    private void startRotateAnimation(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1257, new Class[]{View.class}, Void.TYPE).isSupported)
            return;

        // Pivots at the view's centre and turns once every 1000 ms, repeating until getView calls
        // clearAnimation.
        Animation animation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * Same as setDeviceActionListener (the name the smart pen dialog uses).
     */
    public void setOnDeviceEventListener(DeviceEventListener listener) {
        setDeviceActionListener(listener);
    }

    public void setDeviceActionListener(DeviceEventListener mDeviceActionListener) {
        this.deviceActionListener = mDeviceActionListener;
    }

    /**
     * Caches a row's child views and is stored as that row's tag.
     */
    class ViewHolder {
        TextView deviceNameView;

        View rootView;
        TextView connectButtonView;
        ImageView connectingView;

    }

    // 设备操作事件监听
    public interface DeviceEventListener {
        /**
         * Of the three callbacks, this adapter calls only onConnectRequested, from the row click
         * handler.
         */
        void onConnectRequested(BleDevice device);

        void onDisconnectRequested(BleDevice device);

        void onRemoveRequested(BleDevice device);
    }

}
