/*
 * Requests a live session's document information with a GET and hands the reply to a
 * caller-supplied ResultCallback as a JSON string. This class keeps its own callback field instead
 * of passing one to the superclass. onParserBody passes the body through untouched after setting
 * responseCode to 0. onRequestSuccess turns the body into text, and both outcome methods skip the
 * callback when it is null.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.common.network.CCBaseRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class GetAllDialogRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    ResultCallback<String> callback;

    /**
     * No explicit super call is made, so the no-argument superclass constructor runs and the
     * callback is held only in this class's field.
     */
    public GetAllDialogRequest(String roomId, String userId, String liveId,ResultCallback<String> callback) {
        this.callback=callback;
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("roomId", roomId);
        // The user id key is the all-lowercase "userid", unlike the camel-case "roomId" and
        // "liveId" beside it.
        requestParams.put("userid", userId);
        requestParams.put("liveId", liveId);
        String urlAuthentication = "https://data.service.example/api/documents/live/infos";
        onGet(urlAuthentication, requestParams, this);
    }


    @Override
    public Object onParserBody(JSONObject bodyData) throws Exception {
        // responseCode is set to 0 on every parse whatever the body contains, because no status
        // field is checked.
        responseCode=0;
        return bodyData;
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (!PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 18, new Class[]{Object.class}, Void.TYPE).isSupported) {
            Tools.log("CCGetAllDialogRequest", "onRequestSuccess");
            if (this.callback != null) {
                // Calling toString on the passed-through JSONObject gives its compact JSON text.
                this.callback.onSuccess(bodyData.toString());
            }

        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (!PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 19, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (this.callback != null) {
                this.callback.onFailure(code, message);
            }

        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    /**
     * This is a two-method outcome callback; this request uses it with T as String.
     */
    public interface ResultCallback<T> {

        void onFailure(int code, String message);

        void onSuccess(T result);
    }
}
