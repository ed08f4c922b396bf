/*
 * Holds the public view of one download: its status, total and downloaded byte counts, and a speed
 * in KB/s. Speed comes from record, which the transfer loop calls per chunk between startRecord
 * and stopRecord and which recalculates at most once per 800 ms. setStatus zeroes speed for
 * finished, failed, paused and deleted states, and on finish also counts every byte as downloaded.
 */
package com.calvelia.sdk;

/**
 * 下载信息类
 */
public final class DownloadInfo {

    /**
     * 未下载
     */
    final static int STATUS_IDLE = 2;
    /**
     * 下载中
     */
    final static int STATUS_DOWNLOADING = 3;
    /**
     * 已下载
     */
    final static int STATUS_FINISHED = 4;
    /**
     * 已暂停
     */
    final static int STATUS_PAUSED = 5;
    /**
     * 错误
     */
    final static int STATUS_ERROR = 6;
    /**
     * 已删除
     */
    final static int STATUS_DELETED = 7;
    final static int STATUS_CONFIGURING = 8;

    private int status = STATUS_IDLE;

    String id;
    long size;
    long downloadSize;
    String name;

    float speed = 0;

    //开始记录的起始时刻
    long startTimeMillis = 0;
    //最近一次非瞬时记录的时刻
    long recentTimeMillis = 0;
    //当前已下载的总字节数
    long totalDownloadBytes = 0;
    //最近一次记录的时刻到当前时刻所下载的字节数
    long recentDownloadBytes = 0;

    DownloadInfo() {
    }

    /**
     * Resets only when no recording is active, so calls from successive tasks keep the running
     * totals.
     */
    void startRecord() {
        if (startTimeMillis == 0) {
            speed = 0;
            recentTimeMillis = System.currentTimeMillis();
            startTimeMillis = recentTimeMillis;
            totalDownloadBytes = 0;
            recentDownloadBytes = 0;
        }
    }

    /**
     * Zeroing startTimeMillis lets the next startRecord begin a fresh average.
     */
    void stopRecord() {
        recentTimeMillis = 0;
        startTimeMillis = 0;
        recentDownloadBytes = 0;
        totalDownloadBytes = 0;
        speed = 0;
    }

    /**
     * 记录下载速度
     *
     * @param downloadBytes 下载字节数
     * @return 是否计算了全局速度
     */
    boolean record(int downloadBytes) {
        final int recent_interval = 800;
        final float total_speed_weight = 0.4f, recent_speed_weight = 0.6f;
        totalDownloadBytes += downloadBytes;
        recentDownloadBytes += downloadBytes;
        long currentTimeMillis = System.currentTimeMillis();
        long recentInterval = Math.abs(currentTimeMillis - recentTimeMillis);
        //每800毫秒计算一次速度
        if (recentInterval >= recent_interval) {
            recentTimeMillis = currentTimeMillis;
            // Blends the average since startRecord (weight 0.4) with the rate since the last
            // calculation (0.6), both in bytes per ms, then scales by 1000/1024 to KB/s; e.g.
            // 1,024,000 bytes over 2000 ms and 409,600 bytes over the last 800 ms both give 512,
            // so speed is 500.
            speed = (total_speed_weight * totalDownloadBytes / (currentTimeMillis - startTimeMillis)
                    + recent_speed_weight * recentDownloadBytes / recentInterval) * (1000.f / 1024);
            recentDownloadBytes = 0;
            return true;
        }
        return false;
    }

    /**
     * @return 总大小, 单位字节
     */
    public long getSize() {
        return size;
    }

    void setStatus(int status) {
        this.status = status;
        switch (status) {
            // Falls through, so finishing also runs the shared speed reset below.
            case STATUS_FINISHED:
                speed = 0;
                downloadSize = size;
            case STATUS_ERROR:
            case STATUS_PAUSED:
            case STATUS_DELETED:
                speed = 0;
        }
    }

    /**
     * @return 当前状态
     */
    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    /**
     * @return 下载进度, 百分比乘以100
     */
    public int getProgress() {
        // Clamped so the result never passes 10000; a size of 0 yields 0.
        downloadSize = Math.min(downloadSize, size);
        // Whole percent, then times 100: 50 of 200 bytes gives 25 and a result of 2500.
        int progress = (int) (downloadSize * 100.d / size);
        return 100 * progress;
    }

    /**
     * @return 下载速度, KB/s
     */
    public float getSpeed() {
        return speed;
    }
}
