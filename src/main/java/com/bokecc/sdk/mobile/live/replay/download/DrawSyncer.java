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
}
