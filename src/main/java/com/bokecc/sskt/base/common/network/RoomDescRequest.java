/*
 * Loads a room description with a GET to /cloudclass-core-api/api/room/desc and wraps the reply in
 * a CCRoomInfo. The two constructors choose the lookup key: an int class number sent as classNo,
 * or a room id sent as roomId. Each request carries just that one parameter. onParserBody
 * delegates to parseRoomInfo. onRequestSuccess forwards whatever object it receives to the
 * CCRequestCallback<CCRoomInfo>. Every listener method and parseRoomInfo yield to PatchProxy
 * first.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCRoomInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房间信息请求
 */

public class RoomDescRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomDescRequest(int classNo, CCRequestCallback<CCRoomInfo> callback) {
        super(callback);
        Map<String, Object> values = new HashMap<>();
        // classNo goes into the map as an Integer; keys on this path are camelCase, unlike the
        // lowercase roomid of /api requests.
        values.put("classNo", classNo);
        this.onGet(ServerConfig.BASE_URL + "/cloudclass-core-api/api/room/desc", values, this);
    }

    /**
     * Same endpoint as the classNo constructor; only the key and its value differ.
     */
    public RoomDescRequest(String roomId, CCRequestCallback<CCRoomInfo> callback) {
        super(callback);
        Map<String, Object> values = new HashMap<>();
        values.put("roomId", roomId);
        this.onGet(ServerConfig.BASE_URL + "/cloudclass-core-api/api/room/desc", values, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        return parseRoomInfo(bodyJson);
    }

    /**
     * Public, so a reply can be converted without sending a request. Any exception from the
     * CCRoomInfo constructor propagates out through onParserBody.
     */
    public CCRoomInfo parseRoomInfo(JSONObject bodyJson) throws Exception {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bodyJson}, this, changeQuickRedirect, false, 759, new Class[]{JSONObject.class}, CCRoomInfo.class);
        if (proxyResult.isSupported) {
            // A patched result is cast to CCRoomInfo; a result of another type throws here.
            return (CCRoomInfo) proxyResult.result;
        }
        // </editor-fold>
        return new CCRoomInfo(bodyJson);
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 760, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 761, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onFailure(httpCode, result);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        // Returns false for every code and leaves its arguments unread.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
