/*
 * Groups the local file paths of one document page's draws under its document id and page number.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The downloaded draw files of one document page of a replay.
 */
public class ReplayCacheDrawData {
    public String docId;
    public int pageNum;
    /**
     * A copy-on-write list, so it can be read while another thread appends to it.
     */
    public final List<String> filePaths = new CopyOnWriteArrayList<>();
}
