/*
 * Downloads replay page animations on a background thread and hands them out by playback time.
 * start builds the first URL from a host, the path and a draw-item address. The worker then
 * fetches each address in turn and appends each parsed batch to the shared animation list; at the
 * end it sorts that list by time and copies it into the pending queue. The playback side calls
 * dispatchAnimations with the current time to consume the queue, reset to refill it after a seek,
 * and release to cancel the worker. Both lists are shared with the worker and guarded by this
 * object's monitor.
 */
package com.bokecc.sdk.mobile.live.replay.download;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.engine.replay.meta.MetaData;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.data.ReplayStaticPageListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDownloadPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class ReplayAnimationDownloader {

  public static final String TAG = "a";

  private final List<String> hosts;
  private final List<MetaData.DrawItem> addresses;
  private final String path;
  private final ReplayStaticPageListener dataCallback;

  /**
   * Every animation downloaded so far, sorted by time once the download finishes; it stays intact
   * so reset can rebuild the queue from it.
   */
  private List<ReplayStaticPageAnimation> animations;
  /**
   * Queue of animations not yet dispatched, consumed from the front by dispatchAnimations.
   */
  private List<ReplayStaticPageAnimation> pendingAnimations;

  private ReplayDownloadPageInfo downloadInfo;
  private AnimationDownloadThread downloadThread;

  public ReplayAnimationDownloader(List<String> hosts, List<MetaData.DrawItem> addresses, String path,
      ReplayStaticPageListener dataCallback) {
    this.hosts = hosts;
    this.addresses = addresses;
    this.path = path;
    this.dataCallback = dataCallback;
  }

  public void start() {
    downloadInfo = new ReplayDownloadPageInfo();
    // The first request uses the host and address indexes that a new ReplayDownloadPageInfo starts
    // with; the worker builds every later URL itself.
    downloadThread = new AnimationDownloadThread(hosts.get(downloadInfo.getCurrentRequestHostIndex()) + path
            + addresses.get(downloadInfo.getCurrentRequestHAddressIndex()).url);

    downloadThread.start();
  }
    

  public synchronized void dispatchAnimations(long time) {
    if (pendingAnimations == null || pendingAnimations.size() <= 0) {
      return;
    }
    // only the latest animation that is due gets dispatched
    Iterator<ReplayStaticPageAnimation> it = pendingAnimations.iterator();
    ReplayStaticPageAnimation staticPageAnimation = null;
    // The queue is in time order, so removal stops at the first animation still in the future.
    // Example: pending times 1000, 2000, 5000 and time 3000 remove the first two, dispatch only
    // 2000 and leave 5000 queued; a second call with 3000 dispatches nothing.
    while (it.hasNext()) {
        ReplayStaticPageAnimation next = it.next();
        if (next.getTime() <= time) {
            it.remove();
        } else {
            break;
        }
        staticPageAnimation = next;
    }
    if (staticPageAnimation != null && dataCallback != null) {
        dataCallback.handleAnimation(staticPageAnimation);
    }
  }

  public synchronized void reset() {
    ELog.i(TAG, "resetDocInfo");
    if (pendingAnimations != null) {
        pendingAnimations.clear();
        pendingAnimations = null;
    }
    // Refills the queue from the full list, so after a seek back the animations already dispatched
    // become due again.
    pendingAnimations = new ArrayList<>();
    if (animations != null && animations.size() > 0) {
        pendingAnimations.addAll(animations);
    }
  }

  public synchronized void release() {
    animations = null;
    pendingAnimations = null;
    if (downloadThread != null) {
        // Cancelling sets the flag the worker checks before and after each request and inside its
        // locked sections, so results that arrive later are dropped instead of refilling the
        // nulled lists.
        downloadThread.cancel();
        downloadThread = null;
    }
  }

  private class AnimationDownloadThread extends CancellableThread {
    private final String url;

    public AnimationDownloadThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        ELog.i(TAG, "start download animation");
        loadAnimations(url);
    }
    
    private void loadAnimations(String url) {
        if (cancelled) return;
        // An empty result, null included, is treated as a failed request.
        String res = HttpClient.get(url, 5000);
        if (cancelled) return;
        if (!TextUtils.isEmpty(res)) {
            List<ReplayStaticPageAnimation> ret = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(res);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ReplayStaticPageAnimation animation = new ReplayStaticPageAnimation(object);
                    ret.add(animation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so that animations parsed before a malformed entry are still
                // kept.
                addAnimations(ret);
            }
            // A successful address resets the retry count and moves on to the next address by
            // recursion; the chain ends once the last address is done.
            downloadInfo.setRetryCount(0);
            if (downloadInfo.getCurrentRequestHAddressIndex() < addresses.size() - 1) {
                downloadInfo.setCurrentRequestHAddressIndex(downloadInfo.getCurrentRequestHAddressIndex() + 1);
                loadAnimations(hosts.get(downloadInfo.getCurrentRequestHostIndex()) + path + addresses.get(downloadInfo.getCurrentRequestHAddressIndex()).url);
            } else {
                finishDownload();
            }
            return;
        } else {
            // retry on the next host, then move on to the next address
            if (downloadInfo.getRetryCount() < 3) {
                int currentHostIndex = downloadInfo.getCurrentRequestHostIndex() + 1;
                if (currentHostIndex >= hosts.size()) {
                    currentHostIndex = 0;
                }
                downloadInfo.setCurrentRequestHostIndex(currentHostIndex);
                downloadInfo.setRetryCount(downloadInfo.getRetryCount() + 1);
                loadAnimations(hosts.get(downloadInfo.getCurrentRequestHostIndex()) + path + addresses.get(downloadInfo.getCurrentRequestHAddressIndex()).url);
            } else {
                downloadInfo.setRetryCount(0);
                if (downloadInfo.getCurrentRequestHAddressIndex() < addresses.size() - 1) {
                    downloadInfo.setCurrentRequestHAddressIndex(downloadInfo.getCurrentRequestHAddressIndex() + 1);
                    loadAnimations(hosts.get(downloadInfo.getCurrentRequestHostIndex()) + path + addresses.get(downloadInfo.getCurrentRequestHAddressIndex()).url);
                } else {
                    finishDownload();
                }
            }
        }
    }
    private void addAnimations(List<ReplayStaticPageAnimation> ret) {
        synchronized (ReplayAnimationDownloader.this) {
            if (cancelled) return;
            if (animations == null && animations == null) {
                animations = new ArrayList<>();
            }
            animations.addAll(ret);
        }
    }
    private void finishDownload() {
        if (cancelled) return;
        synchronized (ReplayAnimationDownloader.this) {
            if (cancelled) return;
            if (animations != null && animations.size() > 0) {
                // Sorting by time is what lets dispatchAnimations stop at the first future entry.
                Collections.sort(animations, new Comparator<ReplayStaticPageAnimation>() {
                    @Override
                    public int compare(ReplayStaticPageAnimation o1, ReplayStaticPageAnimation o2) {
                        return Integer.valueOf(o1.getTime()).compareTo(o2.getTime());
                    }
                });
            }
            if (pendingAnimations != null) {
                pendingAnimations.clear();
                pendingAnimations = null;
            }
            pendingAnimations = new ArrayList<>();
            if (animations != null && animations.size() > 0) {
                pendingAnimations.addAll(animations);
            }
        }
        ELog.i(TAG, "download animation finish");
    }
  }

  /** Starts the download; the name the replay data manager calls. */
  public void start2() {
    start();
  }
}
