/*
 * Base HTTP request for the IM endpoints: it sends a shared Authorization header, reads the
 * server's JSON envelope and routes the outcome to a RequestListener. parserTask reads the
 * top-level "result" field, records responseCode and responseMessage on the instance, and in most
 * cases hands the payload to requestListener.onParserBody. finishTask then uses those two stored
 * fields to choose between onHandleCode, onRequestFailed (or a toast when no listener is set) and
 * onRequestSuccess. Because finishTask reads fields that parserTask writes, the two must run in
 * that order for the same response. Each of its four methods first offers the call to PatchProxy
 * and returns the patched result when the patch supports it.
 */
package com.bokecc.sskt.base.im.request;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseImRequest<T> extends BaseRequest {

    // hot-patch hook; when a patch is installed it takes over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one token is shared by every BaseImRequest instance and subclass; subclass
     * constructors overwrite it, and getRequestHeaders sends whichever value was set last.
     */
    protected static String token = "";

    protected RequestCallback<T> callback;
    /**
     * parserTask stores this value on an "OK" result, and finishTask treats any other responseCode
     * as a failure.
     */
    public final int SUCCESS_OPERATION = 0;
    /**
     * Key names that parserTask reads: code and message inside the "error" object, errorMsg for an
     * "error" result, and data for the payload.
     */
    private String keyCode = "code";
    private String keyMessage = "message";
    private String keyErrorMsg = "errorMsg";
    private String keyData = "data";
    /**
     * Stays at -1 unless parserTask sets it, so a response that never reaches the OK branch or an
     * error object keeps -1 and is reported as a failure.
     */
    protected int responseCode = -1;
    protected String responseMessage = "";

    /**
     * Leaves callback null and relies on BaseRequest's no-argument constructor; ImUrlRequest and
     * MessageRequest both construct through this one.
     */
    public BaseImRequest() {

    }

    public BaseImRequest(Context mContext, RequestCallback<T> callback) {
        super(mContext);
        this.callback = callback;
    }

    public BaseImRequest(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1179,
                new Class[0], Map.class);
        if (patchResult.isSupported) {
            return (Map<String, String>) patchResult.result;
        }
        // A new map on each call that holds only the Authorization header, set to the static token
        // exactly as stored (the subclasses store it with a "Bearer " prefix).
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        return headers;
    }

    /**
     * Builds a semicolon-separated device string; for example, a 1080 by 1920 screen gives the
     * part "ss=1080*1920", and the version and model are URL-encoded as UTF-8.
     */
    private String getPhoneInfo() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1180,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String system_version = "";
        String phone_model = "";
        // If encoding throws, that field stays empty and the rest of the string is still built.
        try {
            system_version = URLEncoder.encode(Tools.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            phone_model = URLEncoder.encode(Tools.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String width = Tools.getScreenWidth() + "";
        String height = Tools.getScreenHeight() + "";
        String screenSize = width + "*" + height;
        String did = Tools.getAndroidID();
        String phoneInfo = "sv=" + system_version + ";pm=" + phone_model + ";ss=" + screenSize + ";did=" + did + ";";
        return phoneInfo;
    }

    @Override
    public Object parserTask(String json) throws Exception {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1181,
                new Class[]{String.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        // Malformed text throws a JSONException here, which leaves parserTask because the method
        // declares throws Exception.
        JSONObject jsonObject = new JSONObject(json);
        String result = jsonObject.optString("result");
        // On FAIL the error object supplies both code and message; without that object only
        // error_msg is read and responseCode keeps its previous value, and this branch returns
        // null without calling onParserBody.
        if (result != null && result.equals("FAIL")) {
            JSONObject errObj = jsonObject.optJSONObject("error");
            if (errObj != null) {
                responseCode = errObj.optInt(keyCode);
                responseMessage = errObj.optString(keyMessage);
            } else {
                responseMessage = jsonObject.optString("error_msg");
            }
        } else if (result != null && result.equals("error")) {
            responseMessage = jsonObject.optString(keyErrorMsg);
        } else if (result != null && result.equals("OK")) {
            responseCode = SUCCESS_OPERATION;
            if (!jsonObject.isNull(keyData)) {
                JSONObject dataObject = jsonObject.optJSONObject(keyData);
                if (dataObject != null) {
                    return requestListener.onParserBody(jsonObject.getJSONObject(keyData));
                } else {
                    return requestListener.onParserBody(jsonObject);
                }
            } else {
                return requestListener.onParserBody(jsonObject);
            }
        } else {
            return requestListener.onParserBody(jsonObject);
        }
        return null;
    }

    @Override
    public void finishTask(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1182, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // If onHandleCode returns true, the response counts as handled and the default success and
        // failure routing below is skipped.
        if (requestListener != null && requestListener.onHandleCode(responseCode, responseMessage, result)) {
            return;
        }
        // Without a listener, a failure is shown as a toast of responseMessage and a success is
        // dropped.
        if (responseCode != SUCCESS_OPERATION) {
            if(requestListener != null) {
                requestListener.onRequestFailed(responseCode, responseMessage);
            }
            else {
                Tools.showToast(responseMessage, false);
            }
        } else {
            if(requestListener != null) {
                requestListener.onRequestSuccess(result);
            }
        }
    }
}
