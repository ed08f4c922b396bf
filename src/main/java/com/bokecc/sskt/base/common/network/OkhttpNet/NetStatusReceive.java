/*
 * Watches Wi-Fi and connectivity broadcasts and notifies registered observers once the device has
 * had no usable connection for ten seconds. The Wi-Fi state and Wi-Fi network broadcasts are only
 * logged, and only the connectivity broadcast changes state. A missing or disconnected active
 * network calls startTiming, which posts the single TimingRunable on mHandler. A later connected
 * broadcast resets flag and removes that runnable. The shared flag keeps at most one countdown
 * pending and lets the runnable skip notifying if the connection came back.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Parcelable;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

/**
 * 功能 : 广播监听网络变化
 */
public class NetStatusReceive extends ObservableBroadcastReceiver {
    private static final String TAG = NetStatusReceive.class.getSimpleName();
    /**
     * Static hook passed to the PatchProxy calls of the outer class's methods; when a call is
     * reported as supported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * receiver, so the timeout runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * A single shared instance, so removeCallbacks on reconnect cancels exactly the runnable that
     * startTiming posted.
     */
    private TimingRunable mTimingRunable = new TimingRunable();

    /**
     * 10 * 1000 ms, which is ten seconds of continuous disconnection before observers hear of it.
     */
    private static final long NO_NETWORK_TIMEOUT = 10 * 1000;
    /**
     * True while no countdown is pending. It stays false after the timeout fires until a connected
     * broadcast sets it back, so a second disconnect with no reconnect in between starts no new
     * timer.
     */
    private boolean flag = true; //没有网络连接，启动计时标记是否为打开

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 789, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wi-Fi radio on/off changes are only logged. States other than disabled and enabled,
        // including the value used when the extra is absent, log nothing.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    Tools.log(TAG, "WiFi不可用");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    Tools.log(TAG, "WiFi可用");
                    break;
            }
        }
        // 监听wifi的连接状态即是否连上了一个有效无线路由

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Only logged; whether this Wi-Fi link is connected does not touch flag or the timer.
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                //获取联网装态，parcelableExtra实例化
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;

                if (isConnected) {
                    Tools.log(TAG, "WiFi连接成功");
                } else {
                    Tools.log(TAG, "WiFi连接失败");
                }

            }
        }

        //如果想监听是否连接WIfi，需要这样
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //获得ConnectivityManager对象
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取ConnectivityManager对象对应的NetworkInfo对象,获取WIFI+GPRS连接状态
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A null active network means no network at all and is handled like a disconnected
            // one.
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Tools.log(TAG, "当前WiFi连接可用 ");
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Tools.log(TAG, "当前移动网络连接可用 ");

                    }
                    // Both steps are needed. Example: disconnect at 0 s and reconnect at 4 s
                    // removes the pending 10 s runnable, so no observer is told, and flag lets a
                    // later disconnect start a fresh countdown.
                    flag = true;
                    mHandler.removeCallbacks(mTimingRunable);
                } else {
                    startTiming();
                    Tools.log(TAG, "当前没有网络连接，请确保你已经打开网络 ");

                }
            } else {
                startTiming();
                Tools.log(TAG, "当前没有网络连接，请确保你已经打开网络 ");
            }
        }
    }

    /**
     * @Description: 没有网络连接，开始计时，超时后通知观察者
     **/
    public synchronized void startTiming() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 790, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Returns while a countdown is pending or has already fired without a reconnect, so
        // repeated disconnect broadcasts neither stack timers nor push the deadline back.
        if (!flag) {
            return;
        }
        flag = false;
        mHandler.postDelayed(mTimingRunable, NO_NETWORK_TIMEOUT);
    }

    private class TimingRunable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 793, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // Skips the notification if a connected broadcast has reset flag by the time this
            // runs.
            if (flag) {
                return;
            }
            Tools.log(TAG, "网络断开超时");
            // Calls the inherited observer notification; flag is left false, so no further timeout
            // fires until the connection returns.
            notifyObservers();
        }
    }

    /**
     * Delegates to the inherited register, so the observer receives later timeout notifications.
     */
    public void registerNetStatusReceiver(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 791, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        register(observer);
    }

    public void unregisterNetStatusReceiver(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 792, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        unregister(observer);
    }
}
