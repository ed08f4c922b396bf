/*
 * Reads back the dice results of an activity. A GET sends the activity id with the token header,
 * and parseRollDiceResult fills the request's single dice record from the body. Success or failure
 * goes straight to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCRollDicePointRecodBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RollDiceResultRequest extends CCBaseRequest implements RequestListener {

    private String serverToken;
    /**
     * One record per request, reused: each parse clears its list before refilling it, so a second
     * parse does not append to the earlier results.
     */
    private CCRollDicePointRecodBean diceRecord = new CCRollDicePointRecodBean();

    public RollDiceResultRequest(String serverToken, String activityId, CCRequestCallback callback) {
        super(callback);
        this.serverToken = serverToken;
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        onGet("https://interactive.example/api/activity_result/roll_dice", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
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
        return parseRollDiceResult(response);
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

    public CCRollDicePointRecodBean parseRollDiceResult(JSONObject jsonObject) {
        // responseCode is reset to 0 whenever parsing runs, even for a null body.
        responseCode = 0;
        // With a null body the record is returned as it stands, and its type and list are left
        // untouched.
        if (jsonObject != null) {
            int diceType = jsonObject.optInt("diceType");
            diceRecord.diceType = diceType;
            JSONArray diceArray = jsonObject.optJSONArray("diceLists");
            // The list is cleared before the array is checked, so a missing "diceLists" leaves an
            // empty list, and a missing diceType reads as 0.
            diceRecord.diceLists.clear();
            if (diceArray != null) {
                for (int i = 0; i < diceArray.length(); i ++) {
                    CCRollDicePointRecodBean.Dice dice = new CCRollDicePointRecodBean.Dice();
                    // Each element becomes one Dice with its user id, name and point; two elements
                    // give a list of size 2, which the log line below records.
                    JSONObject diceObject = diceArray.optJSONObject(i);
                    dice.setUserId(diceObject.optString("userId"));
                    dice.setUserName(diceObject.optString("userName"));
                    dice.setDicePoint(diceObject.optInt("dicePoint"));
                    diceRecord.diceLists.add(dice);
                }
            }
            Tools.log("CCRollDicePointRecodBean", "" + diceRecord.diceLists.size());
        }
        return diceRecord;
    }
}
