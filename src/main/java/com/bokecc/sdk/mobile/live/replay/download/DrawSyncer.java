package com.bokecc.sdk.mobile.live.replay.download;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.List;

@Deprecated
public interface DrawSyncer {
    void onReset();

    void onPageChanged(long time, ReplayStaticPageInfo nearestPage);

    void onPagesLoaded(List<ReplayStaticPageInfo> pageList);

    void onDownloadFinished();

    void onClear();

    // The replay data manager drives the syncers with the calls below; a syncer implements
    // either these or the on* callbacks above, and the defaults forward one set to the other.

    /** Starts the downloads the syncer needs (onReset starts them in the older callbacks). */
    default void start() {
        onReset();
    }

    default void reset() {
        onReset();
    }

    default void release() {
        onClear();
    }

    default void initPages(List<ReplayStaticPageInfo> pageList) {
        onPagesLoaded(pageList);
    }

    default void showDraw(long time, ReplayStaticPageInfo nearestPage) {
        onPageChanged(time, nearestPage);
    }

    default void setPages(List<ReplayStaticPageInfo> pageList) {
        initPages(pageList);
    }

    default void syncTo(long time, ReplayStaticPageInfo nearestPage) {
        showDraw(time, nearestPage);
    }
}
