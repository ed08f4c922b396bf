/*
 * Stores a replay's draw records as time-range files and feeds them to a DocView for a playback
 * time. addDrawData sorts each received range by time and serialises it, split into batches above
 * MAX_BATCH_SIZE, recording each file as a DrawTimeBean in the ReplaySnapshotLoader cache.
 * seekDraw picks one of three sources: draws of the current or next range already in memory, a
 * DrawLoadTask thread that replays range files up to the time, or, when no range ends after
 * startTime, a DrawFetchTask thread that requests a snapshot. dispatchDraws turns records up to
 * the time into JSON arrays and advances each range's dp time, so later calls skip records already
 * sent. The class is a lazily created singleton, and release drops the instance.
 */
package com.bokecc.sdk.mobile.live.replay.download;

import android.os.Environment;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.data.DrawTimeBean;
import com.bokecc.sdk.mobile.live.replay.data.ReplaySnapshotLoader;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ReplayDrawRangeManager {
    private static final String TAG = "DrawManager2";
    /**
     * Parameters sent with every snapshot request; setExtras replaces them whole.
     */
    private final Map<String, Object> extraData = new HashMap<>();
    /**
     * Holds the range list, the current and next ranges with their loaded draws, the last seek
     * time and the snapshot fetched for a page; the caller's thread and the task threads both use
     * it.
     */
    private ReplaySnapshotLoader drawCache;
    private Thread loadThread;
    /**
     * Each task runs on its own thread; stop methods cancel the task and interrupt the thread, and
     * seekDraw treats a non-null task that is not cancelled as still running.
     */
    private DrawFetchTask fetchTask;
    private DrawLoadTask loadTask;
    private Thread fetchThread;
    /**
     * Built lazily from the app's external download directory plus "draw"; release nulls it so it
     * is rebuilt.
     */
    private String drawDir;
    /**
     * DocView of the latest seekDraw; task threads read it when they send, so a newer seek
     * redirects the output of a task still running.
     */
    private DocView listener;
    private static ReplayDrawRangeManager instance;
    /**
     * Records per file above which a range is split; one batch may pass it to keep equal times
     * together.
     */
    private static final int MAX_BATCH_SIZE = 600;

    private ReplayDrawRangeManager() {
        this.drawCache = new ReplaySnapshotLoader();
    }

    private void stopFetch() {
        if (fetchTask != null) {
            fetchTask.cancel();
            fetchTask = null;
        }
        if (fetchThread != null) {
            fetchThread.interrupt();
            fetchThread = null;
        }
    }

    /**
     * The first call creates the instance; after release the next call builds a fresh one with an
     * empty cache.
     */
    public static ReplayDrawRangeManager getInstance() {
        if (instance == null) {
            synchronized (ReplayDrawRangeManager.class) {
                if (instance == null) {
                    instance = new ReplayDrawRangeManager();
                }
            }
        }
        return instance;
    }

    private void stopLoad() {
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
    }

    public void clearCache() {
        drawCache.reset();
    }

    /**
     * Parses a range into records sorted by time and writes them to disk. More than 600 records go
     * through saveInBatches, whose files use their records' first and last times as bounds;
     * otherwise one file takes the given startTime and endTime. On a parse error nothing is stored
     * for the range.
     */
    public void addDrawData(JSONArray rangeObj, int startTime, int endTime) {
        if (drawCache == null) {
            drawCache = new ReplaySnapshotLoader();
        }
        try {
            List<ReplayDrawData> drawInfoList = new ArrayList<>();
            for (int i = 0; i < rangeObj.length(); i++) {
                JSONObject object = rangeObj.getJSONObject(i);
                ReplayDrawData drawInfo = new ReplayDrawData(object);
                drawInfoList.add(drawInfo);
            }
            Collections.sort(drawInfoList, new Comparator<ReplayDrawData>() {
                @Override
                public int compare(ReplayDrawData lhs, ReplayDrawData rhs) {
                    int lTime = lhs.time;
                    int rTime = rhs.time;
                    return lTime - rTime;
                }
            });
            if (rangeObj.length() > MAX_BATCH_SIZE) {
                saveInBatches(drawInfoList);
            } else {
                writeSegment(drawInfoList, startTime, endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends listener the draws up to snapshot. If some cached range ends after startTime, range
     * files are used: memory answers directly when isCompletedBefore holds, the seek is not
     * earlier than the last one and a loaded range holds the time; a backward seek clears the view
     * and reloads; any other seek starts a load unless one is running. Otherwise a snapshot keyed
     * by snapshotUrl, timeStamp and pageNum is resent or fetched.
     */
    public void seekDraw(DocView listener, String snapshotUrl, String pageNum,
                         long snapshot, int timeStamp, long startTime) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
        if (drawCache.hasRangeEndingAfter(startTime)) {
            stopFetch();
            // 当前段或下一段缓存已覆盖该时间点时直接使用缓存
            if (drawCache.isCompletedBefore(snapshot) && snapshot >= drawCache.getSnapshotTime()
                    && (!(drawCache.getCurrentRange() == null)
                    && !(drawCache.getDrawList() == null)
                    && !(drawCache.getDrawList().size() <= 0)
                    && !(drawCache.getCurrentRange().getStartTime() > snapshot)
                    && !(drawCache.getCurrentRange().getEndTime() <= snapshot)
                    || !(drawCache.getNextRange() == null)
                    && !(drawCache.getNextDraws() == null)
                    && !(drawCache.getNextDraws().size() <= 0)
                    && !(drawCache.getNextRange().getStartTime() > snapshot)
                    && !(drawCache.getNextRange().getEndTime() <= snapshot))) {
                if (!(drawCache.getCurrentRange() == null)
                        && !(drawCache.getDrawList() == null)
                        && !(drawCache.getDrawList().size() <= 0)
                        && !(drawCache.getCurrentRange().getStartTime() > snapshot)
                        && !(drawCache.getCurrentRange().getEndTime() <= snapshot)) {
                    dispatchDraws(listener, snapshot,
                            drawCache.getDrawList(),
                            drawCache.getCurrentRange());
                } else {
                    // Only the next range holds the time, so it becomes current and the next slot
                    // is emptied. Example: ranges 0–60 and 60–120 loaded, last seek 50, seek to
                    // 70: 60 <= 70 fails the current test, the next passes, and 60–120 becomes
                    // current.
                    drawCache.setCurrentRangeAndDraws(drawCache.getNextRange(),
                            drawCache.getNextDraws());
                    drawCache.setNextRangeAndDraws(null, null);
                    dispatchDraws(listener, snapshot,
                            drawCache.getDrawList(),
                            drawCache.getCurrentRange());
                }
            } else {
                // Draws already shown may lie past the earlier time, so the view is cleared,
                // resetStartTimes is called and a new load runs from the first range up to
                // snapshot.
                if (snapshot < drawCache.getSnapshotTime()) {
                    stopLoad();
                    listener.onClearDrawInfo();
                    drawCache.resetStartTimes();
                    loadTask = new DrawLoadTask(snapshot);
                    loadThread = new Thread(loadTask);
                    loadThread.start();
                } else {
                    // A load already running is kept and no second one is started.
                    if (loadTask == null || loadTask.isCancelled()) {
                        loadTask = new DrawLoadTask(snapshot);
                        loadThread = new Thread(loadTask);
                        loadThread.start();
                    }
                }
            }
        } else {
            // A fetch still running wins: this seek returns without storing its time.
            if (fetchTask != null && !fetchTask.isCancelled()) {
                return;
            }
            // 判断是否为已下载的同一快照
            if (snapshotUrl.equals(drawCache.getText())
                    && timeStamp == drawCache.getPage()
                    && pageNum.equals(drawCache.getDocId())
                    && drawCache.getPendingDraws() != null
                    && drawCache.getPendingDraws().size() > 0) {
                // No range is passed, so every record up to snapshot is resent, with none skipped
                // by a dp time.
                dispatchDraws(listener, snapshot, drawCache.getPendingDraws(), null);
            } else {
                stopFetch();
                // DrawFetchTask reads text, page and doc id from the cache, so they must be set
                // before its thread starts.
                drawCache.setText(snapshotUrl);
                drawCache.setPage(timeStamp);
                drawCache.setDocId(pageNum);
                drawCache.setPendingDraws((LinkedList<ReplayDrawData>) null);
                fetchTask = new DrawFetchTask(snapshot);
                fetchThread = new Thread(fetchTask);
                fetchThread.start();
            }
        }
        // Remembered for the next call's backward-seek test; the early returns above skip it.
        drawCache.setSnapshotTime(snapshot);
    }

    /**
     * The singleton reference is dropped first, so the next getInstance builds a new manager.
     */
    public void release() {
        instance = null;
        if (drawCache != null) {
            drawCache.clear();
        }
        if (extraData != null) {
            extraData.clear();
        }
        stopLoad();
        stopFetch();
        drawDir = null;
    }

    public void setExtras(Map<String, Object> extras) {
        extraData.clear();
        extraData.putAll(extras);
    }


    /**
     * Registers startTime–endTime as a range without writing any file; its file name is the path
     * drawDir/start-end.
     */
    public void addSegment(int startTime, int endTime) {
        if (TextUtils.isEmpty(drawDir)) {
            drawDir = DWLiveEngine.getInstance().getContext().getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "draw";
        }
        String dirPath = drawDir + File.separator + startTime + "-" + endTime;
        DrawTimeBean range = new DrawTimeBean();
        range.setEndTime(endTime);
        range.setStartTime(startTime);
        range.setFileName(dirPath);
        range.setWrite(true);
        range.setId(drawCache.getTimeRanges().size() - 1);
        drawCache.getTimeRanges().add(range);
    }

    /**
     * Moves records from the front of the sorted list into a batch of 600, then keeps adding while
     * the next record has the batch's last time, so a timestamp never spans two files; the batch
     * is written with its first and last times as bounds and the rest handled recursively.
     * Example: 1300 records with distinct times give files of 600, 600 and 100.
     */
    private void saveInBatches(List<ReplayDrawData> sortedData) {
        if (sortedData != null && sortedData.size() > 0) {
            if (sortedData.size() > MAX_BATCH_SIZE) {
                // 分批写入文件
                List<ReplayDrawData> batchData = new ArrayList<>();
                Iterator<ReplayDrawData> iterator = sortedData.iterator();
                while (iterator.hasNext()) {
                    ReplayDrawData next = iterator.next();
                    if (batchData.size() < MAX_BATCH_SIZE) {
                        batchData.add(next);
                        iterator.remove();
                    } else {
                        ReplayDrawData data = batchData.get(batchData.size() - 1);
                        // The list is sorted, so a later time means the run of equal times has
                        // ended.
                        if (data.time < next.getTime()) {
                            break;
                        } else {
                            batchData.add(next);
                            iterator.remove();
                        }
                    }
                }
                writeSegment(batchData, batchData.get(0).time,
                        batchData.get(batchData.size() - 1).time);
                if (sortedData.size() > 0) {
                    saveInBatches(sortedData);
                } else {
                    sortedData.clear();
                }
            } else {
                writeSegment(sortedData, sortedData.get(0).getTime(),
                        sortedData.get(sortedData.size() - 1).getTime());
            }
        }
    }

    /**
     * Serialises the list with Java object serialisation into drawDir/start_end.class, creating
     * the directory first, then appends a DrawTimeBean whose id is its index in the range list;
     * DrawLoadTask uses that id to find the next range. After a write error the range is still
     * registered.
     */
    private void writeSegment(List<ReplayDrawData> drawInfoList, int startTime, int endTime) {
        if (TextUtils.isEmpty(drawDir)) {
            drawDir = DWLiveEngine.getInstance().getContext().getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "draw";
        }
        File drawFile = new File(drawDir);
        if (!drawFile.exists()) {
            drawFile.mkdirs();
        }
        String fileName = drawDir + File.separator + startTime + "_" + endTime +
                ".class";
        FileOutputStream fileOut = null;
        ObjectOutputStream outputStream = null;
        try {
            fileOut = new FileOutputStream(new File(fileName));
            outputStream = new ObjectOutputStream(fileOut);
            outputStream.writeObject(drawInfoList);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        DrawTimeBean range = new DrawTimeBean();
        range.setEndTime(endTime);
        range.setStartTime(startTime);
        range.setFileName(fileName);
        range.setWrite(true);
        range.setId(drawCache.getTimeRanges().size());
        drawCache.getTimeRanges().add(range);
    }

    /**
     * Sorts list in place, then collects records later than the range's dp time and no later than
     * timeStamp, sending each 1001 as one array and the rest at the end; if none qualify an empty
     * array is still sent. Example: range 0–60 with dp time 20, records at 10, 30 and 50,
     * timeStamp 40: 10 is skipped, 30 sent, 50 ends the loop, and dp time becomes 40.
     */
    private void dispatchDraws(DocView listener, long timeStamp, List<ReplayDrawData> list, DrawTimeBean range) {
        if (list == null || list.size() <= 0)
            return;
        Collections.sort(list, new Comparator<ReplayDrawData>() {
            @Override
            public int compare(ReplayDrawData lhs, ReplayDrawData rhs) {
                int lTime = lhs.time;
                int rTime = rhs.time;
                return lTime - rTime;
            }
        });
        Iterator<ReplayDrawData> iterator = list.iterator();
        JSONArray drawArray = new JSONArray();
        try {
            while (iterator.hasNext()) {
                ReplayDrawData drawInfo = iterator.next();
                int time = drawInfo.getTime();
                if (range != null && time <= range.getDpTime()) {
                    continue;
                }
                if (time > timeStamp) {
                    break;
                }
                JSONObject draw = new JSONObject();
                draw.put("id", drawInfo.getId());
                draw.put("time", drawInfo.getTime());
                draw.put("data", drawInfo.getData());
                draw.put("pageNum", drawInfo.getPageNum());
                draw.put("drawData", drawInfo.getDrawData());
                drawArray.put(draw);
                if (drawArray.length() > 1000) {
                    sendToListener(listener, drawArray.toString());
                    drawArray = new JSONArray();
                }
            }
            // The dp time becomes timeStamp inside the range, or the range end once the range is
            // wholly past; with no range nothing is remembered.
            if (range != null) {
                if (range.getStartTime() <= timeStamp &&
                        range.getEndTime() > timeStamp) {
                    range.setDpTime(timeStamp);
                } else if (range.getEndTime() <= timeStamp) {
                    range.setDpTime(range.getEndTime());
                }
            }
        } catch (JSONException e) {
            // Records gathered before the error are still sent below, but the dp time is not
            // advanced.
            ELog.e(TAG, "loadDp:" + e.toString());
        }
        sendToListener(listener, drawArray.toString());
    }


    private void sendToListener(DocView listener, String drawData) {
        if (listener != null) {
            listener.onCacheAndDraw(DWPlayScene.REPLAY, drawData);
        }
    }

    /**
     * Requests the snapshot named by the cache's text, page and doc id with extraData, stores the
     * result as pending draws and sends those up to time; it then marks itself cancelled so
     * seekDraw sees no fetch running.
     */
    private class DrawFetchTask implements Runnable {
        protected boolean cancelled;
        private long time;

        public DrawFetchTask(long time) {
            this.time = time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            List<ReplayDrawData> drawList = drawCache.requestSnapshot(drawCache.getText(),
                    drawCache.getPage(), drawCache.getDocId(), extraData);
            // A cancel during the blocking request drops the result.
            if (cancelled) {
                return;
            }
            drawCache.getPendingDraws().clear();
            drawCache.getPendingDraws().addAll(drawList);
            dispatchDraws(listener, time, drawCache.getPendingDraws(),null);
            cancel();
        }

        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * Walks the registered ranges in order, skipping any whose dp time equals its end, loads each
     * file and sends its records up to time. Example: ranges 0–60, 60–120 and 120–180 with time
     * 90: the first is sent whole and gets dp time 60, the second is sent up to 90 and made
     * current with the third loaded as next, and the third sends only an empty array.
     */
    private class DrawLoadTask implements Runnable {
        private long time;
        protected boolean cancelled;

        public DrawLoadTask(long time) {
            this.time = time;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            for (DrawTimeBean range : drawCache.getTimeRanges()) {
                if (cancelled) {
                    return;
                }
                if (range.getDpTime() == range.getEndTime()) {
                    continue;
                }
                List<ReplayDrawData> drawList = drawCache.loadFromFile(range.getFileName());
                if (cancelled) {
                    return;
                }
                dispatchDraws(listener, time, drawList, range);
                if (cancelled) {
                    return;
                }
                if (range.getEndTime() > time && range.getStartTime() <= time) {
                    drawCache.setCurrentRangeAndDraws(range, drawList);
                    if (drawCache.getTimeRanges().size() > range.getId() + 1) {
                        // Range ids double as list indexes here, so the next range is the one
                        // registered right after.
                        DrawTimeBean next = drawCache.getTimeRanges().get(range.getId() + 1);
                        List<ReplayDrawData> nextDrawList = drawCache.loadFromFile(next.getFileName());
                        drawCache.setNextRangeAndDraws(next, nextDrawList);
                    }
                }
            }
            cancel();
        }
    }

    // Calls of ReplayDrawRangeHandler.

    /** Stops loading and fetching and forgets the cached ranges, before new ranges are requested. */
    public void reset() {
        stopLoad();
        stopFetch();
        if (drawCache != null) {
            drawCache.clear();
        }
    }

    /** The parameters sent with each snapshot request. */
    public void setParams(Map<String, Object> params) {
        setExtras(params);
    }

    /** A range that could not be fetched is registered empty, so the loader does not wait for it. */
    public void onRangeFailed(int startTime, int endTime) {
        addSegment(startTime, endTime);
    }

    /** All ranges have been requested. */
    public void onDrawRequestFinished() {
        ELog.i(TAG, "draw range requests finished");
    }

    /**
     * Shows on docView the draws of page pageNum of document docId up to time; recordId names the
     * replay the snapshot belongs to.
     */
    public void showDocDraw(DocView docView, String docId, String recordId, long time, int pageNum, int pageTime) {
        // Arguments go in seekDraw's order: recordId as snapshotUrl, docId as pageNum, pageNum as
        // timeStamp and time as both snapshot and startTime; nulls become empty strings so the
        // equals calls in seekDraw have a receiver.
        seekDraw(docView, recordId == null ? "" : recordId, docId == null ? "" : docId, time, pageNum, time);
    }
}
