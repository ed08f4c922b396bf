/*
 * Downloads replay draw data over HTTP on background threads and hands it out in time order as
 * playback advances. onReset starts a single download of the global draws, and until that ends
 * onPageChanged does nothing. After that, onPageChanged starts a PageDrawTask for a new page. The
 * task fetches the page's draw shards, merges them with the globals by time and then publishes the
 * result through pageDraws and currentPage. Later calls for that same page pass on the draws whose
 * time has been reached, tracked by playIndex. The task threads write these fields and hostIndex,
 * and the caller's thread reads them.
 */
package com.bokecc.sdk.mobile.live.replay.download;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.engine.replay.meta.MetaData;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.data.ReplayStaticPageListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class LowMemoryLoader implements DrawSyncer {

    public static final String TAG = "d";
    private final ReplayStaticPageListener drawSink;
    /**
     * Base URLs tried in turn; hostIndex picks the current one.
     */
    private List<String> hosts;
    private String basePath;
    /**
     * Supplies globalDrawPath and pageDrawPath, each appended to the chosen host and basePath.
     */
    private MetaData.DrawCallback urlConfig;
    /**
     * Matches placeholders of the form ${name}, which replacePlaceholders fills in.
     */
    private String placeholderPattern = "\\$\\{[\\w]*\\}";

    private List<ReplayDrawData> globalDraws;
    /**
     * Draws of currentPage merged with the globals and sorted by time; the running PageDrawTask
     * fills it.
     */
    private List<ReplayDrawData> pageDraws;
    /**
     * Page whose draws are in pageDraws. It is set only after a download completes without being
     * cancelled, so until then onPageChanged keeps waiting on the task.
     */
    private ReplayStaticPageInfo currentPage;

    /**
     * Gate for onPageChanged. It becomes true when the global download ends, after two empty
     * responses, or when there is no global path to fetch.
     */
    private boolean globalLoaded = false;

    private GlobalDrawTask globalDrawTask;
    private PageDrawTask pageDrawTask;

    /**
     * Shared by all downloads. Page failures rotate it, so later requests start from the last host
     * tried.
     */
    private int hostIndex = 0;
    /**
     * Position in pageDraws of the first draw not yet handed to drawSink.
     */
    private int playIndex = 0;

    public LowMemoryLoader(List<String> list,
                    String s,
                    MetaData.DrawCallback callback,
                    ReplayStaticPageListener callback2) {
        hosts = list;
        basePath = s;
        urlConfig = callback;
        this.drawSink = callback2;
        hostIndex = 0;
    }

    @Override
    public void onPagesLoaded(List<ReplayStaticPageInfo> pages) {

    }

    @Override
    public void onReset() {
        // With no global path there is nothing to merge, so page downloads may start at once.
        if (!TextUtils.isEmpty(urlConfig.globalDrawPath)) {
            String globalUrl = hosts.get(hostIndex) + basePath + urlConfig.globalDrawPath;
            globalDrawTask = new GlobalDrawTask(globalUrl);
            globalDrawTask.start();
        } else {
            globalLoaded = true;
        }
    }

    @Override
    public void onPageChanged(long playTime, ReplayStaticPageInfo currentPageChange) {
        if (currentPageChange == null) {
            ELog.e(TAG, "showDoc currentPageChange is null ");
            return;
        }
        // Page draws are merged with the globals, so no page download starts before the globals
        // are in. The call is dropped, and a later call tries again.
        if (!globalLoaded) {
            return;
        }
        // same page with downloaded draws: hand out the draws up to the play time
        if (currentPage != null
                && currentPage.getDocId().equals(currentPageChange.getDocId())
                && currentPage.getPageNum() == currentPageChange.getPageNum()) {
            if (pageDraws != null) {
                if (pageDraws.size() > 0) {
                    List<ReplayDrawData> selectDraws = new ArrayList<>();
                    // Example: times [10, 20, 30], playIndex 0 and playTime 25 hand out 10 and 20
                    // and leave playIndex at 2; a later call at 40 hands out only 30.
                    for (int i = playIndex; i < pageDraws.size(); i++) {
                        ReplayDrawData data = pageDraws.get(i);
                        if (data.getTime() > playTime) {
                            playIndex = i;
                            break;
                        }
                        selectDraws.add(data);
                        playIndex = i + 1;
                    }

                    if (selectDraws.size() > 0) {
                        drawSink.handleDraws(selectDraws);
                    }
                }
                // When pageDraws is still null for the current page, control falls through to the
                // task check below.
                return;
            }
        }
        if (pageDrawTask == null) {
            pageDrawTask = new PageDrawTask(currentPageChange);
            pageDrawTask.start();
        } else {
            // restart the download only when the requested page differs from the running task's page
            if (!pageDrawTask.getPage().getDocId().equals(currentPageChange.getDocId())
                    || pageDrawTask.getPage().getPageNum() != currentPageChange.getPageNum()) {
                pageDrawTask.cancel();
                pageDrawTask = null;
                pageDrawTask = new PageDrawTask(currentPageChange);
                pageDrawTask.start();
            }
        }
    }

    @Override
    public void onClear() {
        // Makes the next call for the same page hand out its draws from the start again.
        playIndex = 0;
    }

    @Override
    public void onDownloadFinished() {
        hosts = null;
        basePath = null;
        urlConfig = null;
        hostIndex = 0;
        currentPage = null;
        if (pageDraws != null) {
            pageDraws.clear();
        }
        globalDraws = null;

        // Cancelling both tasks stops their downloads at their next cancelled check, so they do
        // not refill the cleared fields.
        if (pageDrawTask != null) {
            pageDrawTask.cancel();
            pageDrawTask = null;
        }

        if (globalDrawTask != null) {
            globalDrawTask.cancel();
            globalDrawTask = null;
        }
    }

    private class GlobalDrawTask extends CancellableThread {
        private final String url;

        public GlobalDrawTask(String url) {
            this.url = url;
        }

        /**
         * Makes at most two attempts, both on the current host. After the second empty response it
         * still sets globalLoaded, so page downloads are not held back forever. Entries parsed
         * before a JSON error are kept.
         */
        private void downloadGlobal(String url, int times) {
            if (cancelled) {
                return;
            }
            if (times >= 2) {
                globalLoaded = true;
                return;
            }
            String globalDataString = HttpClient.get(url, 5*1000);
            if (cancelled) {
                return;
            }
            if (TextUtils.isEmpty(globalDataString)) {
                downloadGlobal(url, times + 1);
            } else {
                List<ReplayDrawData> globals = new ArrayList<>();
                try {
                    JSONArray gArray = new JSONArray(globalDataString);
                    for (int m = 0; m < gArray.length(); m++) {
                        JSONObject object = gArray.getJSONObject(m);
                        ReplayDrawData data = new ReplayDrawData(object);
                        globals.add(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (globals.size() > 0) {
                    if (globalDraws == null) {
                        globalDraws = new ArrayList<>();
                    }
                    globalDraws.clear();
                    Collections.sort(globals, new Comparator<ReplayDrawData>() {
                        @Override
                        public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                            return Integer.valueOf(o1.getTime()).compareTo(o2.getTime());
                        }
                    });

                    // Checked again after the fetch and sort, so a cancelled task does not fill
                    // globalDraws after onDownloadFinished has cleared it.
                    if (cancelled) {
                        return;
                    }
                    globalDraws.addAll(globals);
                }

                // Set even when nothing was parsed, since an empty global set is still a finished
                // one.
                globalLoaded = true;
                ELog.i(TAG, " download globle finish");
            }
        }

        @Override
        public void run() {
            ELog.i(TAG, "start download globle");
            downloadGlobal(url, 0);
        }
    }

    private class PageDrawTask extends CancellableThread {
        ReplayStaticPageInfo page;
        int shardIndex = 0;

        public PageDrawTask(ReplayStaticPageInfo page) {
            this.page = page;
        }

        public ReplayStaticPageInfo getPage() {
            return this.page;
        }

        @Override
        public void run() {
            if (page == null) {
                return;
            }
            // A page without shards gets no download, and currentPage stays unchanged.
            if (page.getDrawShardCount() <= 0) {
                 return;
            }
            ELog.i(TAG, "start download draw");
            this.shardIndex = 0;
            // Drops the previous page's draws so that this page's shards accumulate from empty.
            pageDraws = null;
            downloadPageDraws(0);
            if (cancelled) {
                return;
            }
            // Published only after every shard is fetched and merged, so onPageChanged sees a
            // complete list and starts handing out from its first draw.
            playIndex = 0;
            currentPage = page;
        }

        /**
         * Runs after the last shard and leaves pageDraws holding the page and global draws in time
         * order.
         */
        private void mergeDraws() {
            ELog.i(TAG, "download draw Finish");
            if (pageDraws == null) {
                pageDraws = new ArrayList<>();
            }

            // The page list is sorted by time only when it holds more than two draws.
            if (pageDraws.size() > 2) {
                Collections.sort(pageDraws, new Comparator<ReplayDrawData>() {
                    @Override
                    public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                        return Integer.valueOf(o1.getTime()).compareTo(o2.getTime());
                    }
                });
            }

            // insert the global draws before the page draws that are not earlier than them
            if (globalDraws != null && globalDraws.size() > 0) {
                // Works on a copy, so removing placed globals leaves globalDraws intact. Each
                // global goes in front of the first page draw it is not later than. Both i and
                // length are bumped, so the loop steps past the inserted draw and the current one.
                // Example: page [10, 30] and globals [5, 20, 40] give [5, 10, 20, 30], and the
                // leftover 40 is appended after the loop.
                List<ReplayDrawData> tempGlobals = new ArrayList<>();
                tempGlobals.addAll(globalDraws);

                int length = pageDraws.size();
                ReplayDrawData src;
                for (int i = 0; i < length; i++) {
                    src = pageDraws.get(i);
                    Iterator<ReplayDrawData> bIter = tempGlobals.iterator();
                    while (bIter.hasNext()) {
                        ReplayDrawData b = bIter.next();
                        if (b.getTime() <= src.getTime()) {
                            pageDraws.add(i++, b);
                            length += 1;
                            bIter.remove();
                        }
                    }
                }

                if (tempGlobals.size() > 0) {
                    pageDraws.addAll(tempGlobals);
                }
            }
        }

        private String buildPagePath() {
            // Rebuilt for every request because the shard index changes between calls.
            return replacePlaceholders(urlConfig.pageDrawPath);
        }

        /**
         * Fetches one shard and recurses for the next, so the whole page downloads inside one call
         * chain on the task thread. The times argument counts failed attempts at the current
         * shard.
         */
        public void downloadPageDraws(int times) {
            if (cancelled) {
                return;
            }
            String pagePath = buildPagePath();
            String urlPage = hosts.get(hostIndex) + basePath + pagePath;
            String json = HttpClient.get(urlPage, 5*1000);
            if (TextUtils.isEmpty(json)) {
                ELog.e(TAG, "downLoadDraw    onFailure ");
                // retry on the next host, then move on to the next shard
                if (times < 3) {
                    // An empty response is retried on the next host, wrapping to the first; with 3
                    // hosts and hostIndex 2, the retry uses host 0. After four failed attempts
                    // (times 0 to 3) the shard is skipped and the page goes on.
                    times += 1;
                    List<String> hostList = hosts;
                    if (cancelled || hostList == null) {
                        return;
                    }
                    hostIndex += 1;
                    if (hostIndex >= hostList.size()) {
                        hostIndex = 0;
                    }
                    if (cancelled) {
                        return;
                    }
                    downloadPageDraws(times);
                } else {
                    // A skipped shard adds no draws, but the page still completes and is merged.
                    shardIndex += 1;
                    if (shardIndex < page.getDrawShardCount()) {
                        if (cancelled) {
                            return;
                        }
                        downloadPageDraws(0);
                    } else {
                        mergeDraws();
                    }
                }
            } else {
                ELog.i(TAG, "downLoadDraw    onSuccess ");
                List<ReplayDrawData> draws = new ArrayList<>();
                try {
                    if (cancelled) {
                        return;
                    }
                    // A parse error keeps the draws read before the bad entry.
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        ReplayDrawData drawData = new ReplayDrawData(obj);
                        draws.add(drawData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (pageDraws == null) {
                    pageDraws = new ArrayList<>();
                }
                // Checked before touching the shared list, so a cancelled task adds nothing.
                if (cancelled) {
                    return;
                }
                pageDraws.addAll(draws);
                shardIndex += 1;

                if (shardIndex < page.getDrawShardCount()) {
                    downloadPageDraws(0);
                } else {
                    mergeDraws();
                }
            }
        }

        /**
         * Replaces each ${...} token by the value whose key it contains, checking docId first,
         * then pageNum, then index; other tokens stay as they are. Example:
         * "/${docId}/${pageNum}/${index}.json" for page 3 of doc "d1" at shard 1 becomes
         * "/d1/3/1.json".
         */
        private String replacePlaceholders(String originUrl) {
            String url = originUrl;
            Matcher matcher = Pattern.compile(placeholderPattern).matcher(originUrl);
            String tmp;
            while (matcher.find()) {
                tmp = matcher.group(0);
                if (tmp.contains("docId")) {
                    url = url.replace(tmp, page.getDocId());
                } else if (tmp.contains("pageNum")) {
                    url = url.replace(tmp, "" + page.getPageNum());
                } else if (tmp.contains("index")) {
                    url = url.replace(tmp, "" + shardIndex);
                }
            }
            return url;
        }
    }
}
