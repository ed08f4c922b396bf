/*
 * Fetches the courseware items of one material with a GET and turns them into a CCCoursewareInfo
 * list for the callback. The constructor sends room id, material id and nonce. onParserBody
 * delegates to parseCoursewareList, which returns the list, or null when the status is not 0.
 * onRequestSuccess forwards whatever body it receives, and failures pass straight to onFailure.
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

public class CoursewareListRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CoursewareListRequest(String roomId, String materialId, String nonce, CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super(callback);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("room_id", roomId);
        requestParams.put("material_id", materialId);
        requestParams.put("nonce", nonce);
        String urlAuthentication = "https://data.service.example/api/interact/detail";
        onGet(urlAuthentication, requestParams, this);
    }

    /**
     * Follows the same status rules as the history parser but reads the array at data.value and
     * tags every entry with the fixed type "add". Status 0, or no status, sets responseCode to 0
     * and returns the list. Any other status stores "err_msg" in responseMessage and returns null.
     */
    public List<CCCoursewareInfo> parseCoursewareList(JSONObject jsonData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 12, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Tools.log("CCCoursewareListRequest:" + jsonData.toString() + "\n");
        if (jsonData.optInt("status") == 0) {
            responseCode = 0;
            List<CCCoursewareInfo> coursewareInfoList = new ArrayList<>();
            JSONArray array = jsonData.optJSONObject("data").optJSONArray("value");
            for (int i = 0; i < array.length(); i++) {
                // Elements are not null-checked: one that is not a JSON object gives null from
                // optJSONObject and is still added. The list therefore always matches the array
                // length; for example, [{...}, 3] yields two entries, the second wrapping null.
                JSONObject coursewareJson = array.optJSONObject(i);
                coursewareInfoList.add(new CCCoursewareInfo("add", coursewareJson));
            }
            return coursewareInfoList;
        }
        responseMessage = jsonData.optString("err_msg");
        return null;
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 13, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(bodyData);
    }

    @Override
    public Object onParserBody(JSONObject bodyData) throws Exception {
        // This method delegates to parseCoursewareList, whose own PatchProxy check applies.
        return parseCoursewareList(bodyData);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 14, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
