/*
 * Mutable bean for one segment of a snapshot file: a start and end time, a write flag, a file
 * name, an id and a dpTime value, each with a plain getter and setter, plus a toString that prints
 * all six fields. ReplaySnapshotLoader keeps these in its segment list and compares dpTime with
 * endTime.
 */
package com.bokecc.sdk.mobile.live.replay.data;

/**
 * 快照文件中的段落信息
 */
@Deprecated
public class DrawTimeBean {
    private int startTime;
    private int endTime;
    private boolean isWrite;
    private String fileName;
    private int id;
    /**
     * Progress against endTime: isCompletedBefore treats a segment as unfinished while dpTime is
     * below endTime, and resetStartTimes sets it back to 0.
     */
    private long dpTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isWrite() {
        return isWrite;
    }

    public void setWrite(boolean write) {
        isWrite = write;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDpTime() {
        return dpTime;
    }

    public void setDpTime(long dpTime) {
        this.dpTime = dpTime;
    }

    @Override
    public String toString() {
        return "DrawTimeBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", isWrite=" + isWrite +
                ", fileName='" + fileName + '\'' +
                ", id=" + id +
                ", dpTime=" + dpTime +
                '}';
    }
}
