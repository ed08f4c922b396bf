/*
 * Keeps a replay's page list, drawing events and broadcast messages loaded by MainInfoRequest, and
 * replays page changes and page animations onto a DocView as playback time moves. pendingDraws is
 * a working copy of the drawing events that seekTo consumes from the front up to the given time.
 * resetPendingDraws restores it from the full list and clears the view, which is needed before
 * moving backward. A main-looper Handler has its queue cleared whenever the queue is reset, seeked
 * or cleared. seekTo does nothing until both a view and pendingDraws exist.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.event.ReplayEvent2;
import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sdk.mobile.live.net.api.model.MainInfo;
import com.bokecc.sdk.mobile.live.net.api.request.replay.MainInfoRequest;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

@Deprecated
public class ReplayPageManager {
    private static final String TAG = "k";
    private ArrayList<ReplayPageInfo> pages;//页码信息
    private ArrayList<ReplayDrawInterface> drawInfos;//绘图信息
    private ArrayList<ReplayBroadCastMsg> broadCastMsgs;//广播信息
    /**
     * Null until the first resetPendingDraws; seekTo returns early while it is null.
     */
    private ArrayList<ReplayDrawInterface> pendingDraws;//剩余绘图数据
    private DocView docView;
    /**
     * Most recent page change applied by seekTo; neither resetPendingDraws nor clearData resets
     * it.
     */
    private ReplayDrawInterface currentDraw = null;
    private DWLiveReplayListener listener;

    private final Handler handler;

    public ArrayList<ReplayBroadCastMsg> getBroadCastMsgs() {
        return broadCastMsgs;
    }

    /**
     * Copies from drawInfos so seekTo can remove entries without losing the full list; calling
     * this and then seekTo with an earlier time rewinds the view.
     */
    public void resetPendingDraws() {
        if (docView != null) {
            docView.onClearDrawInfo();
        }

        pendingDraws = new ArrayList<>(drawInfos);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);

        }
    }

    public ReplayDrawInterface getCurrentDraw() {
        return currentDraw;
    }

    public interface MainInfoCallback {
        void onLoaded();
    }

    public void setDocView(DocView docView) {
        this.docView = docView;
        // A new view restarts the failure count used by requestMainInfo retries.
        retryCount = 0;
    }

    public void setListener(DWLiveReplayListener listener) {
        this.listener = listener;
    }

    public void setSeekOnLoad(boolean seekOnLoad) {
        isSeekOnLoad = seekOnLoad;
    }

    /**
     * When true, a successful load immediately applies every event at or before time 0.
     */
    private boolean isSeekOnLoad = false;

    public ReplayPageManager() {
        super();
        pages = new ArrayList<>();
        drawInfos = new ArrayList<>();
        broadCastMsgs = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public ArrayList<ReplayPageInfo> getPages() {
        return pages;
    }

    /**
     * Counts retries of requestMainInfo; shared across the recursive calls and reset on success or
     * by setDocView.
     */
    private int retryCount;

    public void requestMainInfo(final String userId, final String liveId, final String recordId, final String code, final MainInfoCallback callback) {
        ELog.i(TAG, "requestMainInfo start");
        new MainInfoRequest(userId, liveId, recordId, code, new RequestCallback<MainInfo>() {
            @Override
            public void onSuccess(MainInfo mainInfo) {
                retryCount = 0;
                broadCastMsgs = mainInfo.getBroadCastMsgs();
                // The old list objects are emptied before being replaced, so lists previously
                // returned by getPages are empty afterwards.
                pages.clear();
                drawInfos.clear();
                pages = mainInfo.getPages();
                drawInfos = mainInfo.getDrawInfos();
                ELog.i(TAG, "requestMainInfo parse page info json  is success.");

                // Rebuilds pendingDraws from the new drawInfos before any seek uses it.
                resetPendingDraws();

                if (isSeekOnLoad) {
                    seekTo(0);
                }

                if (callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only error code 4 is retried, up to three times; any other code, or a failure
                // after the third retry, posts a ReplayEvent2 to the event bus instead.
                if (errorCode == 4 && retryCount < 3) {
                    retryCount++;
                    ELog.e(TAG, "request dp pageInfo failed, try again. reTryTime:" + retryCount);
                    requestMainInfo(userId, liveId, recordId, code, callback);
                } else {
                    ELog.e(TAG, "request replay main info data error:" + msg + "(" + errorCode + ")");
                    CCEventBus.getDefault().post(new ReplayEvent2(2, "get page info failed"));
                }

            }
        });
    }

    /**
     * pendingDraws must be in ascending time order, since the loop stops at the first entry later
     * than db; entries at or before db are removed, so a later seek only scans what remains.
     */
    public void seekTo(long db) {
        if (docView == null || pendingDraws == null) {
            ELog.e(TAG, "showDocDraw docInnerListener is null ");
            return;
        }

        handler.removeCallbacksAndMessages(null);

        Iterator<ReplayDrawInterface> it = pendingDraws.iterator();
        ReplayDrawInterface pageChangeInfo = null;
        ReplayDrawInterface currentAnimation = null;
        // Trace for db 12 with an animation at 5, a page change at 10, an animation at 11 and an
        // entry at 15: the first three are removed, pageChangeInfo becomes the change at 10 and
        // currentAnimation the animation at 11, and the loop stops at 15.
        while (it.hasNext()) {
            ReplayDrawInterface draw = it.next();
            if (draw.getTime() > db) {
                break;
            } else {
                if (draw instanceof ReplayPageAnimation) {
                    currentAnimation = draw;
                } else if (draw instanceof ReplayPageChange) {
                    pageChangeInfo = draw;
                }
                it.remove();
            }
        }
        // 可以只处理最近的一次
        if (pageChangeInfo != null) {
            currentDraw = pageChangeInfo;
            ReplayPageChange replayPageChangeInfo = (ReplayPageChange) pageChangeInfo;
            String pageInfo = replayPageChangeInfo.toString();
            if (docView != null) {
                docView.onChangePage(DWPlayScene.REPLAY, pageInfo);
            }
            // 读取页面宽高
            try {
                if (listener != null) {
                    JSONObject object = new JSONObject(pageInfo);
                    int width = object.has("width") ? object.getInt("width") : 0;
                    int height = object.has("height") ? object.getInt("height") : 0;
                }
            } catch (Exception e) {
                ELog.e(TAG, String.format("showDocDraw:%s", e.toString()));
            }
        }

        if (currentAnimation != null) {
            ReplayPageAnimation replayPageAnimation = (ReplayPageAnimation) currentAnimation;

            // An animation is applied only if it is not older than the page change and is on the
            // same page; with a change at 10 on page 2, an animation at 8, or one at 11 on page 3,
            // is skipped.
            if (pageChangeInfo != null) {
                ReplayPageChange replayPageChangeInfo = (ReplayPageChange) pageChangeInfo;
                if (replayPageChangeInfo.getTime() > replayPageAnimation.getTime()) {
                    return;
                }

                if (replayPageChangeInfo.getPageNum() != replayPageAnimation.getPageNum()) {
                    return;
                }
            }

            if (docView != null) {
                docView.onAnimationChange(DWPlayScene.REPLAY, replayPageAnimation.toString());
            }
        }
    }

    /**
     * broadCastMsgs and currentDraw are left as they are; after this, seekTo finds nothing to
     * apply until new data is loaded.
     */
    public void clearData() {
        if (this.drawInfos != null) {
            this.drawInfos.clear();
        }
        if (this.pages != null) {
            this.pages.clear();
        }
        if (this.pendingDraws != null) {
            this.pendingDraws.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
