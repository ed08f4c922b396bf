/*
 * Posts a document-page event to a fixed report host, with account, room, user, document, page,
 * animation step and status fields. The parsed body is passed through unchanged. Both result
 * methods check callback for null first, so a request built with a null callback simply skips
 * notification. onHandleCode overwrites the inherited responseCode with 0 and returns false; it
 * does not read its arguments.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ppt数据上报上传
 */

public class PptReportRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PptReportRequest(String accountId, String roomId, String liveId, String userId, String role, String userName,
                            String msgId, String docId, String docName, int page, int docType, int animationStep,
                            String docRoomId, String code, String message, CCRequestCallback callback) {
        // callback is a raw CCRequestCallback and may be null; the result methods guard against
        // that.
        super(callback);

        Map<String, Object> values = new HashMap<>();
        values.put("accountId", accountId);
        values.put("roomId", roomId);
        values.put("liveId", liveId);
        values.put("userId", userId);
        values.put("role", role);
        values.put("userName", userName);
        values.put("msgId", msgId);
        values.put("docId", docId);
        values.put("docName", docName);
        // For example, page 4 from the caller is sent as 5; the caller passes a zero-based index.
        values.put("page", page + 1); // 页码从1开始
        values.put("docType", docType);
        values.put("animationStep", animationStep);
        values.put("code", code);
        values.put("message", message);
        // Keys in this map are camelCase (roomId, docRoomId), unlike the lowercase keys of the
        // /api requests.
        values.put("docRoomId", docRoomId);

        // The host is fixed here, so changing ServerConfig.BASE_URL does not move this report.
        this.onPost("https://report.service.example/api/ppt/report", values, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        return bodyJson;
    }

    @Override
    public void onRequestSuccess(Object body) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 754, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        if (callback != null) {
            // Reached only when a callback was given; with null the success is dropped silently.
            callback.onSuccess(body);
        }
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 755, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        if (callback != null) {
            // As in onRequestSuccess, a null callback means the failure is not reported to anyone.
            callback.onFailure(httpCode, result);
        }
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        // Sets the inherited responseCode to 0 whatever code arrived; the responseCode parameter
        // is not used.
        this.responseCode = 0;
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
