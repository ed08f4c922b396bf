/*
 * Submits one dice roll for an activity. The constructor posts the activity, point, group and
 * channel fields, and getRequestHeaders adds the server token as an "interactiveServerToken"
 * header. The response body is not read: onParserBody hands back the request's own dice record,
 * and onRequestSuccess passes that to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCRollDicePointRecodBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RollDiceRequest extends CCBaseRequest implements RequestListener {

    /**
     * Assigned before onPost is called, so the token is already set if headers are gathered while
     * the request is sent.
     */
    private String serverToken;
    private CCRollDicePointRecodBean diceRecord = new CCRollDicePointRecodBean();

    public RollDiceRequest(String serverToken, String activityId, int dicePoint, String groupId, int channelType, String channelRoomId, CCRequestCallback callback) {
        super(callback);
        this.serverToken = serverToken;
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("dicePoint", dicePoint);
        params.put("groupId", groupId);
        params.put("channelType", channelType);
        params.put("channelRoomId", channelRoomId);
        onPost("https://interactive.example/api/activity_result/roll_dice", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // The token is added to the base headers instead of replacing them.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("interactiveServerToken", serverToken);
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object cancelTag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        return getDiceRecord(response);
    }

    @Override
    public void onRequestSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public void onRequestFailed(int status, String response) {
        callback.onFailure(status, response);
    }

    @Override
    public void onRequestCancel() {

    }

    /**
     * jsonObject is ignored; each call returns the record created with this request, which this
     * class never fills.
     */
    public CCRollDicePointRecodBean getDiceRecord(JSONObject jsonObject) {
        return diceRecord;
    }
}
