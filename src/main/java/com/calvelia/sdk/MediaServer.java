/*
 * Builds playback URLs for local files, network streams and .96ke links, sharing one static
 * HttpServer and one request index. Starting a server through startHttpServer stops any server
 * started that way before it. prepareLocalFileAsync and preparePlay start the server and return a
 * localhost URL on its port. prepareNetworkStreamAsync instead fetches video info on an AsyncTask
 * and reports through the listener. The public methods are static synchronized, so they hold the
 * class lock while they run, and the background task takes the same lock to read and update the
 * index.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class MediaServer {

    public interface OnPreparedListener {
        void onPrepared(String url);

        void onPrepared(JSONObject jsonObject);

        void onError();
    }

    private static HttpServer httpServer;
    /**
     * Starts at 1 and rises by one on each replay request. It is never reset by this class.
     */
    private static int index = 1;

    /**
     * Not synchronized itself, but its callers shown here all hold the class lock while calling
     * it.
     */
    static void startHttpServer(int type, String baseUrl) throws IOException {
        if (httpServer != null) {
            httpServer.stop();
            httpServer = null;
        }
        httpServer = new HttpServer(type, baseUrl);
        httpServer.start();
    }

    public synchronized static void prepareLocalFileAsync(final String videoId, final int channel, final int speed, final OnPreparedListener OnPreparedListener) {
        try {
            startHttpServer(HttpServer.FILE_SERVER, "");
            if (OnPreparedListener != null) {
                // The listener is called right away on the calling thread. For example, videoId
                // "abc", channel 2 and speed 1 give "abc.2.1", which is Base64 encoded with
                // NO_WRAP so no line break enters the path.
                OnPreparedListener.onPrepared(String.format("http://localhost:%d/%s.m3u8", httpServer.getListeningPort(), Base64.encodeToString(String.format("%s.%d.%d", videoId, channel, speed).getBytes(), Base64.NO_WRAP)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (OnPreparedListener != null) {
                OnPreparedListener.onError();
            }
        }
    }

    public synchronized static void prepareNetworkStreamAsync(final String videoId, final boolean replay, final OnPreparedListener onPreparedListener) {
        try {
            new AsyncTask<Void, Void, JSONObject>() {

                @Override
                protected JSONObject doInBackground(Void... params) {
                    final int requestIndex;
                    // Locking the class keeps the index update and read consistent with other
                    // callers. The value is copied to requestIndex so the request uses it outside
                    // the lock.
                    synchronized (MediaServer.class) {
                        if (replay) {
                            index++;
                            // If the counter wraps past Integer.MAX_VALUE to a negative number, it
                            // is pulled back to 1.
                            index = Math.max(index, 1);
                        }
                        requestIndex = index;
                    }
                    try {
                        DefaultHttpClient httpClient = new DefaultHttpClient();
                        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15 * 1000);
                        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20 * 1000);
                        HttpResponse response = httpClient.execute(new HttpGet(String.format(System.getProperty("video.host", "http://127.0.0.1:8089").replaceAll("/+$", "") + "/common/getVideoInfoByIndex?videoId=%s&index=%d", videoId, requestIndex)));
                        return new JSONObject(EntityUtils.toString(response.getEntity()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any failure yields null, which onPostExecute turns into onError.
                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    if (onPreparedListener != null) {
                        if (jsonObject == null) {
                            onPreparedListener.onError();
                        } else {
                            onPreparedListener.onPrepared(jsonObject);
                        }
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
            if (onPreparedListener != null) {
                onPreparedListener.onError();
            }
        }
    }

    /**
     * Other URLs come back unchanged and start no server. A null url throws at endsWith.
     */
    public synchronized static String preparePlay(String url) throws Exception {
        if (url.endsWith(".96ke")) {
            int index = url.lastIndexOf('/') + 1;
            startHttpServer(HttpServer.STREAM_SERVER, url.substring(0, index));

            url = url.replaceAll(".96ke", ".m3u8");
            url = String.format("http://localhost:%d/%s", httpServer.getListeningPort(), url.substring(index));
        }
        return url;
    }
}
