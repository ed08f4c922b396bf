/*
 * Sends a GET for document data as soon as it is constructed and relays the outcome to the
 * CCRequestCallback handed to the base class. The request registers itself as the listener for
 * onGet; onParserBody turns the response JSON into the string passed on, and onRequestSuccess and
 * onRequestFailed forward to that callback. Each override first asks PatchProxy and returns its
 * result when isSupported is true.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Map;

import org.json.JSONObject;

public class CCGetDocRequest extends CCBaseRequest implements RequestListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    public CCGetDocRequest(String url, Map map, CCRequestCallback<String> callback) {
        super(callback);
        onGet(url, map, this);
    }

    @Override
    public String onParserBody(JSONObject json) throws Exception {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 312,
                new Class[]{JSONObject.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // optString gives an empty string when "result" is absent, so a missing field matches
        // neither status.
        String result = json.optString("result");
        // Both branches return the whole JSON text; only "CONVERT" or "OK" also set responseCode
        // to 0, e.g. {"result":"FAIL"} comes back unchanged with responseCode left as it was.
        if (result.equals("CONVERT") || result.equals("OK")){
            this.responseCode = 0;
            return json.toString();
        }else {
            return json.toString();
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 313, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        callback.onSuccess(response);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 314,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

}
