/*
 * Fetches the summary of a finished roll call. A GET carries the user id and roll-call id,
 * onParserBody turns the JSON body into a RollCallEndBean through parseRollCall, and
 * onRequestSuccess casts the result back to that bean for the typed callback. Failures pass the
 * status and body to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.RollCallEndBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RollCallEndRequest extends CCBaseRequest<RollCallEndBean> implements RequestListener {

    public RollCallEndRequest(String userId, String rollCallId, CCRequestCallback<RollCallEndBean> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        // The user id is sent under the "liveId" key.
        params.put("liveId", userId);
        params.put("rollcallId", rollCallId);
        onGet("https://api.example/cloudclass-core-api/api/user/rollcalls/get", params, this);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object cancelTag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        return parseRollCall(response);
    }

    @Override
    public void onRequestSuccess(Object response) {
        // The cast relies on the result being the one onParserBody built, which is always a
        // RollCallEndBean.
        callback.onSuccess((RollCallEndBean) response);
    }

    @Override
    public void onRequestFailed(int status, String response) {
        callback.onFailure(status, response);
    }

    @Override
    public void onRequestCancel() {

    }

    /**
     * Fields are read with opt getters, so missing keys become 0 or empty strings, and
     * rollcallRate is kept as a string. A null body gives a bean with default fields and no list
     * set. Otherwise the list is always set, and it is empty when "notRollCallList" is missing.
     */
    public RollCallEndBean parseRollCall(JSONObject jsonObject) {
        RollCallEndBean rollCallEndBean = new RollCallEndBean();
        if(jsonObject != null) {
            rollCallEndBean.setRollcallCount(jsonObject.optInt("rollcallCount"));
            rollCallEndBean.setRealRollcallCount(jsonObject.optInt("realRollcallCount"));
            rollCallEndBean.setNotRollCallCount(jsonObject.optInt("notRollCallCount"));
            rollCallEndBean.setRollcallRate(jsonObject.optString("rollcallRate"));
            JSONArray notRollCallList = jsonObject.optJSONArray("notRollCallList");
            ArrayList<RollCallEndBean.NotRollCallBean> notRollCallBeans = new ArrayList<>();
            if(notRollCallList != null) {
                for(int i = 0; i < notRollCallList.length(); i++) {
                    JSONObject notRollCallObject = notRollCallList.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so [{"userName":"A"}, 5]
                    // yields a list with one bean.
                    if(notRollCallObject != null) {
                        RollCallEndBean.NotRollCallBean notRollCallBean = new RollCallEndBean.NotRollCallBean();
                        notRollCallBean.setUserName(notRollCallObject.optString("userName"));
                        notRollCallBeans.add(notRollCallBean);
                    }
                }
            }
            rollCallEndBean.setNotRollCallList(notRollCallBeans);
        }
        return rollCallEndBean;
    }
}
