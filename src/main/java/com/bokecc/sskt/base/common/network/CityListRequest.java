/*
 * Posts a user id to the dispatch endpoint and turns the reply into a CCCityListSet: the top-level
 * area code and location, plus one CCCityInteractBean for each entry of the data array. The set
 * reaches the caller through onRequestSuccess, and an error through onRequestFailed.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.CCApiClient.ApiPaths;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        return parseCityList(object);
    }

    /**
     * userid is filled from the liveId argument.
     */
    public CityListRequest(String liveId, CCRequestCallback<CCCityListSet> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("userid",liveId);
        onPost(ApiPaths.BASE_URL + "/api/dispatch",params,this);
    }

    /**
     * This parser never sets responseCode, so success is reported only when the base parser saw
     * result OK. Because data here is an array, the base parser passes the whole response rather
     * than a data object, which is what lets getJSONArray find it: {"result":"OK","data":[...]}
     * gives responseCode 0 and a filled set.
     */
    public CCCityListSet parseCityList(JSONObject json) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 716, new Class[]{JSONObject.class}, CCCityListSet.class);
        if (proxyResult.isSupported) {
            return (CCCityListSet) proxyResult.result;
        }
        CCCityListSet set = new CCCityListSet();
        set.setareacode(json.optString("area_code"));
        set.setloc(json.optString("loc"));

        ArrayList<CCCityInteractBean> list = new ArrayList<>();
        // getJSONArray throws JSONException when data is missing or not an array, and that
        // exception propagates out of parserTask; an empty array gives an empty list.
        JSONArray array = json.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject member = array.getJSONObject(i);
            // Fields missing from an entry fall back to the opt defaults: empty strings, and 0 for
            // the integers.
            CCCityInteractBean bean = new CCCityInteractBean();
            bean.setdataareacode(member.optString("area_code"));
            bean.setdataloc(member.optString("loc"));
            bean.setDomain(member.optString("domain"));
            bean.setIs_abroad(member.optInt("is_abroad"));
            bean.setLevel(member.optInt("level"));
            bean.setId(member.optInt("id"));
            bean.setLoc_short(member.optString("loc_short"));
            bean.setLoc_en(member.optString("loc_en"));
            bean.setDetect_url(member.optString("detect_url"));
            list.add(bean);
        }
        set.setLiveListSet(list);
        return set;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 717, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 718, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
