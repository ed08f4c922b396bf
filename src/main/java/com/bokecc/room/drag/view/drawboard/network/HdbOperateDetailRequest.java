/*
 * Fetches the courseware shapes for one page of a room's live session and hands them to a callback
 * as a map from page number to a CCCoursewareInfo list. The constructor issues a GET with room_id,
 * live_id and page, and registers itself as the RequestListener. The response body goes through
 * onParserBody to parseDetail. Success or failure is forwarded unchanged to the callback given to
 * the constructor.
 */
package com.bokecc.room.drag.view.drawboard.network;

import com.bokecc.common.http.listener.RequestListener;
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

public class HdbOperateDetailRequest extends CCBaseRequest implements RequestListener {
    /**
     * Methods that begin with PatchProxy.proxy pass it their arguments and this field; when the
     * result isSupported, that value is returned in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object onParserBody(JSONObject mResponse) throws Exception {
        return parseDetail(mResponse);
    }

    /**
     * 课件翻页
     */
    public HdbOperateDetailRequest(String roomId, String liveId, String page, CCRequestCallback<HashMap<Integer, List<CCCoursewareInfo>>> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("live_id", liveId);
        map.put("page", page);
        // Passing this as the listener routes results to onRequestSuccess and onRequestFailed
        // below.
        onGet("https://interact.example/api/v2/interact/hdb_operate/detail", map, this);
    }

    public HashMap<Integer, List<CCCoursewareInfo>> parseDetail(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1260, new Class[]{JSONObject.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap<Integer, List<CCCoursewareInfo>>) result.result;
        }
        // Status 0 builds the map; any other status stores err_msg in responseMessage and returns
        // null.
        if (response.optInt("status") == 0) {
            responseCode = 0;

            JSONArray mData = response.optJSONArray("data");

            HashMap<Integer, List<CCCoursewareInfo>> detailMap = new HashMap<>();

            // A page that appears twice in data keeps only its last snapshot list, since put
            // replaces the earlier entry.
            for (int i = 0; i < mData.length(); i++) {
                JSONObject mObject = mData.optJSONObject(i);
                int page = mObject.optInt("page");
                List<CCCoursewareInfo> coursewareInfoList = new ArrayList<>();
                JSONArray mSnapshots = mObject.optJSONArray("snapshots");
                for (int k = 0; k < mSnapshots.length(); k++) {
                    JSONObject infoJson = mSnapshots.optJSONObject(k);
                    // Null entries are skipped; each kept entry becomes an "add" item built from
                    // its value.data object, unlike SnapshotRequest, which reads value.type.
                    if (infoJson != null) {
                        JSONObject value = infoJson.optJSONObject("value");
                        JSONObject data = value.optJSONObject("data");
                        CCCoursewareInfo coursewareInfo = new CCCoursewareInfo("add", data);
                        coursewareInfoList.add(coursewareInfo);
                    }
                }
                detailMap.put(page, coursewareInfoList);
            }
            return detailMap;
        }
        responseMessage = response.optString("err_msg");
        return null;
    }

    @Override
    public void onRequestSuccess(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1261, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(response);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, message);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
