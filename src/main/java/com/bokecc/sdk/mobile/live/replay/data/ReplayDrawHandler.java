/*
 * Downloads replay drawing data in time ranges through DrawRangeRequest and forwards it to the
 * ReplayDrawManager singleton. setParams resets state, setDrawSuggestInfo2 sets the duration and
 * range size, and requestDraw2 starts a chain in which each successful range triggers the next
 * from its callback. When the cursor passes the end of the video, the manager is told the download
 * finished. Failed ranges are retried, and stop halts the chain at its next step.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sdk.mobile.live.net.api.request.replay.DrawRangeRequest;
import com.bokecc.sdk.mobile.live.replay.download.ReplayDrawManager;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;

import java.util.Map;

@Deprecated
public class ReplayDrawHandler implements ReplayDrawControl {
    private static final String TAG = "ReplayDrawHandler";
    private Map<String, Object> params;

    /**
     * 是否请求一次的标志位
     */
    private boolean requestOnce = false;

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
    private int videoDuration = 0;

    /**
     * Failures retried so far for the current range; reset to 0 before each new range, so every
     * range gets up to 3 retries, or 4 attempts.
     */
    private int retryCount;

    /**
     * Checked in the callback chain before each next step; once true, no further range is
     * requested and the manager is not told the download finished.
     */
    private volatile boolean stopped = false;

    @Override
    public void setParams(Map<String, Object> params) {
        this.params = params;

        // Clearing the range cursor here lets the same handler be reused for a new replay.
        retryCount = 0;
        requestStart = 0;
        requestEnd = 0;
        stopped = false;
        ReplayDrawManager.getInstance().reset();
        ReplayDrawManager.getInstance().setParams(params);
    }

    /**
     * 设置请求范围，间隔等等
     */
    @Override
    public void setDrawSuggestInfo2(int videoDuration, int count) {
        this.videoDuration = videoDuration;
        // Integer division: 3600 over 4 gives an interval of 900, while 1000 over 3 gives 333 and
        // leaves a remainder that requestNextRange covers by clamping the last end to
        // videoDuration. A count of 0 uses the whole duration as the interval.
        this.interval = count > 0 ? videoDuration / count : videoDuration;
        // With one or no range requested, requestDraw2 asks for the whole video in a single call.
        this.requestOnce = count <= 1;

        ELog.d(TAG, "setDrawSuggestInfo():videoDuration=" + videoDuration + " interval=" + interval + " isRequestOnce=" + requestOnce);
    }

    /**
     * 请求绘图方法
     */
    @Override
    public void requestDraw2() {
        ELog.i(TAG, "requestDraw isRequestOnce");
        if (params == null) {
            ELog.e(TAG, "requestDraw():params is null, not request drawInfo");
            return;
        }
        ELog.i(TAG, "requestDraw isRequestOnce:" + requestOnce);
        retryCount = 0;
        if (requestOnce) {
            requestDrawRange(params, 0, videoDuration);
        } else {
            requestNextRange();
        }
    }

    /**
     * Worked ranges for videoDuration 3600 and interval 900: 0~900, 901~1801, 1802~2702, then
     * 2703~3603 clamped to 3600; the next start, 3601, takes the finish branch.
     */
    private void requestNextRange() {
        if (requestStart < videoDuration) {
            requestEnd = requestStart + interval;
            if (requestEnd > videoDuration) {
                requestEnd = videoDuration;
            }

            ELog.i(TAG, "analyseRequest:" + requestStart + "~~" + requestEnd + " videoDuration：" + videoDuration);

            if (stopped) return;
            retryCount = 0;
            requestDrawRange(params, requestStart, requestEnd);
        } else {
            if (stopped) return;

            ReplayDrawManager.getInstance().onDrawRequestFinished();
        }
    }

    @Override
    public void cancelDraw() {
        ReplayDrawManager.getInstance().cancel();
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
            ELog.e(TAG, "showDocDraw docView is null");
            return;
        }

        if (pageInfo != null) {
            ReplayDrawManager.getInstance().showDocDraw(docView, pageInfo.getEncryptDocId(), dwError, db, pageInfo.getPageNum());
        }
    }


    private void requestDrawRange(Map<String, Object> map, int startTime, int endTime) {
        new DrawRangeRequest(map, startTime, endTime, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    if (!stopped) {
                        if (requestOnce) {
                            // Jumping the cursor to videoDuration makes requestNextRange take its
                            // finish branch.
                            requestStart = videoDuration;
                        } else {
                            // The next range starts one past the previous end, so no boundary
                            // second is requested twice.
                            requestStart = requestEnd + 1;
                        }

                        requestNextRange();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Retries reuse the same bounds; the counter is only reset when a new range starts
                // or requestDraw2 is called.
                if (retryCount < 3) {
                    retryCount++;

                    ELog.e(TAG, "request dp pageInfo failed, try again. reTryTime:" + retryCount);
                    requestDrawRange(map, startTime, endTime);
                } else {
                    ELog.e(TAG, "request replay main info data error");

                    if (requestOnce) {
                        ReplayDrawManager.getInstance().onDrawRequestFinished();
                    } else {
                        // Once the retries are used up, the range is skipped as if it had
                        // succeeded, so later ranges still load.
                        onSuccess(true);
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        // Zeroing the duration makes any later requestNextRange fall into the finish branch, where
        // stopped then suppresses onDrawRequestFinished.
        videoDuration = 0;
        stopped = true;
    }
}
