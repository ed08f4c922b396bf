/*
 * A process-wide singleton, built on the first getInstance call through a holder class. It
 * initializes the document SDK, tries to load hot patches through CCRobust, and keeps a weak
 * reference to the context for getContext. init and getContext first ask PatchProxy whether a
 * patch replaces them; when isSupported is true, the patched behaviour runs instead of the method
 * body.
 */
package com.bokecc.room.drag;

import android.content.Context;

import com.bokecc.ccdocview.CCDocInteractSDK;
import com.bokecc.ccrobust.CCRobust;
import com.bokecc.ccrobust.CCRobustCallBack;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

/*配置SDK上下文信息*/
public class CCSaasRoomInteractSDK {
    /**
     * Passed to both PatchProxy.proxy calls here; nothing in this class assigns it, so it defaults
     * to null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //////////////////////成员定义///////////////////////////
    private WeakReference<Context> mReference;

    //////////////////////成员初始化/////////////////////
    private static class SingletonHolder {
        public static CCSaasRoomInteractSDK INSTANCE = new CCSaasRoomInteractSDK();
    }

    public static CCSaasRoomInteractSDK getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CCSaasRoomInteractSDK() {
    }

    public void init(Context context) {
        // Index 1 identifies this method to the patch mechanism. If a patch takes over, everything
        // below is skipped, including storing the context, so getContext returns null unless it is
        // patched too.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        CCDocInteractSDK.getInstance().init(context);
        // 加载补丁
        try {
            String claz = "com.bokecc.ccrobust.CCRobust";
            // Class.forName throws ClassNotFoundException rather than returning null when the
            // class is absent. The empty catch swallows any exception, so init still goes on to
            // store the context.
            if (Class.forName(claz) != null) {
                // Every callback is empty, so results from fetching and applying patches, along
                // with their errors, are ignored.
                CCRobust.loadPatch(context, "com.bokecc.room.drag.patch", "com.bokecc.room.drag", "6.10.13", false, true, new CCRobustCallBack() {
                    @Override
                    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                    }

                    @Override
                    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                    }

                    @Override
                    public void onPatchApplied(boolean result, Patch patch) {
                    }

                    @Override
                    public void logNotify(String log, String where) {
                    }

                    @Override
                    public void exceptionNotify(Throwable throwable, String where) {
                    }
                });
            }
        } catch (Exception e) {
        }
        // Held weakly, so the context can be collected; getContext then returns null, as it also
        // does before init.
        mReference = new WeakReference<>(context);
    }

    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        return mReference == null ? null : mReference.get();
    }
}
