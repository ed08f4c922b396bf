/*
 * Loads a live session's courseware snapshot history with a GET and converts it into a list of
 * CCCoursewareInfo for the callback. The constructor sends room and live ids. onParserBody
 * delegates to parseCoursewares, which checks the reply's status. On success it builds the list;
 * otherwise it stores the server's error text and returns null. onRequestSuccess forwards whatever
 * body it receives, and onRequestFailed forwards code and message.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoursewareHistoryRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The simple class name is used as the log tag in parseCoursewares.
     */
    private final String TAG = CoursewareHistoryRequest.class.getSimpleName();

    public CoursewareHistoryRequest(String roomId, String liveId, CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super(callback);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("room_id", roomId);
        requestParams.put("live_id", liveId);
        String urlAuthentication = "https://data.service.example/api/interact/snapshot";
        onGet(urlAuthentication, requestParams, this);
    }

    /**
     * Status 0 counts as success; a missing "status" also reads as 0 through optInt and takes the
     * same path. Success sets the inherited responseCode to 0 and returns the built list. Any
     * other status copies "err_msg" into the inherited responseMessage and returns null.
     */
    public List<CCCoursewareInfo> parseCoursewares(JSONObject jsonData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 9, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The whole reply is logged before any status check.
        Tools.log(TAG, "CCCoursewareHistoryRequest:" + jsonData.toString() + "\n");
        if (jsonData.optInt("status") == 0) {
            responseCode = 0;
            List<CCCoursewareInfo> coursewareInfoList = new ArrayList<>();
            JSONArray array = jsonData.optJSONObject("data").optJSONArray("snapshots");
            for (int i = 0; i < array.length(); i++) {
                JSONObject coursewareJson = array.optJSONObject(i);
                // Entries that are not objects or lack a "value" object are skipped. For example,
                // snapshots [{"value":{"type":"t","data":{}}}, 5, {}] yield a list of one item.
                if (coursewareJson != null) {
                    JSONObject newCourseValueJson = coursewareJson.optJSONObject("value");
                    if (newCourseValueJson != null) {
                        String courseType = newCourseValueJson.optString("type");
                        JSONObject newCourseDataJson = newCourseValueJson.optJSONObject("data");
                        // courseType may be "" and the data object may be null when those keys are
                        // absent; both are passed to CCCoursewareInfo as they are.
                        coursewareInfoList.add(new CCCoursewareInfo(courseType, newCourseDataJson));
                    }
                }
            }
            return coursewareInfoList;
        }
        responseMessage = jsonData.optString("err_msg");
        return null;
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 10, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(bodyData);
    }

    @Override
    public Object onParserBody(JSONObject bodyData) throws Exception {
        // There is no PatchProxy check here; the one inside parseCoursewares applies instead.
        return parseCoursewares(bodyData);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 11, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
