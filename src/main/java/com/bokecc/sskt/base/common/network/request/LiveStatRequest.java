/*
 * Asks the server for a room's live state by sending the room id as a GET to the live-stat
 * endpoint, then turns the reply into a CCStartBean holding a started flag and a live id. The
 * constructor passes the request to the inherited onGet. onParserBody builds the bean through
 * parseStartBean, and onRequestSuccess and onRequestFailed pass results on to the
 * CCRequestCallback<CCStartBean>.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;
import com.bokecc.sskt.base.common.util.ParseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveStatRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveStatRequest(String roomid, CCRequestCallback<CCStartBean> cbR) {
        super(cbR);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomid);
        String url = ServerConfig.BASE_URL + "/api/live/stat";
        super.onGet(url, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseStartBean(data);
    }

    public CCStartBean parseStartBean(JSONObject data) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 934, new Class[]{JSONObject.class}, CCStartBean.class);
        if (patchProxyResult.isSupported) {
            return (CCStartBean) patchProxyResult.result;
        }
        // The body is written out as text and read back through ParseUtil.getJsonObj, so the
        // fields below come from the object that call returns.
        JSONObject jsonObject = ParseUtil.getJsonObj(data.toString());
        CCStartBean startBean = new CCStartBean();
        // Missing keys fall back to defaults: started becomes false and liveid becomes an empty
        // string. A body of {} therefore gives a bean that is not started and has an empty live
        // id.
        startBean.setStart(jsonObject.optBoolean("started"));
        startBean.setLiveId(jsonObject.optString("liveid"));
        return startBean;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 935, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 936, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public boolean onHandleCode(int code, String reason, Object data) {
        // Returns false for every code, reason and data.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

}
