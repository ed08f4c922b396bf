/*
 * Joins a room for a session with a GET and turns the reply into a CCInteractBean. Control runs
 * from the constructor into onGet. For the reply, it runs from onParserBody into parseInteractBean
 * and then ParseUtil.parseLogin. Any exception thrown while parsing propagates out of
 * onParserBody, as its throws clause allows. onRequestSuccess forwards the object it receives
 * unchanged to the callback. Because that callback is a raw CCRequestCallback, the compiler does
 * not check that the caller expects a CCInteractBean.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.common.util.ParseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加入房间请求
 */

public class JoinRoomRequest extends CCBaseRequest implements RequestListener {
    /**
     * Static and shared by every instance; passed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public JoinRoomRequest(String userId, String sessionId, String joinType, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> values = new HashMap<>();
        values.put("userid", userId);
        values.put("sessionid", sessionId);
        // joinType is sent under the key isp, not under a key of its own name.
        values.put("isp", joinType);
        this.onGet(ServerConfig.BASE_URL + "/api/room/join", values, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        // Only delegates, so a change to parseInteractBean or its patch also changes what this
        // returns.
        return parseInteractBean(bodyJson);
    }

    /**
     * Public, so the same parsing can be reached outside a request. When PatchProxy reports the
     * call as supported, its result is cast to CCInteractBean and returned in place of
     * ParseUtil.parseLogin. That cast throws if the patched result is of another type.
     */
    public CCInteractBean parseInteractBean(JSONObject bodyJson) throws Exception {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bodyJson}, this, changeQuickRedirect, false, 739, new Class[]{JSONObject.class}, CCInteractBean.class);
        if (proxyResult.isSupported) {
            return (CCInteractBean) proxyResult.result;
        }
        // </editor-fold>
        return ParseUtil.parseLogin(bodyJson);
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 740, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    /**
     * Hands the caller the raw HTTP code and result text with no translation.
     */
    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 741, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onFailure(httpCode, result);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
