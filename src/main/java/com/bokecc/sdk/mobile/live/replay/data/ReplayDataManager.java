/*
 * Coordinates replay document data for one playback. startDownload launches a DrawDownloader,
 * optionally a draw syncer chosen by heap size and device memory, and an animation downloader,
 * each of which reports back through the ReplayStaticPageListener callbacks implemented here.
 * Those callbacks turn pages, draws and animations into JSON strings for the attached DocView, or
 * remember a page change until a view arrives. seekTo drives the loaders from the player position,
 * resetting them on a backward jump, and draw syncing starts only once handlePages has set
 * pageReady; release stops and drops the loaders.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.engine.replay.meta.MetaData;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.download.DrawDownloader;
import com.bokecc.sdk.mobile.live.replay.download.DrawSyncer;
import com.bokecc.sdk.mobile.live.replay.download.LowMemoryLoader;
import com.bokecc.sdk.mobile.live.replay.download.ReplayAnimationDownloader;
import com.bokecc.sdk.mobile.live.replay.download.ReplayDrawLoader;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ReplayDataManager implements ReplayStaticPageListener {
    public static final String TAG = "e";
    private DWLiveReplayListener replayListener;
    private DrawDownloader drawDownloader;
    private DrawSyncer drawSyncer;
    private DocView playListener;
    private ReplayAnimationDownloader animationLoader;
    /**
     * Set when handlePage had no DocView to notify; setPlayListener then replays the current page.
     */
    private boolean pendingPageChange = false;
    private boolean firstPage = true;
    /**
     * Becomes true in handlePages; until then seekTo skips drawSyncer.syncTo.
     */
    private AtomicBoolean pageReady = new AtomicBoolean(false);
    /**
     * Last position passed to seekTo, used to detect a backward seek.
     */
    private long previousPosition;

    public ReplayDataManager(DWLiveReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    /**
     * A page that arrived before this view is re-sent from drawDownloader.getCurrentPage(), so
     * drawDownloader must exist whenever pendingPageChange is set.
     */
    public void setPlayListener(DocView playListener) {
        this.playListener = playListener;
        if (pendingPageChange && playListener != null) {
            playListener.onChangePage(DWPlayScene.REPLAY, drawDownloader.getCurrentPage().toJsonString());
        }
    }

    @Override
    public void handleDraws(List<ReplayDrawData> drawList) {
        // Each draw becomes an object with id, time, data, pageNum and drawData; an entry whose
        // put throws JSONException is logged and left out, and with no DocView the whole batch is
        // dropped.
        JSONArray jsonArray = new JSONArray();
        for (Iterator<ReplayDrawData> iterator = drawList.iterator(); iterator.hasNext(); ) {
            ReplayDrawData drawInfo = iterator.next();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", drawInfo.getId());
                jsonObject.put("time", drawInfo.getTime());
                jsonObject.put("data", drawInfo.getData());
                jsonObject.put("pageNum", drawInfo.getPageNum());
                jsonObject.put("drawData", drawInfo.getDrawData());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (playListener != null) {
            playListener.onCacheAndDraw(DWPlayScene.REPLAY, jsonArray.toString());
        }
    }

    /**
     * 控制播放器下载数据
     *
     * @param prefix                 数据前缀
     * @param pages                  文档信息
     * @param callback               回调信息
     * @param hosts                  下载地址
     * @param reorderAnimationsFiles 重播动画信息
     */
    public void startDownload(String prefix, List<MetaData.DrawItem> pages, MetaData.DrawCallback callback,
                              List<String> hosts, List<MetaData.DrawItem> reorderAnimationsFiles) {
        ELog.i(TAG, "startDownload");
        // A missing host list, prefix or page list ends the call after logging, so no loader is
        // created and later seekTo calls only update the position.
        if (hosts == null || hosts.size() <= 0) {
            ELog.e(TAG, "download doc data fail,host is null");
            return;
        }

        if (TextUtils.isEmpty(prefix)) {
            ELog.e(TAG, "download doc data fail,prefix is null");
            return;
        }

        if (pages == null || pages.size() <= 0) {
            ELog.e(TAG, "download doc data fail,pages is null");
            return;
        }
        drawDownloader = new DrawDownloader(hosts, pages, prefix, this);
        drawDownloader.start();

        if (callback != null) {
            int heapSize = callback.heapSize;
            // heapSize at or below 3000 always uses ReplayDrawLoader; above it, LowMemoryLoader is
            // used only when the engine context reports a positive total RAM of at most 2 GiB. For
            // example heapSize 4000 on a 1.5 GiB device gives LowMemoryLoader, while heapSize 2000
            // on the same device gives ReplayDrawLoader.
            if (heapSize <= 3000) {
                ELog.i(TAG, "high");
                drawSyncer = new ReplayDrawLoader(hosts, prefix, callback, this);
            } else {
                if (DWLiveEngine.getInstance().getContext() != null) {
                    ActivityManager am =
                            (ActivityManager) DWLiveEngine.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(mi);
                    long allMem = mi.totalMem;
                    // 总内存不超过 2GB 视为低内存设备
                    if (allMem > 0 && allMem <= 2L * 1024 * 1024 * 1024) {
                        ELog.i(TAG, "low");
                        drawSyncer = new LowMemoryLoader(hosts, prefix, callback, this);
                    } else {
                        ELog.i(TAG, "high");
                        drawSyncer = new ReplayDrawLoader(hosts, prefix, callback, this);
                    }
                } else {
                    ELog.i(TAG, "high");
                    drawSyncer = new ReplayDrawLoader(hosts, prefix, callback, this);
                }
            }
            drawSyncer.start();
        }
        // Animation replay is loaded only when reordered animation files are given, and it is
        // started with start2 rather than start.
        if (reorderAnimationsFiles != null && reorderAnimationsFiles.size() > 0) {
            animationLoader = new ReplayAnimationDownloader(hosts, reorderAnimationsFiles, prefix, this);
            animationLoader.start2();
        }
    }

    public void seekTo(DocView playListener, long time) {
        this.playListener = playListener;
        // A jump backwards, for example from 8000 to 3000, resets every loader and clears the view
        // so drawing is rebuilt from the new position; an equal or later time skips this.
        if (previousPosition > time) {
            ELog.i(TAG, "previousPosition > time, reset draw info");
            if (drawDownloader != null) {
                drawDownloader.reset();
            }
            if (this.playListener != null) {
                this.playListener.onClearDrawInfo();
            }
            if (drawSyncer != null) {
                drawSyncer.reset();
            }
            if (animationLoader != null) {
                animationLoader.reset();
            }
        }
        previousPosition = time;
        if (drawDownloader != null) {
            drawDownloader.seekTo(time);
        }
        if (animationLoader != null && this.playListener != null) {
            animationLoader.dispatchAnimations(time);
        }
        // drawSyncer is non-null only after startDownload passed its checks, which also created
        // drawDownloader, so getCurrentPage can be called here.
        if (pageReady.get() && drawSyncer != null) {
            drawSyncer.syncTo(time, drawDownloader.getCurrentPage());
        }
    }

    /**
     * Each loader is released and its field nulled, so later seekTo or callback calls skip it;
     * pageReady, firstPage and previousPosition keep their values.
     */
    public void release() {
        if (drawDownloader != null) {
            drawDownloader.release();
            drawDownloader = null;
        }
        if (drawSyncer != null) {
            drawSyncer.release();
            drawSyncer = null;
        }
        if (animationLoader != null) {
            animationLoader.release();
            animationLoader = null;
        }
    }

    @Override
    public void handlePages(List<ReplayStaticPageInfo> pages) {
        ELog.i(TAG, "downloadPageFinish");
        // Unlocks syncing in seekTo even when drawSyncer or pages is null.
        pageReady.set(true);
        // drawSyncer is null when startDownload had no callback.
        if (drawSyncer != null) {
            drawSyncer.setPages(pages);
        }
        if (replayListener != null) {
            List<com.bokecc.sdk.mobile.live.pojo.ReplayStaticPageInfo> transform = new ArrayList<>();
            if (pages != null) {
                for (ReplayStaticPageInfo page : pages) {
                    transform.add(page.transform());
                }
            }
        }
    }

    @Override
    public void handlePage(ReplayStaticPageInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }
        // Only the first non-null page triggers an initial syncTo with time -1 on the syncer; the
        // flag is cleared even when no syncer exists.
        if (firstPage) {
            if (drawSyncer != null) {
                drawSyncer.syncTo(-1, pageInfo);
            }
            firstPage = false;
        }
        // Without a view the page itself is not stored; setPlayListener later asks drawDownloader
        // for its current page instead.
        if (playListener != null) {
            final String pageInfoStr = pageInfo.toJsonString();
            playListener.onChangePage(DWPlayScene.REPLAY, pageInfoStr);
        } else {
            pendingPageChange = true;
        }
    }

    @Override
    public void handleAnimation(ReplayStaticPageAnimation anim) {
        // The view receives the animation's toString form; with no view the animation is dropped.
        if (playListener != null) {
            playListener.onAnimationChange(DWPlayScene.REPLAY, anim.toString());
        }
    }
}
