/*
 * Uploads one file together with form parameters through onPostFile and passes the outcome to a
 * CCRequestCallback. The request starts inside the constructor. Its anonymous listener sets the
 * enclosing request's responseCode to 0 while parsing and returns the JSON unchanged. On success
 * the callback receives the JSON's string form; on failure it receives the code and message
 * unchanged. A string resource read through Tools.getString is passed as onPostFile's last
 * argument.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传文件请求类
 */
public class MultipartUploadImageViewRequest extends CCBaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MultipartUploadImageViewRequest(Context context, String requestUrl, File f, Map<String, String> params, final CCRequestCallback callback) {
        // The file map holds a single entry keyed by the file's own name. A null f throws
        // NullPointerException at getName, before any request is sent.
        Map<String, File> files = new HashMap<String, File>();
        files.put(f.getName(), f);
        // The raw Map cast drops the String value type of params so it can be passed to
        // onPostFile.
        onPostFile(requestUrl, (Map) params, files, new RequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Object onParserBody(JSONObject jsonObject) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 786, new Class[]{JSONObject.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                // responseCode is inherited from CCBaseRequest and is reset on the enclosing
                // request before the parsed JSON is handed on.
                MultipartUploadImageViewRequest.this.responseCode = 0;
                return jsonObject;
            }

            public void onRequestSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 787, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // result.toString() turns the parsed object into text for the callback. The
                // callback is not null-checked, so it must be supplied.
                callback.onSuccess(result.toString());
            }

            public void onRequestFailed(int code, String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 788, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, message);
            }

            public boolean onHandleCode(int responseCode, String message, Object desc) {
                return false;
            }

            // Cancellation notifies nobody, so on cancel the callback receives neither onSuccess
            // nor onFailure.
            public void onRequestCancel() {

            }

        }, com.bokecc.common.utils.Tools.getString(R.string.cc_upload_file_tip));
    }

}
