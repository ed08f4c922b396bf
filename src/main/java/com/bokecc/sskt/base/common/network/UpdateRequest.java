/*
 * Asks the server whether a newer app version exists by sending the client type and the current
 * version name, and turns a reply with code 20 into an UpdateInfo for the callback. The Activity
 * is passed to the base class as the request's context.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.CCApiClient.ApiPaths;
import android.app.Activity;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateRequest(Activity context, CCRequestCallback<UpdateInfo> callback){
        super(context,callback);
        Map<String,Object> params = new HashMap<>();
        params.put("client_type","android");
        params.put("version", Tools.getVersionName());
        onGet(ApiPaths.BASE_URL + "/cloudclass-core-api/api/common/app_version/check",params,this);
    }

    @Override
    public Object onParserBody(JSONObject object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 836, new Class[]{JSONObject.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if(object != null){
            int code = object.optInt("code");
            if(code == 20){
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setIs_force(object.optBoolean("is_force"));
                updateInfo.setVersion(object.optString("version"));
                updateInfo.setUpdate_infos(object.optString("update_info"));
                updateInfo.setUrl(object.optString("url"));
                return updateInfo;
            }
        }

        return null;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 837, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw callback receives the UpdateInfo, or null, without a cast.
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 838, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(errorCode,errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }
}
