/*
 * Holds the draw records of one document page together with a position in that list. The class
 * only stores both values and puts no bound on the index against the list's size.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.List;

/**
 * The downloaded draws of one document page and how far they have been shown (index).
 */
public class ReplayStaticDrawData {
    private List<ReplayDrawData> drawDataList;
    private int index;

    public List<ReplayDrawData> getDrawDataList() {
        return drawDataList;
    }

    public void setDrawDataList(List<ReplayDrawData> drawDataList) {
        this.drawDataList = drawDataList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
