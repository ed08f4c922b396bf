/*
 * Fetches a room's document view information and hands the "meta" object inside it to a caller's
 * callback. The constructor fills roomid, userid and the session key from the CCAtlasClient
 * singleton and issues the GET with itself as listener. onParserBody keeps only datas.meta and
 * sets responseCode to 0 when "datas" exists. The success and failure handlers log and then pass
 * results to this class's own callback field, skipping the call when it is null.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取房间文档信息中的 meta 数据
 */
public class ViewInfoRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    //请求回调
    private final CCRequestCallback<? super JSONObject> callback;

    public ViewInfoRequest(String roomId, CCRequestCallback<? super JSONObject> callback) {
        // Assigned before onGet so the callback is already set whenever the listener methods run.
        this.callback = callback;
        Map<String, Object> map = new HashMap<>();
        CCAtlasClient atlasClient = CCAtlasClient.getInstance();
        map.put("roomid", roomId);
        map.put("userid", atlasClient.getUserId());
        // The "key" parameter is the session id of the current CCAtlasClient.
        map.put("key", CCAtlasClient.getInstance().getmSessionId());
        onGet("https://docs.example/api/view/info", map, this);
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 315,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // optBoolean yields false when "success" is missing, so such a response takes the failure
        // branch.
        boolean success = json.optBoolean("success");
        if (success) {//请求成功
            JSONObject datas = json.optJSONObject("datas");
            // With "datas" missing, null is returned and responseCode stays untouched; with
            // "datas" present but no "meta", responseCode is 0 and null is still returned, e.g.
            // {"success":true,"datas":{}}.
            if (null != datas) {
                responseCode = 0;
                return datas.optJSONObject("meta");
            } else {
                return null;
            }
        } else {
            // The server's "msg" text becomes responseMessage, and null is returned as the parsed
            // body.
            responseMessage = json.optString("msg");
            return null;
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 316, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        Tools.log("DocHistoryRequest", "onRequestSuccess");
        if (callback != null) {
            // The response is cast to JSONObject; a null body from onParserBody passes through the
            // cast as null.
            callback.onSuccess((JSONObject) response);
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 317,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        Tools.log("DocHistoryRequest", "onRequestFailed=" + code);

        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

}
