/*
 * Singleton that supplies a replay document page with its draws and sends the draws due at the
 * current position to a DocView. Until onDrawRequestFinished is called, each new page's draws come
 * from a blocking snapshot request. After that, they come from the DrawDataStore filled by
 * storeDraws or storeDrawsFromJson. The list picked for the shown page is kept in draws, and
 * showDocDraw removes what it sends, so each call passes on only the draws newly reached. A page
 * change or a backward move in time drops that list so it is rebuilt in full, and reset must run
 * before a new replay.
 */
package com.bokecc.sdk.mobile.live.replay.download;

import android.os.Build;

import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放画笔管理类
 */
@Deprecated
public class ReplayDrawManager {
    private static final String TAG = "DrawManager";
    /**
     * Snapshot endpoint; requestSnapshot adds the query parameters for each request.
     */
    private static final String SNAPSHOT_URL = HttpClient.cloud("/live/api/view/replay/v2/draw/snapshot");
    /**
     * storeDrawsFromJson stores draw data equal to this as a global draw. storeDraws instead
     * checks whether the data contains the compact form below.
     */
    private final String emptyDrawJson = "{ \"docid\" : \"\", \"page\" : 0, \"type\" : 8 }";
    private final String emptyDrawJsonCompact = "{\"docid\":\"\",\"page\":0,\"type\":8}";
    private static ReplayDrawManager instance;
    /**
     * Chooses the draw source in getDocDraws: snapshot requests while false, the data store once
     * true.
     */
    private boolean requestFinished = false;
    private DrawDataStore dataStore;
    private Map<String, Object> userParams = new HashMap<>();
    /**
     * Draws of currentPage not yet sent; null means the next read rebuilds the list.
     */
    private List<ReplayDrawData> draws;
    /**
     * Page the draws belong to; -1 marks none, so any requested page counts as new.
     */
    private int currentPage = -1;
    /**
     * Last playback position; a smaller position in a later call counts as a backward seek.
     */
    private long lastTime = 0;

    private ReplayDrawManager() {
        dataStore = new DrawDataStore();
    }

