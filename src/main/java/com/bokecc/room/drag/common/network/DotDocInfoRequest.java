/*
 * Looks up a document page's dot-document details by account id and page serial with a GET and
 * delivers them as a CCDotDocInfo. The constructor sends the request, and onParserBody delegates
 * to parseDotDocInfo. onRequestSuccess casts the body it receives to CCDotDocInfo before passing
 * it to the typed callback. Parse, success and failure each let PatchProxy take over when
 * changeQuickRedirect supports the call.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The base class is typed with CCDotDocInfo here, which matches the
 * CCRequestCallback<CCDotDocInfo> the constructor takes.
 */
public class DotDocInfoRequest extends CCBaseRequest<CCDotDocInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DotDocInfoRequest(String accountId, String pageSerial, CCRequestCallback<CCDotDocInfo> callback) {
        super(callback);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("account_id", accountId);
        requestParams.put("pageSerial", pageSerial);
        String urlAuthentication = "https://api.service.example/cloudclass-core-api/api/document/queryDocInfo";
        onGet(urlAuthentication, requestParams, this);
    }

    /**
     * Fields are read straight from the top level of the body, with missing strings becoming ""
     * and missing numbers 0. A null body still yields a non-null, empty CCDotDocInfo rather than
     * null.
     */
    public CCDotDocInfo parseDotDocInfo(JSONObject jsonData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 20, new Class[]{JSONObject.class}, CCDotDocInfo.class);
        if (result.isSupported) {
            return (CCDotDocInfo) result.result;
        }
        CCDotDocInfo ccDotDocInfo = new CCDotDocInfo();
        if (jsonData != null) {
            ccDotDocInfo.setDocId(jsonData.optString("docId"));
            ccDotDocInfo.setDocName(jsonData.optString("docName"));
            ccDotDocInfo.setDotWidth(jsonData.optInt("dotWidth"));
            ccDotDocInfo.setDotHeight(jsonData.optInt("dotHeight"));
            ccDotDocInfo.setPageSerial(jsonData.optString("pageSerial"));
            ccDotDocInfo.setPageIndex(jsonData.optInt("pageIndex"));
            ccDotDocInfo.setTotalPage(jsonData.optInt("totalPage"));
            ccDotDocInfo.setUrl(jsonData.optString("url"));
            ccDotDocInfo.setPicDomain(jsonData.optString("picDomain"));
        }
        return ccDotDocInfo;
    }

    @Override
    public Object onParserBody(JSONObject bodyData) throws Exception {
        return parseDotDocInfo(bodyData);
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 21, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast matches what parseDotDocInfo produces; a body of any other type would throw
        // ClassCastException here.
        callback.onSuccess((CCDotDocInfo) bodyData);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 22, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
