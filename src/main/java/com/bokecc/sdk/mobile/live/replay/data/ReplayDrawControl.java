/*
 * Contract shared by the replay drawing handlers: callers set request parameters, give the
 * duration and request count, start fetching with requestDraw2, then draw onto a DocView, while
 * cancelDraw and stop end the work.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;

import java.util.Map;

@Deprecated
public interface ReplayDrawControl {
    String DRAW_SNAPSHOT_URL = com.bokecc.sdk.mobile.live.HttpClient.cloud("/live/api/view/replay/v2/draw/snapshot");
    String DRAW_RANGE_URL = com.bokecc.sdk.mobile.live.HttpClient.cloud("/live/api/view/replay/v2/draw/range");

    void setParams(Map<String, Object> params);
    void setDrawSuggestInfo2(int videoDuration, int requestCount);
    void requestDraw2();
    void cancelDraw();
    void stop();

    void showDocDraw(DocView docView, long db, ReplayPageChange pageInfo, String dwError);
}
