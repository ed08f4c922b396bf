/*
 * Base for replay data requests: each method issues a blocking HTTP GET with a 3000 ms timeout on
 * the calling thread and reports through Callback2, calling onFailure when HttpClient.get yields
 * null and onSuccess with the body otherwise.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.Map;

/**
 * 回放数据请求基类
 */
@Deprecated
abstract class ReplayBaseHandler {

    private static final String TAG = "ReplayBaseHandler";

    // 超时时间 3秒
    private static final int TIMEOUT_MS = 3000;


    /**
     * The query string is appended after a literal ?, so url must not already carry one; onFailure
     * receives the bare url without the parameters.
     */
    void requestWithParams(String url, Map<String, String> params, Callback2 callback) {
        String timesURL = url + "?" + HttpUtil.createQueryString(params);
        ELog.i(TAG, "[-->start<--] request data:" + timesURL);
        String timeString = HttpClient.get(timesURL, TIMEOUT_MS);
        ELog.i(TAG, "[-->end<--] request data: " + (timeString == null));
        if (timeString == null) {
            callback.onFailure(url);
        } else {
            callback.onSuccess(timeString);
        }
    }

    void request(String url, Callback2 callback) {
        ELog.i(TAG, "[-->start<--] request data:" + url);
        String timeString = HttpClient.get(url, TIMEOUT_MS);
        ELog.i(TAG, "[-->end<--] request data: " + (timeString == null));
        if (timeString == null) {
            callback.onFailure(url);
        } else {
            callback.onSuccess(timeString);
        }
    }

    interface Callback2 {

        void onSuccess(String responseString);

        void onFailure(String url);
    }
}
