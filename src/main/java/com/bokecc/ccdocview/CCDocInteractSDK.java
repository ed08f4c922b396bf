/*
 * Lazily created singleton that, on init, hands the context to CCRobust.loadPatch with a callback
 * whose methods do nothing, and then keeps that context in a weak reference for getContext to
 * return. Both init and getContext first offer the call to the PatchProxy hook, which can answer
 * in their place. getContext returns null until init has stored a context.
 */
package com.bokecc.ccdocview;

import android.content.Context;

import com.bokecc.ccrobust.CCRobust;
import com.bokecc.ccrobust.CCRobustCallBack;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 文档自定义SDK管理类,主要用于初始化操作
 */
public class CCDocInteractSDK {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<Context> mReference;

    private CCDocInteractSDK() {

    }

    /**
     * Holder idiom: instance is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class CCDocInteractSDKHolder {
        public static CCDocInteractSDK instance = new CCDocInteractSDK();
    }

    public static CCDocInteractSDK getInstance() {
        return CCDocInteractSDKHolder.instance;
    }

    /**
     * 初始化操作
     */
    public void init(Context context) {
        // When the hook reports the call handled, init returns before storing the context, so
        // getContext keeps its earlier value.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (Class.forName("com.bokecc.ccrobust.CCRobust") != null) {
                CCRobust.loadPatch(context, "com.example.ccdoclibrary.patch", "com.example.ccdoclibrary", "6.10.13", false, true, new CCRobustCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void logNotify(String log, String where) {
                    }

                    @Override
                    public void exceptionNotify(Throwable throwable, String where) {
                    }

                    @Override
                    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                    }

                    @Override
                    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                    }

                    @Override
                    public void onPatchApplied(boolean result, Patch patch) {
                    }
                });
            }
        } catch (Exception e) {
        }
        // Runs even when loading fails, because any Exception from the try is swallowed. Being
        // weak, the reference does not keep a short-lived Context such as an Activity alive; once
        // it is collected, getContext returns null.
        mReference = new WeakReference<>(context);
    }

    /**
     * 获取context
     */
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        return mReference == null ? null : mReference.get();
    }
}
