// Stand-in for the hot-patch runtime (Robust, shaded under com.bokecc.robust). A thread that asks its
// PatchManipulate for the patch list, then checks and applies each patch, reporting to the RobustCallBack.
// Patches are compiled dex code; this runtime loads no dex, so a patch that passes the checks is reported
// through exceptionNotify and onPatchApplied(false, patch): it is never reported as applied.
package com.bokecc.robust;

import android.content.Context;

import java.io.File;
import java.util.List;

public class PatchExecutor extends Thread {
    private static final String WHERE = "class:PatchExecutor";

    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = fetchPatchList();
            applyPatchList(patches);
        } catch (Throwable t) {
            exceptionNotify(t, WHERE + " method:run");
        }
    }

    protected List<Patch> fetchPatchList() {
        return patchManipulate.fetchPatchList(context);
    }

    protected void applyPatchList(List<Patch> patches) {
        if (patches == null || patches.isEmpty()) {
            return;
        }
        logNotify("patch list size " + patches.size(), WHERE + " method:applyPatchList");
        for (Patch p : patches) {
            if (p == null) {
                continue;
            }
            boolean applied = false;
            try {
                applied = patch(context, p);
            } catch (Throwable t) {
                exceptionNotify(t, WHERE + " method:applyPatchList patch:" + p.getName());
            }
            if (robustCallBack != null) {
                robustCallBack.onPatchApplied(applied, p);
            }
        }
    }

    protected boolean patch(Context context, Patch patch) {
        if (!patchManipulate.verifyPatch(context, patch)) {
            logNotify("verifyPatch failed: " + patch.getName(), WHERE + " method:patch");
            return false;
        }
        if (!patchManipulate.ensurePatchExist(patch)) {
            logNotify("patch file missing: " + patch.getName(), WHERE + " method:patch");
            return false;
        }
        String path = patch.getTempPath() != null ? patch.getTempPath() : patch.getLocalPath();
        if (path == null || !new File(path).exists()) {
            throw new IllegalStateException("patch file not found: " + path);
        }
        // Android-PickerView is not involved here. The Robust library loads the patch file with a
        // DexClassLoader and sets the ChangeQuickRedirect field of each class the patch lists.
        // This stub throws instead, and applyPatchList catches the throw.
        throw new UnsupportedOperationException("cannot load patch " + patch.getName()
                + " (" + patch.getPatchesInfoImplClassFullName() + "): this runtime loads no dex code");
    }

    private void logNotify(String log, String where) {
        if (robustCallBack != null) {
            robustCallBack.logNotify(log, where);
        }
    }

    private void exceptionNotify(Throwable t, String where) {
        if (robustCallBack != null) {
            robustCallBack.exceptionNotify(t, where);
        }
    }
}
