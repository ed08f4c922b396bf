/*
 * Keeps the snapshot state of one replay document: a list of DrawTimeBean segments, the current
 * and next segment with their draw lists, the page, text, document id and a list of pending draws.
 * requestSnapshot fetches a page's draws over HTTP and parseSnapshot sorts them by time and
 * appends them to the pending list, while loadFromFile reads a serialized draw list instead.
 * Callers fill the state through setters and wipe it at three scopes: resetCurrent, reset and
 * clear.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ReplaySnapshotLoader {

    private static final String TAG = "com.bokecc.sdk.mobile.live.replay.data.b";
    // 快照文件内容
    private CopyOnWriteArrayList<DrawTimeBean> timeRanges = null;
    // 当前段落
    private DrawTimeBean currentRange = null;
    // 绘制信息
    private List<ReplayDrawData> drawList = null;
    // 快照时间
    private long snapshotTime;
    // 下一段落的开始结束时间
    private DrawTimeBean nextRange = null;
    // 下一段需要添加的绘制信息
    private List<ReplayDrawData> nextDraws = null;
    // 当前页码
    private int page = -1;
    // 当前文件
    private String text = "";
    // 文档id
    private String docId = "";
    // 预绘制信息
    private List<ReplayDrawData> pendingDraws;

    public void setCurrentRangeAndDraws(DrawTimeBean timeRange, List<ReplayDrawData> draws) {
        currentRange = timeRange;
        drawList = draws;
    }

    public void setNextRangeAndDraws(DrawTimeBean timeRange, List<ReplayDrawData> draws) {
        nextRange = timeRange;
        nextDraws = draws;
    }

    public void setSnapshotTime(long snapshotTime) {
        this.snapshotTime = snapshotTime;
    }

    /**
     * Clears only page, text, docId and the pending draws; segments, current and next segment and
     * snapshotTime remain, which clear covers.
     */
    public void reset() {
        page = -1;
        text = "";
        if (pendingDraws != null) {
            pendingDraws.clear();
        }
        docId = "";
    }

    /**
     * Lazily created, so never null; after resetCurrent a fresh empty list replaces the one
     * earlier callers may still hold.
     */
    public List<ReplayDrawData> getDrawList() {
        if (drawList == null) {
            drawList = new ArrayList<ReplayDrawData>();
        }
        return drawList;
    }

    public String getText() {
        return text;
    }

    public DrawTimeBean getCurrentRange() {
        return currentRange;
    }

    public int getPage() {
        return page;
    }

    /**
     * A copy-on-write list, so the iterators in isCompletedBefore and hasRangeEndingAfter walk a
     * fixed snapshot even if segments are added meanwhile.
     */
    public CopyOnWriteArrayList<DrawTimeBean> getTimeRanges() {
        if (timeRanges == null) {
            timeRanges = new CopyOnWriteArrayList<>();
        }
        return timeRanges;
    }

    public long getSnapshotTime() {
        return snapshotTime;
    }

    public List<ReplayDrawData> getNextDraws() {
        if (nextDraws == null) {
            nextDraws = new ArrayList<>();
        }
        return nextDraws;
    }

    public DrawTimeBean getNextRange() {
        return nextRange;
    }

    public String getDocId() {
        return docId;
    }

    public List<ReplayDrawData> getPendingDraws() {
        if (pendingDraws == null) {
            pendingDraws = new ArrayList<>();
        }
        return pendingDraws;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Zeroing dpTime makes every segment with a positive endTime count as unfinished in
     * isCompletedBefore.
     */
    public void resetStartTimes() {
        if (getTimeRanges() != null) {
            if (getTimeRanges().size() > 0) {
                for (DrawTimeBean timeRange : timeRanges) {
                    timeRange.setDpTime(0);
                }
            }
        }
    }

    /**
     * Full wipe of segments, current and next, snapshotTime and pending draws; page, text and
     * docId are left to reset.
     */
    public void clear() {
        resetCurrent();
        if (timeRanges != null) {
            timeRanges.clear();
        }
        snapshotTime = 0;
        if (pendingDraws != null) {
            pendingDraws.clear();
        }
    }

    /**
     * Lists are emptied in place before being dropped, so a list passed in through
     * setCurrentRangeAndDraws or setNextRangeAndDraws is emptied for its caller too.
     */
    public void resetCurrent() {
        currentRange = null;
        if (drawList != null) {
            drawList.clear();
            drawList = null;
        }
        nextRange = null;
        if (nextDraws != null) {
            nextDraws.clear();
            nextDraws = null;
        }
    }

    /**
     * Stores the caller's list itself; reset, clear and parseSnapshot then empty or extend that
     * same list.
     */
    public void setPendingDraws(LinkedList<ReplayDrawData> drawInfos) {
        this.pendingDraws = drawInfos;
    }

    /**
     * Returns false if any segment ended before time while its dpTime is still below its endTime.
     * For example, endTime 5000 with dpTime 3000 and time 6000 gives false; with dpTime 5000 that
     * segment no longer blocks. No segments gives true.
     */
    public boolean isCompletedBefore(long time) {
        if (timeRanges != null && timeRanges.size() > 0) {
            Iterator<DrawTimeBean> iterator = timeRanges.iterator();
            while (iterator.hasNext()) {
                DrawTimeBean next = iterator.next();
                if (next.getEndTime() < time && next.getDpTime() < next.getEndTime()) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * The comparison is inclusive: endTime 5000 with time 5000 returns true; an empty or absent
     * list returns false.
     */
    public boolean hasRangeEndingAfter(long time) {
        if (timeRanges != null && timeRanges.size() > 0) {
            Iterator<DrawTimeBean> iterator = timeRanges.iterator();
            while (iterator.hasNext()) {
                DrawTimeBean next = iterator.next();
                if (next.getEndTime() >= time) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects success at the top and a datas.meta.draw array; a missing success key throws
     * JSONException, while success false or any missing level returns an empty list without
     * touching pendingDraws.
     */
    private List<ReplayDrawData> parseSnapshot(String snapshotInfo) throws JSONException {
        List<ReplayDrawData> drawList = new ArrayList<>();
        JSONObject json = new JSONObject(snapshotInfo);
        boolean success = json.getBoolean("success");
        if (!success) {
            ELog.e(TAG, "parse replay snap data failed . success = false");
            return drawList;
        }

        JSONObject datas = json.has("datas") ? json.getJSONObject("datas") : null;
        boolean parseFailed = null == datas;
        if (parseFailed) {
            ELog.e(TAG, "pars snapshotInfo has failed: datas == null? " + parseFailed);
            return drawList;
        }

        JSONObject meta = datas.has("meta") ? datas.getJSONObject("meta") : null;
        parseFailed = null == meta;
        if (parseFailed) {
            ELog.e(TAG, "pars snapshotInfo has failed: meta == null? " + parseFailed);
            return drawList;
        }

        JSONArray draws = meta.has("draw") ? meta.getJSONArray("draw") : null;
        parseFailed = null == draws;
        if (parseFailed) {
            ELog.e(TAG, "pars snapshotInfo has failed: draws == null? " + parseFailed);
            return drawList;
        }

        for (int i = 0; i < draws.length(); i++) {
            JSONObject draw = draws.getJSONObject(i);
            ReplayDrawData replayDrawInfo = new ReplayDrawData(draw);
            drawList.add(replayDrawInfo);
        }
        // Draws are ordered by ascending time and then also appended to pendingDraws, which keeps
        // growing across calls until reset or clear.
        Collections.sort(drawList, new Comparator<ReplayDrawData>() {
            @Override
            public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                return (o1.getTime() - o2.getTime());
            }
        });
        getPendingDraws().addAll(drawList);
        return drawList;
    }

    /**
     * 直接从文件中加载数据
     *
     * @param filePath 文件路径
     * @return 返回结果
     */
    public List<ReplayDrawData> loadFromFile(String filePath) {
        // Returns null when the file is missing, unreadable or holds an unknown class; the cast to
        // List is unchecked, so element types are only checked when elements are used.
        List<ReplayDrawData> result = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(new File(filePath));
            ois = new ObjectInputStream(fis);
            result = (List<ReplayDrawData>) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 请求快照信息
     *
     * @param baseUrl  文档id
     * @param page     页码
     * @param uniqueId 记录id
     * @param params   请求参数，需包含 userid
     * @return 返回数据
     */
    public List<ReplayDrawData> requestSnapshot(String baseUrl, int page, String uniqueId, Map<String, Object> params) {
        // baseUrl is sent as docid, and a missing userid in params becomes the text null. A
        // network failure or JSON error returns an empty copy-on-write list, while a parsed
        // response returns the list from parseSnapshot.
        List<ReplayDrawData> result = new CopyOnWriteArrayList<>();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", String.valueOf(params.get("userid")));
        paramsMap.put("docid", baseUrl);
        paramsMap.put("currentpage", String.valueOf(page));
        paramsMap.put("recordid", uniqueId);

        String snapURL = HttpClient.cloud("/live/api/view/replay/v2/draw/snapshot?") + HttpUtil.createQueryString(paramsMap);
        ELog.i(TAG, "[-->start<--] request data:" + snapURL);
        // Blocks the calling thread for up to the 10000 ms timeout.
        String responseData = HttpClient.get(snapURL, 10000);
        if (responseData == null) {
            ELog.e(TAG, "[-->end<--] request snap draw data failed:" + snapURL);
        } else {
            ELog.e(TAG, "[-->end<--] request snap draw finished:");
            try {
                result = parseSnapshot(responseData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
