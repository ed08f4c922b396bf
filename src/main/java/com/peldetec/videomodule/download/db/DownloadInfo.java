/*
 * Plain persistent record with one field per stored column and a getter and setter for each;
 * ObjectBox creates, fills and saves it and assigns id. getProgress and
 * DownloadListFragment.isFinished derive progress and completion from start and end alone. The
 * second constructor seeds a new record and stamps createTime; every count, status and byte value
 * starts at 0.
 */
package com.peldetec.videomodule.download.db;

import java.util.Date;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One VOD download kept in ObjectBox (see DownloadInfo_ and DownloadInfoCursor): the video, its
 * title, file format, cover, the bytes done (start) of the total (end), its status and definition,
 * and the subtitle, logo and marquee data that come with it.
 */
@Entity
public class DownloadInfo {

    /**
     * 0 marks a record not yet stored; ObjectBox assigns the id on the first put.
     */
    @Id
    private long id;
    private String videoId;
    private String title;
    private String format;
    private int downloadMode;
    private String videoCover;
    /**
     * Together with end, it decides completion: the record is finished once start reaches a
     * positive end.
     */
    private long start;
    /**
     * 0 or less means the total size is unknown, which keeps progress at 0 and the item
     * unfinished.
     */
    private long end;
    private int status;
    private Date createTime;
    private int definition;
    private int firstSubtitleStatus;
    private int secondSubtitleStatus;
    private int subtitleNum;
    private String logoPath;
    private int subtitleModel;
    private String marqueeData;

    /**
     * No-argument constructor that ObjectBox uses to create instances when reading.
     */
    public DownloadInfo() {
    }

    public DownloadInfo(String videoId, String title, String format, int downloadMode, String videoCover,
                        int definition) {
        this.videoId = videoId;
        this.title = title;
        this.format = format;
        this.downloadMode = downloadMode;
        this.videoCover = videoCover;
        this.definition = definition;
        // Set only here; a record built with the empty constructor has a null createTime until it
        // is set.
        this.createTime = new Date();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public long getStart() {
        return start;
    }

    /**
     * Not checked against end; a start past end is capped at 100 in getProgress and counts as
     * finished.
     */
    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Setting end back to 0 moves the record to the unfinished tab.
     */
    public void setEnd(long end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getFirstSubtitleStatus() {
        return firstSubtitleStatus;
    }

    public void setFirstSubtitleStatus(int firstSubtitleStatus) {
        this.firstSubtitleStatus = firstSubtitleStatus;
    }

    public int getSecondSubtitleStatus() {
        return secondSubtitleStatus;
    }

    public void setSecondSubtitleStatus(int secondSubtitleStatus) {
        this.secondSubtitleStatus = secondSubtitleStatus;
    }

    public int getSubtitleNum() {
        return subtitleNum;
    }

    public void setSubtitleNum(int subtitleNum) {
        this.subtitleNum = subtitleNum;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public int getSubtitleModel() {
        return subtitleModel;
    }

    public void setSubtitleModel(int subtitleModel) {
        this.subtitleModel = subtitleModel;
    }

    public String getMarqueeData() {
        return marqueeData;
    }

    public void setMarqueeData(String marqueeData) {
        this.marqueeData = marqueeData;
    }

    /** Percent done, 0 while the size is unknown. */
    public int getProgress() {
        // Integer division truncates, so start 1 of end 3 gives 33; Math.min caps at 100, so start
        // 1200 of end 1000 still gives 100.
        return end <= 0 ? 0 : (int) Math.min(100, start * 100 / end);
    }
}
