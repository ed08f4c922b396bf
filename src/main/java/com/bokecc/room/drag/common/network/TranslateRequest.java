/*
 * Posts a text for translation, with the source language set to "auto" and the target to "zh", and
 * delivers the reply as a CCTranslateBean. The constructor sends the request, and onParserBody
 * delegates to parseTranslation. That method maps the whole reply JSON onto the bean with Gson.
 * onRequestSuccess forwards whatever body it receives, and failures pass code and message to
 * onFailure.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.model.CCTranslateBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class TranslateRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TranslateRequest(String sourceText, CCRequestCallback<CCTranslateBean> callback) {
        super(callback);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("sourceText", sourceText);
        requestParams.put("source", "auto");
        requestParams.put("target", "zh");
        onPost("https://api.service.example/openapi/text/translate", requestParams, this);
    }

    /**
     * The JSONObject is turned back into text because Gson reads JSON strings, not org.json
     * objects. Gson matches keys to CCTranslateBean fields by name: keys with no matching field
     * are ignored, and fields with no key stay unset.
     */
    public CCTranslateBean parseTranslation(JSONObject bodyData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 6, new Class[]{JSONObject.class}, CCTranslateBean.class);
        if (result.isSupported) {
            return (CCTranslateBean) result.result;
        }
        Gson gson = new Gson();
        return gson.fromJson(bodyData.toString(), CCTranslateBean.class);
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 7, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(bodyData);
    }

    @Override
    public Object onParserBody(JSONObject bodyData) throws Exception {
        return parseTranslation(bodyData);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 8, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
