/*
 * Calls the speak down endpoint for a room and reports the reply as a String to a
 * CCRequestCallback<String>. The constructor maps its parameters onto the query keys, sends the
 * query through onGet with itself as the listener, and so starts the request on creation. Success
 * and failure then go to the callback, after a PatchProxy check that can take over each method.
 */
package com.bokecc.sskt.base.barley.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class DownSpeakRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownSpeakRequest(String roomId, String presenter, String talker, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        // The presenter argument is sent under the key userid, not presenter.
        map.put("userid", presenter);
        // talker must not be null, because isEmpty would throw. An empty talker leaves liveid out
        // of the query, while for example "abc" adds liveid=abc.
        if(!talker.isEmpty())
            map.put("liveid", talker);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(ServerConfig.BASE_URL + "/api/user/speak/down", map, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // A supported patch result is returned in place of the String conversion.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 612, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        // The String form matches the callback's String type.
        return jsonObject.toString();
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 613, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(o);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), s}, this, changeQuickRedirect, false, 614, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards both failure arguments unchanged.
        callback.onFailure(i, s);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }
}
