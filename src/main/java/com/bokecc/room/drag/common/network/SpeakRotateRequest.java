/*
 * Sets the speaking rotation of a room. The constructor posts user, room, status and period, with
 * the number of people on stage fixed at "1". The response is reduced to the rotation period by
 * parseRotatePeriod, and that period, or -1, is passed to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class SpeakRotateRequest extends CCBaseRequest implements RequestListener {

    /**
     * These constants name the status codes listed in the constructor; there is none for 2.
     */
    public static final int STATUS_OFF = 0; //关闭轮动
    public static final int STATUS_ON = 1; //启动轮动
    public static final int STATUS_PAUSED = 3; //暂停轮动

    /**
     * status is sent unchecked, so callers should pass one of the STATUS_ constants; amount always
     * goes as the string "1", while status and period go as ints.
     */
    public SpeakRotateRequest(String userId, String roomId, int status, int period, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        /**
         * 0:关闭轮动
         * 1:启动轮动
         * 3:暂停轮动
         */
        params.put("status", status);
        /**
         * 上台的人数
         */
        params.put("amount", "1");
        /**
         * 轮动周期
         */
        params.put("period", period);
        onPost("https://api.example/cloudclass-core-api/api/user/speak/rotate", params, this);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object cancelTag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        return parseRotatePeriod(response);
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
     * 仅当 "status" 为 1（启动轮动）时返回轮动周期，否则返回 -1
     */
    public Integer parseRotatePeriod(JSONObject jsonObject) {
        // For example {"status":1,"period":30} yields 30, while {"status":3,"period":30} or a null
        // body yields -1. With status 1 and no period the result is 0.
        if(jsonObject != null) {
            int status = jsonObject.optInt("status");
            // The literal 1 here matches STATUS_ON.
            if(status == 1) {
                return jsonObject.optInt("period");
            }
        }
        return -1;
    }
}
