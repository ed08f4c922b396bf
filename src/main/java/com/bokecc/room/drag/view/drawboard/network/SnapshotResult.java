/*
 * Holds a parsed snapshot reply: the window page as a double and the courseware items grouped by
 * page number, filled in by SnapshotRequest.parseSnapshot.
 */
package com.bokecc.room.drag.view.drawboard.network;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

import java.util.HashMap;
import java.util.List;

public class SnapshotResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private double windowPage;
    /**
     * Keys are page numbers; the setter stores the given map by reference.
     */
    private HashMap<Integer, List<CCCoursewareInfo>> snapshots;

    public double getWindowPage() {
        return windowPage;
    }

    public void setWindowPage(double windowPage) {
        this.windowPage = windowPage;
    }

    public HashMap<Integer, List<CCCoursewareInfo>> getSnapshots() {
        return snapshots;
    }

    public void setSnapshots(HashMap<Integer, List<CCCoursewareInfo>> snapshots) {
        this.snapshots = snapshots;
    }
}
