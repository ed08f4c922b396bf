/*
 * Callback contract for patch loading that restates the RobustCallBack methods, so callers can
 * depend on this interface alone; CCRobust forwards every event to it.
 */
package com.bokecc.ccrobust;

import com.bokecc.robust.Patch;
import com.bokecc.robust.RobustCallBack;

import java.util.List;

public interface CCRobustCallBack extends RobustCallBack {
    @Override
    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    @Override
    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    @Override
    void onPatchApplied(boolean result, Patch patch);

    @Override
    void logNotify(String log, String where);

    @Override
    void exceptionNotify(Throwable throwable, String where);
}
