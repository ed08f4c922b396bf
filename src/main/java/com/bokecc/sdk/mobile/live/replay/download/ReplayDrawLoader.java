/*
 * Loads draw events for replay pages and hands them out by playback time. start fetches one global
 * event list in the background and marks it ready even when that download fails. initPages creates
 * the per-document cache; showDraw then either starts a download thread for a page with no cached
 * list or dispatches that page's due events from a stored cursor. The page thread fetches each
 * numbered shard of the page, merges the global events into the result by time and stores it under
 * document id and page number. reset rewinds every cursor, and release cancels both threads and
 * drops the cached data and configuration.
 */
package com.bokecc.sdk.mobile.live.replay.download;

import android.text.TextUtils;
import android.util.SparseArray;

import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.engine.replay.meta.MetaData;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.data.ReplayStaticPageListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDownloadDrawInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class ReplayDrawLoader implements DrawSyncer {

  public static final String TAG = "c";

  private List<String> hosts;
  private String path;
  private MetaData.DrawCallback config;
  private final ReplayStaticPageListener dataCallback;

  /**
   * Global draw events, sorted by time; they are merged into every page list when that page
   * finishes downloading.
   */
  private List<ReplayDrawData> globalDrawData;
  /**
   * Events collected from the shards of the page being downloaded; they are handed to the cache
   * and then nulled when the download finishes.
   */
  private List<ReplayDrawData> pendingDrawData;
  /**
   * Per-document arrays keyed by page number, each entry holding a page's merged event list and
   * its dispatch cursor.
   */
  private Map<String, SparseArray<ReplayStaticDrawData>> drawDataByDoc;

  private PageDrawDownloadThread pageDownloader;
  private GlobalDrawDownloadThread globalDownloader;
  private ReplayDownloadDrawInfo downloadInfo;

  /**
   * Matches ${name} placeholders made of word characters in the page URL template.
   */
  private String placeholderPattern = "\\$\\{[\\w]*\\}";
  /**
   * showDraw does nothing until this is set, which happens when there is no global URL or when the
   * global thread finishes, whether or not its download succeeded.
   */
  private boolean globalDrawReady = false;

    public ReplayDrawLoader(List<String> hosts, String path, MetaData.DrawCallback config,
      ReplayStaticPageListener dataCallback) {
    this.hosts = hosts;
    this.path = path;
    this.config = config;
    this.dataCallback = dataCallback;
    this.downloadInfo = new ReplayDownloadDrawInfo();
  }

  @Override
  public void reset() {
    // Rewinding every page cursor to 0 makes all cached events due again, so after a seek the next
    // showDraw replays a page's events from the start up to the current time.
    if (drawDataByDoc != null) {
      for (Map.Entry<String, SparseArray<ReplayStaticDrawData>> entry : drawDataByDoc.entrySet()) {
        SparseArray<ReplayStaticDrawData> docValue = entry.getValue();
        if (docValue != null) {
          for (int i = 0; i < docValue.size(); i++) {
            docValue.get(docValue.keyAt(i)).setIndex(0);
          }
        }
      }
    }
  }

  @Override
  public void release() {
    hosts = null;
    path = null;
    config = null;
    drawDataByDoc = null;
    downloadInfo = null;
    globalDrawData = null;
    if (globalDownloader != null) {
      globalDownloader.cancel();
      globalDownloader = null;
    }
    if (pageDownloader != null) {
      pageDownloader.cancel();
      pageDownloader = null;
    }
  }

  @Override
  public void start() {
    // The global URL is built from the current host index and the path with no host rotation; the
    // global thread retries that same URL.
    if (!TextUtils.isEmpty(config.globalUrl)) {
      String globleUrl = hosts.get(downloadInfo.getCurrentRequestHostIndex()) + path + config.globalUrl;
      globalDownloader = new GlobalDrawDownloadThread(globleUrl);
      globalDownloader.start();
    } else {
      // 不存在全局事件
      this.globalDrawReady = true;
    }
  }

  @Override
  public void initPages(List<ReplayStaticPageInfo> staticPageInfos) {
    // Discards any cached pages; until this runs, drawDataByDoc is null and showDraw returns
    // without loading anything.
    this.drawDataByDoc = new HashMap<>();
  }

  @Override
  public void showDraw(long time, ReplayStaticPageInfo currentPageChange) {
    if (currentPageChange == null) {
        ELog.e(TAG, "showDoc currentPageChange is null " );
        return;
    }
    if (this.globalDrawReady == false) {
        return;
    }
    if (drawDataByDoc == null) {
        return;
    }
    // A page counts as loaded only when its document entry, its page entry and its event list all
    // exist.
    if (drawDataByDoc.get(currentPageChange.getDocId()) == null || drawDataByDoc.get(currentPageChange.getDocId())
            .get(currentPageChange.getPageNum()) == null || drawDataByDoc.get(currentPageChange.getDocId())
            .get(currentPageChange.getPageNum()).getDrawDataList() == null){
        // page data not loaded yet: start downloading it unless a download is running
        if (downloadInfo.getStatus() == 0 ){
            // Status 1 marks a download in flight, and finishDownload sets it back to 0. While it
            // is 1, calls for other pages only return, so a page changed to during a download is
            // loaded by the first showDraw after that download ends.
            downloadInfo.setStatus(1);
            if (pageDownloader != null) {
              pageDownloader.cancel();
              pageDownloader = null;
            }
            pageDownloader = new PageDrawDownloadThread(currentPageChange);
            pageDownloader.start();
        }
        return;
    }
    if (dataCallback == null) {
        return;
    }
    List<ReplayDrawData> drawDataList = drawDataByDoc.get(currentPageChange.getDocId()).get(currentPageChange.getPageNum()).getDrawDataList();
    List<ReplayDrawData> dispatchDraw = new ArrayList<>();
    int index = drawDataByDoc.get(currentPageChange.getDocId()).get(currentPageChange.getPageNum()).getIndex();
    // The cursor points past the events already dispatched for this page. Example: events at 100,
    // 200, 300 with cursor 1 and time 250 dispatch only 200 and move the cursor to 2; all events
    // at or before the time go out in one batch.
    if (index >= drawDataList.size()) {
        return;
    } 
    for (int i = index; i < drawDataList.size(); i++) {
        ReplayDrawData nextAction = drawDataList.get(i);
        if (nextAction.getTime() <= time) {
            dispatchDraw.add(nextAction);
        } else {
            break;
        }
    }
    if (dispatchDraw.size() > 0) {
        drawDataByDoc.get(currentPageChange.getDocId()).get(currentPageChange.getPageNum()).setIndex(index + dispatchDraw.size());
        dataCallback.handleDraws(dispatchDraw);
    }
  }

  private class GlobalDrawDownloadThread extends CancellableThread {
    private final String url;

    public GlobalDrawDownloadThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        ELog.i(TAG, "start download globle ");
        downloadGlobal(url, 0);
    }

    private void downloadGlobal(String url, int attempts) {
        if (cancelled) return;
        // Two empty responses in a row give up and mark global events ready anyway, so page draws
        // are not held back by a failing global URL.
        if (attempts >= 2) {
            ReplayDrawLoader.this.globalDrawReady = true;
            return;
        }
        String response = HttpClient.get(url, 5000);
        if (cancelled) return;
        if (!TextUtils.isEmpty(response)) {
            List<ReplayDrawData> drawDataList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ReplayDrawData replayContent = new ReplayDrawData(object);
                    drawDataList.add(replayContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A response that parses to nothing leaves any earlier global list untouched but still
            // marks the events ready.
            if (drawDataList.size() > 0) {
                if (globalDrawData == null) {
                    globalDrawData = new ArrayList<>();
                }
                globalDrawData.clear();
                Collections.sort(drawDataList, new Comparator<ReplayDrawData>() {
                    @Override
                    public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                        return Integer.valueOf(o1.getTime()).compareTo(o2.getTime());
                    }
                });
                if (cancelled) return;
                globalDrawData.addAll(drawDataList);
            }
            ReplayDrawLoader.this.globalDrawReady = true;
            ELog.i(TAG, "download draw globle finish");
        } else {
            downloadGlobal(url, attempts + 1);
        }
    }
  }
    

  private class PageDrawDownloadThread extends CancellableThread {

    private final ReplayStaticPageInfo pageInfo;

    public PageDrawDownloadThread(ReplayStaticPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public void run() {
        ELog.i(TAG, "start download draw");
        downloadShard(pageInfo);
    }
    
    private void downloadShard(ReplayStaticPageInfo pageInfo) {
       if (cancelled) return;
        // A page with no shards finishes at once; with nothing collected, no cache entry is
        // written and the page stays unloaded.
        if (pageInfo.getDrawShardCount() <= 0) {
            finishDownload();
            return;
        }
        downloadInfo.setCurrentReplayStaticPageInfo(pageInfo);
        // buildUrl reads the page info and shard index from downloadInfo, which is why the page is
        // stored there before the request.
        String result = HttpClient.get(hosts.get(downloadInfo.getCurrentRequestHostIndex()) + path + buildUrl(), 5000);
        if (cancelled) return;
        if (TextUtils.isEmpty(result)) {
            ELog.e(TAG, "downLoadDraw    onFailure ");
            if (downloadInfo == null) return;
            // A failed shard is retried on the next host, wrapping to 0, up to 3 times. After that
            // the shard is skipped and the next index is tried, or the download finishes if it was
            // the last shard.
            if (downloadInfo.getRetryCount() < 3) {
                downloadInfo.setRetryCount(downloadInfo.getRetryCount() + 1);
                int currentHostIndex = downloadInfo.getCurrentRequestHostIndex() + 1;
                if (currentHostIndex >= hosts.size()) {
                  currentHostIndex = 0;
                }
                downloadInfo.setCurrentRequestHostIndex(currentHostIndex);
                downloadShard(downloadInfo.getCurrentReplayStaticPageInfo());
            } else {
                downloadInfo.setRetryCount(0);
                if (downloadInfo.getDownloadIndex() < downloadInfo.getCurrentReplayStaticPageInfo()
                        .getDrawShardCount() - 1) {
                    downloadInfo.setDownloadIndex(downloadInfo.getDownloadIndex() + 1);
                    downloadShard(downloadInfo.getCurrentReplayStaticPageInfo());
                } else {
                    finishDownload();
                }
            }
        } else {
            downloadInfo.setRetryCount(0);
            List<ReplayDrawData> shardContents = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ReplayDrawData replayContent = new ReplayDrawData(object);
                    shardContents.add(replayContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shard results accumulate here across the recursive calls, including the empty lists
            // from responses that failed to parse.
            if (pendingDrawData == null) {
                pendingDrawData = new ArrayList<>();
            }
            pendingDrawData.addAll(shardContents);

            if (downloadInfo == null) {
                return;
            }
            if (downloadInfo.getDownloadIndex() < downloadInfo.getCurrentReplayStaticPageInfo().getDrawShardCount() - 1) {
                downloadInfo.setDownloadIndex(downloadInfo.getDownloadIndex() + 1);
                downloadShard(downloadInfo.getCurrentReplayStaticPageInfo());
            } else {
                finishDownload();
            }
        }
    }
    
    private void finishDownload() {
        ELog.i(TAG, "download draw Finish");
        if (cancelled) return;
        if (pendingDrawData != null) {
            if (pendingDrawData.size() > 2) {
                Collections.sort(pendingDrawData, new Comparator<ReplayDrawData>() {
                    @Override
                    public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                        return Integer.valueOf(o1.getTime()).compareTo(o2.getTime());
                    }
                });
            }
            // merge the global draw events into the page events by time
            if (globalDrawData != null && globalDrawData.size() > 0) {
                // Each global event not later than a page event is inserted just before it, and i
                // is advanced past each insertion so the page event keeps its place after them.
                // Example: page events 10, 30 and global events 5, 20, 40 become 5, 10, 20, 30,
                // and then the unmatched 40 is appended. Global events are consumed from a copy,
                // so globalDrawData itself stays intact for the next page.
                List<ReplayDrawData> globle = new ArrayList<>();
                globle.addAll(globalDrawData);
                int length = pendingDrawData.size();
                for (int i = 0; i < length; i++) {
                    ReplayDrawData pageAction = pendingDrawData.get(i);
                    Iterator<ReplayDrawData> listIterator = globle.iterator();
                    while (listIterator.hasNext()) {
                        ReplayDrawData globalAction = listIterator.next();
                        if (globalAction.getTime() <= pageAction.getTime()) {
                            pendingDrawData.add(i++, globalAction);
                            length ++;
                            listIterator.remove();
                        }
                    }
                }
                if (globle.size() > 0) {
                    pendingDrawData.addAll(globle);
                }
            }

            // Creates the document array and the page entry on first use, then stores the merged
            // list, which also makes the page count as loaded in showDraw.
            SparseArray<ReplayStaticDrawData> doc;
            if (drawDataByDoc.get(downloadInfo.getCurrentReplayStaticPageInfo().getDocId()) != null) {
                doc = drawDataByDoc.get(downloadInfo.getCurrentReplayStaticPageInfo().getDocId());
            } else {
                doc = new SparseArray<>();
                drawDataByDoc.put(downloadInfo.getCurrentReplayStaticPageInfo().getDocId(), doc);
            }
            if (doc.get(downloadInfo.getCurrentReplayStaticPageInfo().getPageNum()) == null) {
                doc.put(downloadInfo.getCurrentReplayStaticPageInfo().getPageNum(), new ReplayStaticDrawData());
            }
            doc.get(downloadInfo.getCurrentReplayStaticPageInfo().getPageNum()).setDrawDataList(pendingDrawData);
        }
        // Resetting the status lets showDraw start the next page download, and the shard index
        // goes back to 0 for it.
        downloadInfo.setStatus(0);
        downloadInfo.setRetryCount(0);
        downloadInfo.setDownloadIndex(0);
        downloadInfo.setCurrentPageNum(0);
        pendingDrawData = null;
    }

    private String buildUrl() {
      return this.replacePlaceholders(config.pageUrl);
    }

    // fills ${docId}, ${pageNum} and ${index} placeholders in the url template
    private String replacePlaceholders(String url) {
        // Example: the template ${docId}/${pageNum}/${index}.json with document d1, page 3 and
        // shard 0 gives d1/3/0.json. Matching runs on the original template while replace edits
        // the copy, and each replace swaps every occurrence of that placeholder. Unknown
        // placeholders stay as they are.
        Matcher matcher = Pattern.compile(placeholderPattern).matcher(url);
        while (matcher.find()) {
            String param = matcher.group(0);
            if (param.contains("docId")) {
                url = url.replace(param, downloadInfo.getCurrentReplayStaticPageInfo().getDocId());
            } else if (param.contains("pageNum")) {
                url = url.replace(param, downloadInfo.getCurrentReplayStaticPageInfo().getPageNum() + "");
            } else if (param.contains("index")) {
                url = url.replace(param, downloadInfo.getDownloadIndex() + "");
            }
        }
        return url;
    }
  }

  // The older DrawSyncer callbacks, forwarded to the calls above.
  @Override
  public void onReset() {
    reset();
  }

  @Override
  public void onPageChanged(long time, ReplayStaticPageInfo nearestPage) {
    showDraw(time, nearestPage);
  }

  @Override
  public void onPagesLoaded(List<ReplayStaticPageInfo> pageList) {
    // Only the per-document cache is rebuilt; the page list itself is not kept.
    initPages(pageList);
  }

  @Override
  public void onDownloadFinished() {
  }

  @Override
  public void onClear() {
    // Clearing is a full release, which nulls hosts, path, config and downloadInfo.
    release();
  }
}
