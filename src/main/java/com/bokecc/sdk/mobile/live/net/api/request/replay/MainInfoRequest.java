/*
 * All the work starts in the constructor. It builds the query from the four arguments, fetches on
 * the shared pool with a timeout argument of 10000, parses the reply, and posts exactly one
 * callback to the main looper. There is no handle to cancel the request, and callback must not be
 * null, because it is called without a check.
 */
package com.bokecc.sdk.mobile.live.net.api.request.replay;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.net.api.model.MainInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;
import com.bokecc.sskt.base.im.request.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The request for a replay's document main info, asked of the replay cloud (live.host setting) on
 * a worker thread with the replay's session (code): the pages, the page-change timeline and the
 * broadcasts, answered on the main thread (where the player moves the timeline). An unreachable
 * cloud answers NETWORK_ERROR, a refusal LOGIN_FAILED.
 */
public class MainInfoRequest {

    public MainInfoRequest(String userId, String liveId, String recordId, String code, final RequestCallback<MainInfo> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("liveid", liveId);
        params.put("recordid", recordId);
        // The code argument is sent as sessiontoken. Inside run, the local int named code shadows
        // it and has nothing to do with it.
        params.put("sessiontoken", code);
        // Created on the caller's thread but bound to the main looper, so the posts land on the
        // main thread whichever thread built the request.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null reply is treated as no answer, so it keeps the NETWORK_ERROR defaults set
                // below.
                String reply = HttpClient.get(HttpClient.cloud("/live/api/replay/maininfo?" + HttpUtil.createQueryString(params)), 10000);
                // The defaults assume failure, and only the branches below change them.
                int code = ErrorCode.NETWORK_ERROR.getCode();
                String message = "replay main info service is not reachable";
                MainInfo info = null;
                try {
                    JSONObject json = reply == null ? null : new JSONObject(reply);
                    // Only a result of exactly "OK" counts as success. Any other or missing result
                    // in a parseable body becomes LOGIN_FAILED with errorMsg, which is empty if
                    // the key is absent.
                    if (json != null && "OK".equals(json.optString("result"))) {
                        // getJSONObject throws when datas is missing or is not an object, so that
                        // case lands in the catch as GET_META_DATA_FAILED.
                        info = new MainInfo(json.getJSONObject("datas"));
                    } else if (json != null) {
                        code = ErrorCode.LOGIN_FAILED.getCode();
                        message = json.optString("errorMsg");
                    }
                } catch (JSONException e) {
                    // Also covers a reply that is not JSON at all, such as an HTML error page.
                    code = ErrorCode.GET_META_DATA_FAILED.getCode();
                    message = e.getMessage();
                }
                // Copied into finals because the anonymous Runnable can only capture effectively
                // final locals.
                final MainInfo loaded = info;
                final int failCode = code;
                final String failMessage = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            callback.onSuccess(loaded);
                        } else {
                            callback.onFailure(failCode, failMessage);
                        }
                    }
                });
            }
        });
    }
}
