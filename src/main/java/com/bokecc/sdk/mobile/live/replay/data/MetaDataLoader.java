/*
 * Fetches replay metadata in two steps: a MetaDataRequest first returns a MetaRule listing
 * candidate URLs, then a pool task downloads from those URLs and parses the first response into a
 * MetaData. Both results are kept in fields for the getters, and the caller hears back through the
 * MetaDataCallback methods. Each getter returns null until its step has succeeded.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sdk.mobile.live.net.api.model.MetaData;
import com.bokecc.sdk.mobile.live.net.api.model.MetaRule;
import com.bokecc.sdk.mobile.live.net.api.request.replay.MetaDataRequest;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;

import java.util.List;

import org.json.JSONException;

@Deprecated
public class MetaDataLoader {
    private static final String TAG = "j";

    /**
     * Set on the pool thread only after a response parses, so it stays null until the first
     * successful parse.
     */
    private MetaData metaData;
    private MetaRule metaRule;

    public interface MetaDataCallback<T> {
        void onSuccess2(MetaRule metaRule, T data);

        void onFailure2(int code, String msg);

        void onNoData();
    }

    public void requestMetaData(String playCode, String token, final MetaDataCallback<MetaData> callback) {
        new MetaDataRequest(playCode, token, new RequestCallback<MetaRule>() {
            @Override
            public void onSuccess(MetaRule metaRule) {
                // Stored before fetching so that fetchMetaData can pass this same rule to
                // onSuccess2.
                MetaDataLoader.this.metaRule = metaRule;
                fetchMetaData(MetaDataLoader.this.metaRule.getUrls(), callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                ELog.e(TAG, "requestMetaDataRule：" + msg + "(" + code + ")");
                callback.onFailure2(code, msg);
            }
        });
    }

    public MetaRule getMetaRule() {
        return metaRule;
    }

    /**
     * Runs the download on the ThreadPoolManager executor, so onSuccess2 and onNoData are called
     * on that pool thread rather than on the caller's thread.
     */
    private void fetchMetaData(final List<String> urls, final MetaDataCallback<MetaData> callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String resultA = null;
                // Each URL is tried once in order, with a 5000 ms timeout, and nothing is removed
                // from the list. The first response wins; if none answers, or the list is empty,
                // onNoData is called.
                for (String url : urls) {
                    resultA = HttpClient.get(url, 5000);
                    if (resultA != null) {
                        break;
                    }
                }

                if (resultA != null) {
                    try {
                        metaData = new MetaData(resultA);

                        callback.onSuccess2(metaRule, metaData);
                    } catch (JSONException e) {
                        // A parse failure is only logged; none of the three callback methods runs
                        // for it.
                        ELog.e(TAG, "requestMetaData:" + e.toString());
                    }
                } else {
                    callback.onNoData();
                }
            }
        });
    }

    public MetaData getMetaData() {
        return metaData;
    }
}