    public static ReplayDrawManager getInstance() {
        if (instance == null) {
            synchronized (ReplayDrawManager.class) {
                if (instance == null) {
                    instance = new ReplayDrawManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clearing instance makes the next getInstance call build a fresh manager with its own store.
     */
    public void release() {
        instance = null;
        if (dataStore != null) {
            dataStore.clear();
        }
        if (draws != null) {
            draws.clear();
        }
        if (userParams != null) {
            userParams.clear();
        }
    }

    public void clearDraws() {
        draws = null;
    }

    public void markDrawRequestFinished() {
        requestFinished = true;
        ELog.i(TAG, "setDrawRequestFinish");
    }

    private List<ReplayDrawData> getCachedDraws(int page) {
        return dataStore.getDraws(page);
    }

    /**
     * 按页码存储画笔数据，空画笔作为全局画笔存储
     */
    public void storeDraws(List<ReplayDrawData> datas) {
        // Replaces the whole store, so each call must pass every draw.
        dataStore.clear();
        ReplayDrawData data;
        for (int i = 0; i < datas.size(); i++) {
            data = datas.get(i);
            String rawData = data.getData();
            // This is a substring check, so any data that embeds the compact empty-draw text is
            // stored as global.
            if (rawData.contains(emptyDrawJsonCompact)) {
                dataStore.addGlobalDraw(data);
            } else {
                dataStore.addSnapshotDraw(data, true);
            }
        }
    }

    public List<ReplayDrawData> getDraws(long currentPos, int currentPage, boolean isJump) {
        // A backward seek or a page change drops the picked list; a forward move on the same page
        // keeps it.
        if (this.currentPage != currentPage || currentPos < lastTime) {
            this.draws = null;
        }
        lastTime = currentPos;

        List<ReplayDrawData> temp = getPageDrawsCached(currentPage);
        draws = temp;
        // Returns the live list, so later removals by showDocDraw are visible to the caller.
        return draws == null ? new ArrayList<ReplayDrawData>() : draws;
    }

    /**
     * 加载当页与 globalDraws 整合后的 draws，同页时复用已缓存的 draws
     */
    private List<ReplayDrawData> getPageDrawsCached(int currentPage) {
        List<ReplayDrawData> results;
        // An empty new page returns before currentPage is updated, so the next call loads that
        // page again.
        if (currentPage != this.currentPage) {
            results = loadPage(currentPage, true);
            if (results.size() == 0) {
                return new ArrayList<>();
            }
        } else {
            if (draws == null) {
                results = loadPage(currentPage, true);
            } else {
                results = draws;
            }
        }

        this.currentPage = currentPage;
        return results;
    }

    /**
     * 加载当页的draws
     */
    private List<ReplayDrawData> loadPage(int page, boolean mix) {
        // Always includes the globals, and the store hands back a new list each time.
        return dataStore.getPageDraws(page);
    }

    public void storeDrawsFromJson(JSONArray jsonArray) throws JSONException {
        // Appends to the store without clearing it, unlike storeDraws. The global check here needs
        // exact equality with the spaced form.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ReplayDrawData data = new ReplayDrawData(object);
            if (data.getData().equals(emptyDrawJson)) {
                dataStore.addGlobalDraw(data);
            } else {
                dataStore.addPageDraw(data);
            }
        }
    }

    /**
     * 显示画笔
     */
    public void showDocDraw(DocView docView, String docid, String recordid, long currentPos, int currentPageNum) {
        if (this.currentPage != currentPageNum || currentPos < lastTime) {
            if (currentPos < lastTime) {
                ELog.d(TAG, "showDocDraw page back: current page:" + this.currentPage
                        + " aim page:" + currentPageNum);
            } else {
                ELog.d(TAG, "showDocDraw page forward：current page:" + this.currentPage
                        + " aim page:" + currentPageNum);
            }
            this.draws = null;
        }
        lastTime = currentPos;

        //当前应显示的画笔里拿出应与文档一起显示的画笔数据
        draws = getDocDraws(docid, recordid, currentPageNum);

        JSONArray array = new JSONArray();
        List<ReplayDrawData> selectedDraws = new ArrayList<>();
        ReplayDrawData drawData;
        JSONObject object;
        List<ReplayDrawData> dataList = draws;
        int limit;
        try {
            //按系统版本限制每批刷新的画笔数量
            limit = Build.VERSION.SDK_INT > 23 ? 3000 : 1500;

            // Draws are in time order, so the loop stops at the first draw after currentPos. A
            // batch is flushed once it passes limit: on API level 24 and above with 4000 due
            // draws, 3001 go at once and the other 999 after the loop.
            for (int i = 0; i < dataList.size(); i++) {
                drawData = dataList.get(i);
                if (drawData.getTime() > currentPos) {
                    break;
                }
                selectedDraws.add(drawData);
                object = new JSONObject();
                object.put("id", drawData.getId());
                object.put("time", drawData.getTime());
                object.put("data", drawData.getData());
                object.put("pageNum", drawData.getPageNum());
                object.put("drawData", drawData.getDrawData());
                array.put(object);
                if (array.length() > limit) {
                    docView.onCacheAndDraw(DWPlayScene.REPLAY, array.toString());
                    array = new JSONArray();
                }
            }
        } catch (JSONException e) {
            ELog.e(TAG, String.format("showDocDraw:%s", e.toString()));
        }
        // Removing the sent draws means the next call on this page sends only draws reached since.
        // The list is a fresh copy or a snapshot result, so the store keeps its own lists.
        dataList.removeAll(selectedDraws);

        if (docView != null) {
            // Sent even when nothing was picked, as an empty JSON array.
            docView.onCacheAndDraw(DWPlayScene.REPLAY, array.toString());
        }
    }


    /**
     * 返回应当显示的画笔数据
     */
    private List<ReplayDrawData> getDocDraws(String docId, String recordId, int currentPage) {
        List<ReplayDrawData> result;
        // The same page with a live list reuses that list. Otherwise the list is rebuilt from the
        // source that requestFinished selects.
        if (!requestFinished) {
            if (currentPage != this.currentPage) {
                result = requestSnapshot(docId, currentPage, recordId);
            } else {
                if (draws == null) {
                    result = requestSnapshot(docId, currentPage, recordId);
                } else {
                    result = draws;
                }
            }
        } else {
            if (currentPage != this.currentPage) {
                result = getCachedDraws(currentPage);
            } else {
                if (draws == null) {
                    result = getCachedDraws(currentPage);
                } else {
                    result = draws;
                }
            }
        }

        this.currentPage = currentPage;
        return result;
    }

    /**
     * 根据userid和docid请求特定页的画笔数据
     * 该请求在画笔数据接完之前发出
     */
    private List<ReplayDrawData> requestSnapshot(String docid, int currentPageNum, String recordid) {
        // Any failure leaves this empty list as the result, so callers never get null.
        List<ReplayDrawData> result = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userParams.get("userid")));
        params.put("docid", docid);
        params.put("currentpage", String.valueOf(currentPageNum));
        params.put("recordid", recordid);
        String snapshotUrl = SNAPSHOT_URL + "?" + HttpUtil.createQueryString(params);
        ELog.i(TAG, "requestSnapShot [-->start<--] request data");
        // Blocks the calling thread for up to 10 seconds.
        String responseData = HttpClient.get(snapshotUrl, 10000);
        if (responseData == null) {
            ELog.i(TAG, "[-->end<--] request snap draw data failed:" + snapshotUrl);
        } else {
            ELog.i(TAG, "[-->end<--] request snap draw finished");
            try {
                result = parseSnapshot(responseData);
            } catch (JSONException e) {
                ELog.e(TAG, "requestSnapShot:" + e.toString());
            }
        }
        return result;
    }

    /**
     * 解析snapshot中的draw数据，按时间排序
     */
    private List<ReplayDrawData> parseSnapshot(String snapshotInfo) throws JSONException {
        // Expects success true with draws under datas.meta.draw. A false flag or a missing level
        // gives an empty list, while a missing success key throws to requestSnapshot.
        List<ReplayDrawData> draws = new ArrayList<>();

        JSONObject object = new JSONObject(snapshotInfo);
        boolean success = object.getBoolean("success");
        if (!success) {
            ELog.e(TAG, "parse replay snap data failed . success = false");
            return draws;
        }

        JSONObject datas = object.has("datas") ? object.getJSONObject("datas") : null;
        if (datas == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: datas == null? " + String.valueOf(datas == null));
            return draws;
        }

        JSONObject meta = datas.has("meta") ? datas.getJSONObject("meta") : null;
        if (meta == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: meta == null? " + String.valueOf(meta == null));
            return draws;
        }

        JSONArray snapDraw = meta.has("draw") ? meta.getJSONArray("draw") : null;

        if (snapDraw == null) {
            ELog.e(TAG, "pars snapshotInfo has failed: draws == null? " + String.valueOf(snapDraw == null));
            return draws;
        }

        ReplayDrawData data;
        for (int i = 0; i < snapDraw.length(); i++) {
            object = snapDraw.getJSONObject(i);
            data = new ReplayDrawData(object);
            draws.add(data);
        }

        Collections.sort(draws, new Comparator<ReplayDrawData>() {
            @Override
            public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                return o1.time - o2.time;
            }
        });

        return draws;
    }

    public void setUserParams(Map<String, Object> userParams) {
        // Copies the entries, so later changes to the caller's map do not reach the requests.
        this.userParams.clear();
        this.userParams.putAll(userParams);
    }

    // Calls of ReplayDrawHandler.

    /** Forgets the stored draws and the shown page, before a new replay's draws are requested. */
    public void reset() {
        // Puts draw lookup back on snapshot requests until onDrawRequestFinished, and -1 makes the
        // next page count as new.
        requestFinished = false;
        dataStore.clear();
        draws = null;
        currentPage = -1;
        lastTime = 0;
    }

    /** The user parameters sent with the snapshot requests. */
    public void setParams(Map<String, Object> params) {
        setUserParams(params);
    }

    /** All draw ranges have been requested. */
    public void onDrawRequestFinished() {
        markDrawRequestFinished();
    }

    /** Stops showing draws: the draws picked for the shown page are dropped. */
    public void cancel() {
        // With draws null and currentPage -1, the next showDocDraw rebuilds the list for whatever
        // page it is given.
        clearDraws();
        currentPage = -1;
    }
}
