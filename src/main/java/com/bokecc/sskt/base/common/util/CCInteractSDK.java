/*
 * Process-wide SDK entry point, created lazily as a singleton. init attempts to load hot patches
 * when the CCRobust class is present, keeps a weak reference to the context, and sets up crash
 * info, application data and the OkHttp defaults. It also installs a fresh StrictMode VM policy.
 * getContext returns that weakly held context, and onTerminate forwards shutdown to
 * ApplicationData.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.bokecc.ccrobust.CCRobust;
import com.bokecc.ccrobust.CCRobustCallBack;
import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.BuildConfig;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CCInteractSDK {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so the SDK does not keep the context alive; the context may be collected later.
     */
    private WeakReference<Context> mReference;

    /**
     * The nested holder class is initialized on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        public static CCInteractSDK instance = new CCInteractSDK();
    }

    public static CCInteractSDK getInstance() {
        return SingletonHolder.instance;
    }

    private CCInteractSDK() {
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 972, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // 用于判断项目中是否已集成ROBUST
            Class<?> CCRobustClass = Class.forName("com.bokecc.ccrobust.CCRobust");
            if (CCRobustClass != null) {
                // Every callback is empty, so patch fetch and apply results are ignored.
                CCRobust.loadPatch(context, "com.bokecc.sskt.base.patch", "com.bokecc.sskt.base", "6.10.13", false, true, new CCRobustCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void logNotify(String log, String where) {
                    }

                    @Override
                    public void exceptionNotify(Throwable throwable, String where) {
                    }

                    @Override
                    public void onPatchFetched(boolean result, boolean isNet, final Patch patch) {
                    }

                    @Override
                    public void onPatchApplied(boolean result, Patch patch) {
                    }

                    @Override
                    public void onPatchListFetched(boolean result, boolean isNet, final List<Patch> patches) {
                    }
                });
            }
        } catch (Exception e) {
        }
        // Everything from here runs whether or not patch loading succeeded.
        mReference = new WeakReference<>(context);
        CCCrashManager.getInstance().setBaseInfo("3001", "6.10.13");
        ApplicationData.getInstance().init(context, BuildConfig.LOG_ENABLED);
        //OKHttp 默认配置
        OKHttpUtil.init();
        //重置 VmPolicy，不再检测文件 Uri 暴露
        if (Build.VERSION.SDK_INT > 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 973, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Null before init is called or after the context has been collected.
        return mReference == null ? null : mReference.get();
    }

    public void onTerminate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates entirely to ApplicationData; this class keeps its weak context reference.
        ApplicationData.getInstance().onTerminate();
    }
}
