/*
 * Drives a dialog for finding and pairing a Bluetooth smart pen, showing one of five panels at a
 * time: connect hint, scanning, found-device list, connected, or failed. Button taps and
 * device-list events go out through SmartPenListener, and callers report scan and connection
 * progress back in through onScanStarted, onScanning, onConnectSuccess and updateRemain, which
 * switch panels with setState. Each method first lets PatchProxy take the call and returns early
 * if the result is marked supported. initView must have run before the state, text and width
 * methods, because they use the views and adapter it looks up.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.drawboard.ble.BleDeviceAdapter;
import com.bokecc.room.drag.view.widget.CCDialogView;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.data.BleDevice;

public class CCSmartPenDialog extends CCDialogView implements View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call in this class; a method body runs only when that
     * call's result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callbacks for the owner of the dialog: taps on start, rescan, stop, disconnect and close,
     * plus connect requests from the device list, are forwarded here.
     */
    public interface SmartPenListener {

        /**
         * 开始扫描
         */
        void onStartScan();

        /**
         * 停止扫描
         */
        void stopScan();

        /**
         * 选择一个设备
         *
         * @param bleDevice
         */
        void connectDevice(BleDevice bleDevice);

        /**
         * 断开连接
         */
        void onDisconnect();

        /**
         * 关闭
         */
        void onClose();
    }

    private static final String TAG = "CCSmartPenDialog";


    public CCSmartPenDialog(Context context) {
        super(context);
    }

    public CCSmartPenDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCSmartPenDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 状态 提示连接设备
     */
    public static final int STATE_HINT = 1;
    /**
     * 状态 搜索连接
     */
    public static final int STATE_SCANNING = 2;
    /**
     * 状态 连接设备列表
     */
    public static final int STATE_DEVICE_LIST = 3;
    /**
     * 状态 连接成功
     */
    public static final int RESULT_SUCCESS = 4;
    /**
     * 状态 连接失败
     */
    public static final int RESULT_FAILURE = 5;

    /**
     * The view whose layout width applyWidth sets for full-screen or normal mode.
     */
    private View rootView;
    private ImageView penCloseButton;
    /**
     * This and the next four panels are switched by applyState so that exactly one of them is
     * visible for any of the five known states.
     */
    private View connectHintView;
    private View connectScanView;
    private View connectScanResultView;
    private View connectSuccessView;
    private View connectFailureView;

    private TextView startConnectButton;
    private TextView disconnectButton;
    /**
     * Filled by updateRemain with a number followed by a percent sign.
     */
    private TextView remainBatteryText;
    private TextView remainMemoryText;
    private TextView penNameText;

    /**
     * 停止扫描
     */
    private TextView stopScanButton;
    /**
     * Only asks the listener to scan again; it does not change the visible panel itself.
     */
    private TextView rescanButton;

    /**
     * Holds the devices found during a scan; it is cleared when a scan starts, on disconnect and
     * after a successful connection.
     */
    private BleDeviceAdapter deviceAdapter;

    private SmartPenListener listener;

    /**
     * Stays 0 until setNormalWidth runs, so a non-full-screen width applied before that sets the
     * root view to zero width.
     */
    private int normalWidth;

    /**
     * Hides the dialog and asks the listener to stop scanning; unlike the close icon, it never
     * calls onClose.
     */
    public void close(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1090,new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.stopScan();
        }
    }

    @Override
    public void initView() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1091,new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attaches the layout to this view, so the findViewById calls below search inside it.
        LayoutInflater.from(mContext).inflate(R.layout.cc_dialog_smart_pen_layout, this, true);
        rootView=findViewById(R.id.rootView);
        penCloseButton = (ImageView) findViewById(R.id.pen_close);
        connectHintView = findViewById(R.id.connect_hint);
        connectScanView = findViewById(R.id.connect_scan);
        connectScanResultView = findViewById(R.id.connect_scan_result);
        connectSuccessView = findViewById(R.id.connect_success);
        connectFailureView = findViewById(R.id.connect_failure);

        startConnectButton = (TextView) findViewById(R.id.start_connect_btn);
        disconnectButton = (TextView) findViewById(R.id.disconnect_btn);
        remainBatteryText = (TextView) findViewById(R.id.remainBatteryPer);
        remainMemoryText = (TextView) findViewById(R.id.remainMemoryPer);
        penNameText = (TextView) findViewById(R.id.pen_name);
        deviceAdapter = new BleDeviceAdapter(mContext);
        // Only connect requests are handed to the listener; disconnect is carried out here
        // directly and remove is ignored.
        deviceAdapter.setOnDeviceEventListener(new BleDeviceAdapter.DeviceEventListener() {
            @Override
            public void onConnectRequested(BleDevice bleDevice) {
                if(PatchProxy.proxy(new Object[]{bleDevice},this,changeQuickRedirect,false,1103,new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.connectDevice(bleDevice);
                }
            }

            @Override
            public void onDisconnectRequested(BleDevice bleDevice) {
                if(PatchProxy.proxy(new Object[]{bleDevice},this,changeQuickRedirect,false,1104,new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Goes straight to the BlePenStreamManager singleton instead of the listener, and
                // only disconnects a device it reports as connected.
                if (BlePenStreamManager.getInstance().isConnected(bleDevice)) {
                    BlePenStreamManager.getInstance().disconnect(bleDevice);
                }
            }

            @Override
            public void onRemoveRequested(BleDevice bleDevice) {

            }
        });
        ListView deviceListView = (ListView) findViewById(R.id.list_device);
        deviceListView.setAdapter(deviceAdapter);
        stopScanButton = (TextView) findViewById(R.id.stop_scan);
        rescanButton = (TextView) findViewById(R.id.rescan);
        startConnectButton.setOnClickListener(this);
        penCloseButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        rescanButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,1092,new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start shows the scanning panel before asking for a scan; stop asks the listener first
        // and then falls back to the hint panel.
        int id = view.getId();
        if (id == R.id.start_connect_btn) {
            setState(STATE_SCANNING);
            if (listener != null) {
                listener.onStartScan();
            }
        } else if (id == R.id.disconnect_btn) {
            setState(STATE_HINT);
            // The found-device list is emptied and redrawn before onDisconnect, so a later scan
            // starts from an empty list.
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDisconnect();
            }
        } else if (id == R.id.rescan) {
            // The panel is left as it is; callers are expected to report the new scan through
            // onScanStarted and onScanning.
            if (listener != null) {
                listener.onStartScan();
            }
        } else if (id == R.id.stop_scan) {
            if (listener != null) {
                listener.stopScan();
            }
            setState(STATE_HINT);
        } else if (id == R.id.pen_close) {
            // The close icon both hides the dialog and reports onClose, where close() reports
            // stopScan instead.
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * Always makes the dialog visible while switching panels.
     */
    public void setState(final int state) {
        if(PatchProxy.proxy(new Object[]{new Integer(state)},this,changeQuickRedirect,false,1093,new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        applyState(state, true);
    }

    /**
     * Sets the dialog's own visibility first, then shows one panel and hides the other four; an
     * unknown state value changes the dialog visibility but leaves the panels untouched.
     */
    public void applyState(final int state, final boolean isVisible) {
        if(PatchProxy.proxy(new Object[]{new Integer(state),new Byte(isVisible ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,1094,new Class[]{Integer.TYPE,Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (state == STATE_HINT) {
            connectHintView.setVisibility(View.VISIBLE);
            connectScanView.setVisibility(View.GONE);
            connectScanResultView.setVisibility(View.GONE);
            connectSuccessView.setVisibility(View.GONE);
            connectFailureView.setVisibility(View.GONE);
        } else if (state == STATE_SCANNING) {
            connectHintView.setVisibility(View.GONE);
            connectScanView.setVisibility(View.VISIBLE);
            connectScanResultView.setVisibility(View.GONE);
            connectSuccessView.setVisibility(View.GONE);
            connectFailureView.setVisibility(View.GONE);
        } else if (state == STATE_DEVICE_LIST) {
            connectHintView.setVisibility(View.GONE);
            connectScanView.setVisibility(View.GONE);
            connectScanResultView.setVisibility(View.VISIBLE);
            connectSuccessView.setVisibility(View.GONE);
            connectFailureView.setVisibility(View.GONE);
        } else if (state == RESULT_SUCCESS) {
            connectHintView.setVisibility(View.GONE);
            connectScanView.setVisibility(View.GONE);
            connectScanResultView.setVisibility(View.GONE);
            connectSuccessView.setVisibility(View.VISIBLE);
            connectFailureView.setVisibility(View.GONE);
        } else if (state == RESULT_FAILURE) {
            connectHintView.setVisibility(View.GONE);
            connectScanView.setVisibility(View.GONE);
            connectScanResultView.setVisibility(View.GONE);
            connectSuccessView.setVisibility(View.GONE);
            connectFailureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener is accepted, since every call through it is guarded by a null check.
     */
    public void setListener(SmartPenListener listener) {
        this.listener = listener;
    }

    /**
     * The success flag is not read; any previous results are dropped and the scanning panel is
     * shown.
     */
    public void onScanStarted(boolean success) {
        if(PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,1095,new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (deviceAdapter != null) {
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        setState(STATE_SCANNING);
    }

    public void onScanning(final BleDevice result) {
        if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,1096,new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null device is ignored; otherwise each found device is added and the panel moves to
        // the list, so the first result replaces the scanning panel.
        if (deviceAdapter != null && result != null) {
            deviceAdapter.addDevice(result);
            deviceAdapter.notifyDataSetChanged();
            setState(STATE_DEVICE_LIST);
        }
    }

    public void onConnectSuccess(final BleDevice device) {
        if(PatchProxy.proxy(new Object[]{device},this,changeQuickRedirect,false,1097,new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        // The device must not be null, since its name is read for the connected panel; the
        // found-device list is emptied afterwards.
        setState(RESULT_SUCCESS);
        penNameText.setText(device.getName());
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();

    }

    public void removeDevice(BleDevice bleDevice) {
        if(PatchProxy.proxy(new Object[]{bleDevice},this,changeQuickRedirect,false,1098,new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the single device is removed the whole list is cleared too, so the list ends up
        // empty.
        deviceAdapter.removeDevice(bleDevice);
        deviceAdapter.notifyDataSetChanged();
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 更新电量和存储量
     *
     * @param battery    电量
     * @param packLength 存储量
     */
    public void updateRemain(int battery, int packLength) {
        if(PatchProxy.proxy(new Object[]{new Integer(battery),new Integer(packLength)},this,changeQuickRedirect,false,1099,new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are shown as given with a percent sign appended, with no range check; for
        // example 80 shows as "80%".
        remainBatteryText.setText(battery + "%");
        remainMemoryText.setText(packLength + "%");
    }

    public void setIsFullScreen(boolean isFullScreen) {
        if(PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,1100,new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Full screen uses the screen width from Tools; otherwise the stored normalWidth is
        // applied.
        applyWidth(isFullScreen);
    }

    /**
     * 设置非全屏情况下的控件宽度
     *
     * @param width 宽度
     * @param pad   两侧各加的内边距
     */
    public void setNormalWidth(int width, int pad) {
        if(PatchProxy.proxy(new Object[]{new Integer(width),new Integer(pad)},this,changeQuickRedirect,false,1101,new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The padding is added on both sides, so pad << 1 doubles it; for example width 300 and
        // pad 10 give 320.
        normalWidth = width + (pad << 1);
        applyWidth(false);
    }

    private void applyWidth(boolean isFullScreen){
        if(PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,1102,new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params=rootView.getLayoutParams();
        // Reuses the existing layout params and sets them back so the new width is laid out.
        params.width=isFullScreen?Tools.getScreenWidth():normalWidth;
        rootView.setLayoutParams(params);
    }

}
