/*
 * Loads the courseware snapshots for a room's live session and returns them as a SnapshotResult.
 * The constructor sends a GET with room_id and live_id and registers itself as the listener.
 * onParserBody calls parseSnapshot, which groups the items by page and records window_page.
 * Success or failure is passed straight to the callback.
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

/**
 * 获取快照
 */
public class SnapshotRequest extends CCBaseRequest implements RequestListener {
    /**
     * Methods that begin with PatchProxy.proxy pass it their arguments and this field; when the
     * result isSupported, that value replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object onParserBody(JSONObject mResponse) throws Exception {
        return parseSnapshot(mResponse);
    }

    /**
     * 获取快照
     */
    public SnapshotRequest(String roomId, String liveId, CCRequestCallback<SnapshotResult> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("live_id", liveId);
        onGet("https://interact.example/api/v2/interact/snapshot", map, this);
    }

    public SnapshotResult parseSnapshot(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1263, new Class[]{JSONObject.class}, SnapshotResult.class);
        if (result.isSupported) {
            return (SnapshotResult) result.result;
        }
        if (response.optInt("status") == 0) {
            responseCode = 0;
            SnapshotResult snapshotResult = new SnapshotResult();
            // The payload is nested: the page list sits in an inner data array inside the outer
            // data object.
            JSONObject mData = response.optJSONObject("data");
            JSONArray mSnapshots = mData.optJSONArray("data");

            HashMap<Integer, List<CCCoursewareInfo>> snapshots = new HashMap<>();

            // Each entry adds one map key from its page field; a repeated page overwrites the
            // earlier list.
            for (int i = 0; i < mSnapshots.length(); i++) {
                JSONObject mObject = mSnapshots.optJSONObject(i);
                int page = mObject.optInt("page");
                List<CCCoursewareInfo> coursewareInfoList = new ArrayList<>();
                JSONArray pageSnapshots = mObject.optJSONArray("snapshots");
                for (int k = 0; k < pageSnapshots.length(); k++) {
                    JSONObject infoJson = pageSnapshots.optJSONObject(k);
                    // Null snapshot entries are skipped; every other one keeps the server's
                    // value.type rather than being fixed to "add", with value.data as its content.
                    if (infoJson != null) {
                        JSONObject valueJson = infoJson.optJSONObject("value");
                        String type = valueJson.optString("type");
                        JSONObject infoData = valueJson.optJSONObject("data");
                        CCCoursewareInfo coursewareInfo = new CCCoursewareInfo(type, infoData);
                        coursewareInfoList.add(coursewareInfo);
                    }
                }
                snapshots.put(page, coursewareInfoList);
            }
            snapshotResult.setSnapshots(snapshots);
            // optDouble yields NaN when window_page is missing, so the stored window page can be
            // NaN.
            snapshotResult.setWindowPage(mData.optDouble("window_page"));
            return snapshotResult;
        }
        // A nonzero status keeps err_msg in responseMessage and yields null instead of a result.
        responseMessage = response.optString("err_msg");
        return null;
    }

    @Override
    public void onRequestSuccess(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1264, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(response);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 1265, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
