/*
 * Fetches messages for a live session. Building the object stores the bearer token and at once
 * sends a GET with the liveId and types parameters, with the object acting as its own
 * RequestListener. BaseImRequest parses the envelope, and onParserBody passes the JSON object on
 * unchanged, so the callback gets its JSON text on success, or the code and message on failure.
 */
package com.bokecc.sskt.base.im.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONObject;

public class MessageRequest extends BaseImRequest implements RequestListener {
    // hot-patch hook; when a patch is installed it takes over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    RequestCallback<String> messageCallback = null;
    public MessageRequest(String token, String liveId, String types, RequestCallback<String> messageCallback) {
        // Writes the static token in BaseImRequest, which changes the Authorization header for
        // every IM request made afterwards.
        this.token = "Bearer " +  token;
        this.messageCallback = messageCallback;

        HashMap<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("types", types);

        String url = "https://im-api.example/api/v1/w/message";

        onGet(url, params, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1175, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        Tools.log("CCGetAllDialogRequest", "onRequestSuccess");
        if (messageCallback != null)
            messageCallback.onSuccess(o.toString());
    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (PatchProxy.proxy(new Object[]{i, s}, this, changeQuickRedirect, false, 1176,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (messageCallback != null)
            messageCallback.onFailure(i, s);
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
