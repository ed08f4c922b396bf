/*
 * Holds one pen event as a plain mutable record, with the page, the position, the force, the
 * stroke number, a time value and counters for offline data transfer.
 */
package com.minobex.blepenlib.data;

public class CoordinateInfo {
    public int state;//event type
    public String pageAddress;
    public int coordX;
    public int coordY;
    public int coordForce;
    public int strokeNum;
    public long timeLong;
    public boolean isOFFLine;//is offline or not
    public int offLineDataAllSize;//offline data total
    public int offLineDateCurrentSize;//offline date current size


    /**
     * Copies every argument into its field unchanged; allSize and currentSize fill
     * offLineDataAllSize and offLineDateCurrentSize.
     */
    public CoordinateInfo(int state, String pageAddress, int coordX, int coordY, int coordForce, int strokeNum, long timeLong, boolean isOFFLine, int allSize, int currentSize) {
        this.state = state;
        this.pageAddress = pageAddress;
        this.coordX = coordX;
        this.coordY = coordY;
        this.coordForce = coordForce;
        this.strokeNum = strokeNum;
        this.timeLong = timeLong;
        this.isOFFLine = isOFFLine;
        this.offLineDataAllSize = allSize;
        this.offLineDateCurrentSize = currentSize;
    }
}
