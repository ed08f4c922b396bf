/*
 * Downloads a replay's page-change list from a series of address paths, each tried against a
 * rotating list of hosts, and tells a ReplayStaticPageListener which page is showing at a playback
 * time. startDownload runs a PageDownloadTask thread that fetches each address in turn, parses the
 * JSON array into pages and merges them into pageList; after the last address it sorts pageList by
 * time, hands it to the listener and copies it into cachedPages. updateCurrentPage consumes
 * cachedPages from the front as time advances, and resetPages refills it from pageList. Most reads
 * and writes of pageList, cachedPages and currentPage happen under the instance lock, which the
 * caller's thread and the download thread share.
 */
package com.bokecc.sdk.mobile.live.replay.download;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.engine.replay.meta.MetaData.DrawItem;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.data.ReplayStaticPageListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDownloadPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class DrawDownloader {
    public static final String TAG;
    /**
     * Files to fetch, in order; downloadInfo's address index walks them, and each path is appended
     * to a host and basePath to form the request URL.
     */
    private final List<DrawItem> addresses;
    private final String basePath;
    private final ReplayStaticPageListener listener;
    /**
     * Host prefixes rotated through on failed requests; run reads the current host index before
     * any request, so this list must not be empty.
     */
    private final List<String> hosts;
    private ReplayDownloadPageInfo downloadInfo;
    private PageDownloadTask downloadTask;
    /**
     * While true, the first merge that leaves pageList non-empty sorts it and reports its earliest
     * page, so the listener gets a page before the whole list has arrived.
     */
    private boolean pendingSeek = false;
    private List<ReplayStaticPageInfo> pageList;
    private ReplayStaticPageInfo currentPage;
    /**
     * Working copy of pageList that updateCurrentPage consumes from the front; null until
     * finishDownload or resetPages builds it.
     */
    private List<ReplayStaticPageInfo> cachedPages;

    static {
        TAG = "h";
    }

    public DrawDownloader(List<String> hosts, List<DrawItem> addresses,
                          String basePath, ReplayStaticPageListener listener) {
        this.hosts = hosts;
        this.addresses = addresses;
        this.basePath = basePath;
        this.listener = listener;
    }

    /**
     * Rebuilds cachedPages as a fresh copy of pageList so pages already consumed become available
     * again, for example before a backwards seek; with pageList null or empty the copy is empty
     * and updateCurrentPage returns at once.
     */
    public synchronized void resetPages() {
        ELog.i(TAG, "resetDocInfo");
        if (cachedPages != null) {
            cachedPages.clear();
            cachedPages = null;
        }
        cachedPages = new ArrayList<>();
        if (pageList != null && pageList.size() > 0) {
            cachedPages.addAll(pageList);
        }
    }

    /**
     * A running task is cancelled before the new one starts, and a fresh downloadInfo restarts
     * host, address and retry state; pageList itself is left as it is.
     */
    public void startDownload() {
        pendingSeek = true;
        downloadInfo = new ReplayDownloadPageInfo();
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
        downloadTask = new PageDownloadTask();
        downloadTask.start();

    }

    public ReplayStaticPageInfo getCurrentPage() {
        return currentPage;
    }

    /**
     * Walks the time-sorted cachedPages, removing each page at or before time and keeping the last
     * one removed, and stops at the first later page. Example: pages at 0, 30 and 90 with time 45
     * remove 0 and 30, pick 30 and leave 90. Since pages are removed, an earlier time finds
     * nothing until resetPages refills the list.
     */
    public synchronized void updateCurrentPage(long time) {
        if (cachedPages == null || cachedPages.size() <= 0) {
            return;
        }
        Iterator<ReplayStaticPageInfo> pageIterator = cachedPages.iterator();
        ReplayStaticPageInfo nearestPage = null;
        while (pageIterator.hasNext()) {
            ReplayStaticPageInfo page = pageIterator.next();
            if (page.getTime() > time) {
                break;
            } else {
                pageIterator.remove();
                nearestPage = page;
                continue;
            }
        }
        if (nearestPage != null) {
            // The listener hears only a change of document id or page number; another entry for
            // the page already shown is dropped.
            if (currentPage != null && currentPage.getDocId().equals(nearestPage.getDocId())
                    && currentPage.getPageNum() == nearestPage.getPageNum()) {
                return;
            }
            currentPage = nearestPage;
            if (listener != null) {
                listener.handlePage(nearestPage);
            }
        }
    }

    /**
     * mergePages and finishDownload test the task's cancelled flag under this same lock before
     * touching the lists.
     */
    public synchronized void release() {
        pendingSeek = true;
        pageList = null;
        cachedPages = null;
        currentPage = null;
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    private class PageDownloadTask extends CancellableThread {
        /**
         * Fetches one URL with timeout argument 5000, then continues by recursion, one level per
         * request. An empty response retries the same address on the next host, wrapping to host
         * 0, up to three times; then the next address is tried, or the download finishes after the
         * last one.
         */
        private void requestPages(String draw) {
            if (cancelled) {
                return;
            }
            String json = HttpClient.get(draw, 5000);
            // Tested again after the blocking request, because cancel may arrive while it waits.
            if (cancelled) {
                return;
            }
            int index;
            if (TextUtils.isEmpty(json)) {
                if (downloadInfo.getRetryCount() < 3) { // 重试3次，每次都轮询
                    // Example with two hosts, starting at host 0 with retry count 0: failures move
                    // the host to 1, 0, 1 with counts 1, 2, 3, and the fourth failure goes on to
                    // the next address.
                    index = downloadInfo.getCurrentRequestHostIndex() + 1;
                    if (index >= hosts.size()) {
                        index = 0;
                    }
                    downloadInfo.setCurrentRequestHostIndex(index);
                    downloadInfo.setRetryCount(downloadInfo.getRetryCount() + 1);
                    requestPages(hosts.get(downloadInfo.getCurrentRequestHostIndex()) + basePath +
                            addresses.get(downloadInfo.getCurrentRequestHAddressIndex()).path);
                } else { // 重试完成，切换到下一个文件再来请求
                    downloadInfo.setRetryCount(0);
                    // The host index is kept, so the next address starts on the host the retries
                    // reached.
                    if (downloadInfo.getCurrentRequestHAddressIndex() < addresses.size() - 1) {
                        downloadInfo.setCurrentRequestHAddressIndex(downloadInfo.getCurrentRequestHAddressIndex() + 1);
                        requestPages(hosts.get(downloadInfo.getCurrentRequestHostIndex()) + basePath +
                                addresses.get(downloadInfo.getCurrentRequestHAddressIndex()).path);
                    } else {
                        finishDownload();
                    }
                }
            } else {
                // mergePages runs in finally, so pages parsed before a JSON error are still
                // merged, and a malformed response is not retried.
                List<ReplayStaticPageInfo> tempList = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(json);
                    for (index = 0; index < array.length(); index++) {
                        JSONObject object = array.getJSONObject(index);
                        ReplayStaticPageInfo page = new ReplayStaticPageInfo(object);
                        tempList.add(page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mergePages(tempList);
                }
                downloadInfo.setRetryCount(0);
                if (downloadInfo.getCurrentRequestHAddressIndex() < addresses.size() - 1) {
                    downloadInfo.setCurrentRequestHAddressIndex(
                            downloadInfo.getCurrentRequestHAddressIndex() + 1);
                    requestPages(hosts.get(downloadInfo.getCurrentRequestHostIndex()) + basePath
                            + addresses.get(downloadInfo.getCurrentRequestHAddressIndex()).path);
                } else {
                    finishDownload();
                }
            }
        }

        /**
         * Runs once after the last address, whatever its outcome. pageList is null here only when
         * no response was merged at all; cachedPages is rebuilt so syncing starts from the first
         * page.
         */
        private void finishDownload() {
            synchronized (DrawDownloader.this) {
                if (cancelled) {
                    return;
                }
                if (pageList != null && pageList.size() > 0) {
                    Collections.sort(pageList, new Comparator<ReplayStaticPageInfo>() {

                        @Override
                        public int compare(ReplayStaticPageInfo o1, ReplayStaticPageInfo o2) {
                            return Integer.valueOf(o1.getTime())
                                    .compareTo(Integer.valueOf(o2.getTime()));
                        }
                    });
                }
                if (listener != null) {
                    listener.handlePages(pageList);
                }
                if (cachedPages != null) {
                    cachedPages.clear();
                    cachedPages = null;
                }
                cachedPages = new ArrayList<>();
                if (pageList != null && pageList.size() > 0) {
                    cachedPages.addAll(pageList);
                }
            }
            ELog.i(TAG, "download page finish");
        }

        @Override
        public void run() {
            ELog.i(TAG, "start download page");
            // The first request uses the host and address indexes of the fresh downloadInfo.
            requestPages(hosts.get(downloadInfo.getCurrentRequestHostIndex())
                    + basePath + addresses.get(downloadInfo.getCurrentRequestHAddressIndex()).path);
        }

        /**
         * Appends a parsed batch under the lock, so it never interleaves with updateCurrentPage or
         * resetPages; after pendingSeek is cleared later batches are only appended, and
         * finishDownload sorts them all.
         */
        private void mergePages(List<ReplayStaticPageInfo> pages) {
            synchronized (DrawDownloader.this) {
                if (cancelled) {
                    return;
                }
                if (pageList == null) {
                    pageList = new ArrayList<>();
                }
                pageList.addAll(pages);
                if (pendingSeek && pageList != null && pageList.size() > 0) {
                    Collections.sort(pageList, new Comparator<ReplayStaticPageInfo>() {
                        @Override
                        public int compare(ReplayStaticPageInfo o1, ReplayStaticPageInfo o2) {
                            return Integer.valueOf(o1.getTime())
                                    .compareTo(Integer.valueOf(o2.getTime()));
                        }
                    });
                    if (listener != null) {
                        // currentPage is set only when a listener exists.
                        currentPage = pageList.get(0);
                        listener.handlePage(currentPage);
                    }
                    pendingSeek = false;
                }
            }
        }
    }

    // Calls of the replay data manager.

    /** Starts downloading the page list. */
    public void start() {
        startDownload();
    }

    /** Rewinds to the full page list, before a seek backwards. */
    public void reset() {
        resetPages();
    }

    /** Reports the page shown at time (seconds). */
    public void seekTo(long time) {
        updateCurrentPage(time);
    }
}
