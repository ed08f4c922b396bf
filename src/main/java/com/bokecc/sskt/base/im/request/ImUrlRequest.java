/*
 * Requests the IM address. Building the object stores the bearer token and at once sends a GET
 * with withGroupId=true, with the object acting as its own RequestListener. The base class parses
 * the response, and onParserBody returns the JSON object unchanged, so on success the callback
 * receives that object's JSON text. Failures pass the code and message straight through.
 */
package com.bokecc.sskt.base.im.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取IM地址请求
 */
public class ImUrlRequest extends BaseImRequest implements RequestListener {
    // hot-patch hook; when a patch is installed it takes over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    RequestCallback<String> imUrlCallback = null;
    public ImUrlRequest(String token, RequestCallback<String> imUrlCallback) {
        // Writes the static token in BaseImRequest, so this changes the Authorization header for
        // every later IM request, not only this one.
        this.token = "Bearer " +  token;
        this.imUrlCallback = imUrlCallback;

        HashMap<String, Object> params = new HashMap<>();
        params.put("withGroupId", true);

        String url = "https://im-api.example/api/v1/w/im-url";

        onGet(url, params, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1177, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        Tools.log("CCGetAllDialogRequest", "onRequestSuccess");
        // The callback is optional; when it is null, results are dropped after logging.
        if (imUrlCallback != null)
            imUrlCallback.onSuccess(o.toString());
    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (PatchProxy.proxy(new Object[]{i, s}, this, changeQuickRedirect, false, 1178,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (imUrlCallback != null)
            imUrlCallback.onFailure(i, s);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }
}
