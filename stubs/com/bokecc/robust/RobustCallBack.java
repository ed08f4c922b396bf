// Stand-in for the hot-patch runtime (Robust, shaded under com.bokecc.robust): progress reports of a
// PatchExecutor (extended by com.bokecc.ccrobust.CCRobustCallBack).
package com.bokecc.robust;

import java.util.List;

public interface RobustCallBack {

    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
