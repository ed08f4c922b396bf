/*
 * Downloads replay drawing data in time ranges over HTTP and hands each parsed batch to the
 * ReplayDrawRangeManager singleton. All downloads run one at a time on a single-thread executor,
 * and each response either queues the next range on that executor or, after the last range, tells
 * the manager the download finished. requestDraw2 first queues removal of files in the app's draw
 * download folder, and that task runs before the first range request because the executor keeps
 * submission order. stop shuts the executor down and setParams creates a fresh one, so setParams
 * must come before requestDraw2 after a stop.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import android.os.Environment;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.download.ReplayDrawRangeManager;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ReplayDrawRangeHandler extends ReplayBaseHandler implements ReplayDrawControl {
    private static final String TAG2 = "ReplayDrawHandler2";
    private Map<String, Object> params;

    /**
     * 是否请求一次的标志位
     */
    private boolean requestOnce;

    /**
     * 请求范围开始时间
     */
    private int requestStart = 0;

    /**
     * 请求范围结束时间
     */
    private int requestEnd = 0;

    /**
     * 时间间隔
     */
    private int interval;

    /**
     * 视频时长
     */
    private int videoDuration;

    /**
     * Failure counts per request key, usually the full request URL including start and end, so
     * each range has its own counter; cleared by setParams.
     */
    private final HashMap<String, Integer> retryCounts = new HashMap<>();
    /**
     * A single worker thread keeps the cleanup task and the range requests strictly sequential,
     * and the shared requestStart and requestEnd fields are only advanced from those tasks.
     */
    private volatile ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Checked before sending and while parsing, so data arriving after stop is dropped.
     */
    private volatile boolean released = false;

    @Override
    public void setParams(Map<String, Object> params) {
        this.params = params;

        retryCounts.clear();
        // Needed because stop shuts the executor down, and a shut-down executor rejects new tasks.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(1);
        }
        released = false;
        ReplayDrawRangeManager.getInstance().reset();
        ReplayDrawRangeManager.getInstance().setParams(params);
    }

    /**
     * 设置请求范围，间隔等等
     */
    @Override
    public void setDrawSuggestInfo2(int videoDuration, int requestCount) {
        this.videoDuration = videoDuration;
        this.requestOnce = requestCount <= 1;
        // interval is only recomputed when several ranges are requested; in single-request mode it
        // keeps any earlier value, which requestDraw2 does not use.
        if (!requestOnce) {
            this.interval = videoDuration / requestCount;
        }

        ELog.e(TAG2, "setDrawSuggestInfo():videoDuration=" + videoDuration + " interval=" + interval + " isRequestOnce = " + requestOnce);
    }

    /**
     * 请求绘图方法
     */
    @Override
    public void requestDraw2() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                File file = DWLiveEngine.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (file != null) {
                    // Only entries directly inside the draw folder are deleted; File.delete does
                    // not remove a folder that still has contents.
                    file = new File(file.getPath() + File.separator + "draw");
                    if (file.getAbsoluteFile().exists()) {
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            for (File f : files) {
                                f.delete();
                            }
                        }
                    }
                }
            }
        });
        ELog.i(TAG2, "requestDraw isRequestOnce");
        if (params == null) {
            ELog.e(TAG2, "requestDraw():params is null, not request drawInfo");
            return;
        }

        ELog.i(TAG2, "[-->start<--] request draw data.");
        // The cursor restarts at 0 on each call, so calling requestDraw2 again downloads every
        // range again.
        requestStart = 0;
        if (requestOnce) {
            requestEnd = videoDuration;
        } else {
            requestEnd = requestStart + interval;
        }
        if (released) return;
        requestDrawRange(requestStart, requestEnd);
    }

    @Override
    public void cancelDraw() {}

    @Override
    public void stop() {
        // This clears the same map object handed to setParams, since the field holds that
        // reference.
        params.clear();
        if (executor != null) {
            executor.shutdown();
        }
        released = true;
        ReplayDrawRangeManager.getInstance().reset();
    }

    /**
     * 展示DocView绘制内容
     * @param docView docView
     * @param db 时间
     * @param pageInfo 页码信息
     */
    @Override
    public void showDocDraw(DocView docView, long db, ReplayPageChange pageInfo, String dwError) {
        if (docView == null) {
            ELog.e(TAG2, "showDocDraw docView is null");
            return;
        }

        if (pageInfo != null) {
            ReplayDrawRangeManager.getInstance().showDocDraw(docView, pageInfo.getEncryptDocId(), dwError, db, pageInfo.getPageNum(), pageInfo.getTime());
        }
    }

    private void handleDrawFailure(String url, int startTime, int endTime) {
        ELog.e(ReplayDrawHandler.class, "request draw failed, start = " + startTime + " end = " + endTime);
        // Trace: the first four failures store counts 1 to 4 and retry the same range; the fifth
        // sees 4, which is above 3, gives up and reports the range as failed.
        Integer retryCount = retryCounts.get(url);
        if (retryCount != null && retryCount > 3) {
            ReplayDrawRangeManager.getInstance().onRangeFailed(startTime, endTime);
            if (requestOnce) {
                ReplayDrawRangeManager.getInstance().onDrawRequestFinished();
            } else {
                // Moving past a failed range mirrors the success path in parseDrawResponse, so one
                // bad range does not stop later ones.
                requestStart = requestEnd + 1;
                if (requestStart < videoDuration) {
                    requestEnd = requestStart + interval;
                    if (requestEnd > videoDuration) {
                        requestEnd = videoDuration;
                    }
                    requestDrawRange(requestStart, requestEnd);
                } else {
                    ReplayDrawRangeManager.getInstance().onDrawRequestFinished();
                }
            }
        } else {
            int count = retryCount != null ? retryCount + 1 : 1;
            retryCounts.put(url, count);
            requestDrawRange(startTime, endTime);
        }
    }

    private void requestDrawRange(int startTime, int endTime) {
        if (params == null) {
            ELog.e(TAG2, "params is null, not request drawInfo");
            return;
        }

        ELog.e(ReplayDrawHandler.class, "request draw, start = " + startTime + " end = " + endTime);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ELog.e(ReplayDrawHandler.class, "submit request draw, start = " + startTime + " end = " + endTime);
                // Copying params keeps starttime and endtime out of the map given to setParams, so
                // that map is unchanged by each request.
                Map<String, Object> map = new HashMap<String, Object>(params);
                map.put("starttime", String.valueOf(startTime));
                map.put("endtime", String.valueOf(endTime));

                String queryString = DRAW_RANGE_URL + "?" + HttpUtil.createQueryString2(map);
                Log.e(TAG2, "queryString = " + queryString);
                // A null result is treated as a failure and sent through handleDrawFailure, which
                // retries or skips the range.
                String result = HttpClient.get(queryString, 3000);
                if (result == null) {
                    handleDrawFailure(queryString, startTime, endTime);
                } else {
                    parseDrawResponse(result, startTime, endTime);
                }
            }
        });
    }

    private void parseDrawResponse(String response, int startTime, int endTime) {
        if (released) return;
        String method = "parseDrawingInfo ";
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean("success")) {
                Log.e(TAG2, "onRequestSuccess result = " + response);
                // Here the response text, not the URL, is the retry key, so this counter is
                // separate from the one used for null responses.
                handleDrawFailure(response, startTime, endTime);
                return;
            }

            JSONObject datas = null;
            if (jsonObject.has("datas")) {
                datas = jsonObject.getJSONObject("datas");
            }

            // A successful response without datas or meta returns here without advancing, so no
            // further range is requested and finish is not reported.
            if (datas == null) return;
            JSONObject meta = null;
            if (datas.has("meta")) {
                meta = datas.getJSONObject("meta");
            }
            if (released) return;

            if (meta == null) return;

            JSONArray jsonArray = meta.getJSONArray("draw");
            if (jsonArray == null) return;
            if (released) return;
            if (requestOnce) {
                ReplayDrawRangeManager.getInstance().addDrawData(jsonArray, startTime, endTime);
                // Setting the cursor to the end records that the whole video has been covered.
                requestStart = videoDuration;
                ReplayDrawRangeManager.getInstance().onDrawRequestFinished();
            } else {
                ReplayDrawRangeManager.getInstance().addDrawData(jsonArray, startTime, endTime);
                requestStart = requestEnd + 1;
                if (requestStart < videoDuration) {
                    requestEnd = requestStart + interval;
                    if (requestEnd > videoDuration) {
                        requestEnd = videoDuration;
                    }
                    requestDrawRange(requestStart, requestEnd);
                } else {
                    ReplayDrawRangeManager.getInstance().onDrawRequestFinished();
                }
            }
        } catch (JSONException e1) {
            // Malformed JSON is only logged, and no further range is requested after it.
            e1.printStackTrace();
            ELog.e(ReplayDrawHandler.class, method + "has JSONException");
        }
    }

}
