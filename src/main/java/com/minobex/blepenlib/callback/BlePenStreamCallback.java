/*
 * Listener for what a connected pen sends: identity strings when a session opens, battery and
 * memory levels, each stroke point as a CoordinateInfo, warning codes and clock values.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.data.CoordinateInfo;

/**
 * Data of a connected pen: versions, battery and memory, strokes, warnings and clock values.
 */
public interface BlePenStreamCallback {

    void onNewSession(String hardVersion, String softVersion, String syncNum);

    /**
     * Battery and memory arrive together in one call, along with the length of the pen's offline
     * data.
     */
    void onRemainBatteryAndMemory(int batteryPercent, int memoryPercent, int offlineDataLength);

    void onCoordDraw(CoordinateInfo coordinateInfo);

    void onWarnActiveReport(int warnCode);

    /**
     * timeType 1: the pen clock (ms since epoch); 2: the pen's switch-off timeout.
     */
    void onPenTimeOrPenOffTime(int timeType, long time);
}
