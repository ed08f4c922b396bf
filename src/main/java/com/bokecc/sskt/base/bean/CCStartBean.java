/*
 * Pairs a started flag with a live id; both are plain fields, false and null until set.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

public class CCStartBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isStart;

    private String liveId;

    public boolean getStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
