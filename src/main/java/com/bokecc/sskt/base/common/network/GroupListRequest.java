/*
 * Fetches the grouping of a room and turns the reply into a CCGroupListInfo. The constructor sends
 * a GET with roomId and accountId at once, with itself as listener. The reply body goes to
 * onParserBody. Its result reaches the caller through onRequestSuccess, and failures reach
 * onFailure with the code and message unchanged.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有分组信息
 */
public class GroupListRequest extends CCBaseRequest implements RequestListener {

	@Override
	public Object onParserBody(JSONObject jsonObject) throws Exception {
		CCGroupListInfo cCGroupListInfo = new CCGroupListInfo();
		JSONArray arry = null;
		// optInt yields 0 when "groupType" is missing, so an absent type reads the same as type 0.
		cCGroupListInfo.setGroupdType(jsonObject.optInt("groupType"));
		arry = jsonObject.optJSONArray("groups");
		// With no "groups" array, setGroups is never called and the result carries only the type.
		if (arry != null) {
			ArrayList<CCGroupInfo> cCGroupInfos = new ArrayList<>();
			for (int i = 0; i < arry.length(); i++) {
				JSONObject tempObject = arry.optJSONObject(i);
				CCGroupInfo cCGroupInfo = new CCGroupInfo();
				// The name arrives as a string and is parsed to an int, so "3" becomes 3. A
				// non-numeric name throws NumberFormatException out of onParserBody.
				cCGroupInfo.setGroupName(Integer.parseInt(tempObject.optString("groupName")));
				JSONArray ids = tempObject.optJSONArray("userIds");
				if (ids != null) {
					List<String> arr = new ArrayList<>();
					// Example: {"groupName":"2","userIds":["u1","u2"]} gives a group named 2
					// holding ["u1","u2"] in the same order.
					for (int j = 0; j < ids.length(); j++) {
						arr.add(ids.optString(j));
					}
					cCGroupInfo.setUserIds(arr);
				}
				cCGroupInfos.add(cCGroupInfo);
			}
			cCGroupListInfo.setGroups(cCGroupInfos);
		}
		return cCGroupListInfo;
	}

    public GroupListRequest(String roomid, String accountId, CCRequestCallback<CCGroupListInfo> callback) {
        super(callback);

        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomid);
        params.put("accountId", accountId);

        onGet(ServerConfig.BASE_URL + "/cloudclass-core-api/api/room/group/infos", params, this);
    }

    @Override
    public void onRequestSuccess(Object o) {
        callback.onSuccess(o);
    }

    @Override
    public void onRequestFailed(int i, String s) {
        callback.onFailure(i, s);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
