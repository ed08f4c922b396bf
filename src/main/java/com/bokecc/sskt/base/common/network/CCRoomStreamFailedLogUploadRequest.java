/*
 * Reports a stream failure to the server: the constructor posts the room, session and error
 * details at once, and the outcome is only written to the log. It registers itself as the listener
 * and holds no CCRequestCallback, so nothing reaches the caller.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.CCApiClient.ApiPaths;
import android.util.Log;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCRoomStreamFailedLogUploadRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int OL_STREAM_ADD_ERROR_CODE = 181;// 流异常
    public static final int OL_STREAM_SUBSCRIBE_ERROR_CODE = 182;// 订阅异常
    public static final int OL_STREAM_CANVE_ERROR_CODE = 183;

    /**
     * Uses the no-argument base constructor, so callback stays null; that is why the callbacks
     * below only log and never touch it. errorCode is boxed into the Object map.
     */
    public CCRoomStreamFailedLogUploadRequest(String roomId, String sessionId, int errorCode, String errorMsg, String errorName){
        Map<String,Object> params = new HashMap<>();
        params.put("roomId",roomId);
        params.put("sessionId",sessionId);
        params.put("errorCode",errorCode);
        params.put("errorMsg",errorMsg);
        params.put("errorName",errorName);
        onPost(ApiPaths.BASE_URL + "/cloudclass-core-api/api/room/room_context",params,this);
    }

    @Override
    public JSONObject onParserBody(JSONObject object) {
        return object;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 769, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("StreamFailedUpload","onRequestSuccess");
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 770, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("StreamFailedUpload","onRequestFailed");
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }
}
