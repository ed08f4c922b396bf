/*
 * Sends a POST that changes one setting of one user in a room, and reports the raw reply text to a
 * String callback. changeType names the setting and changeValue gives its new value. The
 * constructor fires the request, and onParserBody turns the reply JSON into its string form.
 * onRequestSuccess hands that string on, and onRequestFailed forwards code and message. Parse,
 * success and failure each defer to PatchProxy first when changeQuickRedirect supports the call.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangeUserSettingRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChangeUserSettingRequest(String roomId, String userId, int userRole, String changeType,
                                    String changeValue, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("roomId", roomId);
        requestParams.put("userId", userId);
        // userRole goes in as an int, unlike the string values beside it.
        requestParams.put("userRole", userRole);
        requestParams.put("changeType", changeType);
        requestParams.put("changeValue", changeValue);
        // A fixed absolute URL is used here, not one built from the client's base URL.
        String urlAuthentication = "https://api.service.example/cloudclass-core-api/api/user/switch_user_setting/change";
        onPost(urlAuthentication, requestParams, this);
    }

    @Override
    public String onParserBody(JSONObject jsonData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 15, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null body becomes the empty string, so on the non-proxied path the callback receives a
        // non-null String.
        return jsonData == null ? "" : jsonData.toString();
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 16, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(bodyData);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 17, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
