/*
 * Keeps one shared OkHttpClient that is created lazily on first use, and uses it to start
 * downloads that report progress. download builds a GET request, lets NetUtils attach the progress
 * listener to the shared client, then queues the call asynchronously. cancel walks the same
 * client's dispatcher to stop calls whose request tag matches.
 */
package com.quaretor.gold.util;

import com.quaretor.gold.util.download.DownloadListener;
import com.quaretor.gold.util.download.NetUtils;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 类名称: DownloadUtils
 * 功能描述: 网络下载 工具类
 */
public class DownloadUtils {
    private static OkHttpClient mHttpClient;

    /**
     * Rechecks the field inside the class lock, so threads that race on first use end up sharing
     * the single client instead of each creating one.
     */
    private static OkHttpClient init() {
        synchronized (DownloadUtils.class) {
            if (null == mHttpClient) {
                mHttpClient = new OkHttpClient();
            }
        }
        return mHttpClient;
    }

    /**
     * Takes the lock only while the field is still null; once it is set, the client is returned
     * directly.
     */
    public static OkHttpClient getInstance() {
        return null == mHttpClient ? init() : mHttpClient;
    }

    /**
     * The listener serves twice: it is the progress hook given to NetUtils, and it is the enqueue
     * callback that receives the response or failure.
     */
    public static Call download(String remoteUrl, DownloadListener listener) {

        Request request = new Request.Builder()
                .url(remoteUrl)
                .build();
        Call mCall = NetUtils
                .addProgressResponseListener(getInstance(), listener)
                .newCall(request);
        // enqueue runs the request on the dispatcher's threads and returns at once; the returned
        // Call lets the caller cancel that one download.
        mCall.enqueue(listener);
        return mCall;
    }

    /**
     * 取消请求
     */
    public static void cancel(Object tag) {
        // tag must be non-null because equals is called on it; queued and running calls are both
        // scanned so a match is stopped whatever its stage.
        Dispatcher dispatcher = getInstance().dispatcher();
//        请求排队中，取消
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        //正在请求，取消
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
