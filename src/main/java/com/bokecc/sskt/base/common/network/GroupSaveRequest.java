/*
 * Saves a room's grouping with a POST whose "groups" parameter is a JSON array built from the
 * given CCGroupInfo list. The constructor collects the settings and sends them at once. The reply
 * body is passed to the callback unparsed, as a JSONObject.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 保存分组信息
 *
 */
public class GroupSaveRequest extends CCBaseRequest implements RequestListener {

	@Override
	public Object onParserBody(JSONObject jsonObject) throws Exception {
		return jsonObject;
	}

	/**
	 * Turns each group into {"groupName": name, "userIds": [...]}, taking ids from getUserList in
	 * order; a group named 1 with users a and b becomes {"groupName":1,"userIds":["a","b"]}. On
	 * JSONException the stack trace is printed and null is returned, so "groups" is put as null.
	 */
	private JSONArray toGroupJsonArray(List<CCGroupInfo> infos){
		try {
			JSONArray array = new JSONArray();
			for(CCGroupInfo info : infos){
				JSONObject object = new JSONObject();
				object.put("groupName", info.getGroupName());
				List<CCUser> users = info.getUserList();
				JSONArray tempArray = new JSONArray();
				for (int j = 0; j < users.size(); j++) {
					tempArray.put(users.get(j).getUserId());
				}
				object.put("userIds",tempArray);
				array.put(object);
			}
			return array;
		}catch (JSONException e){
			e.printStackTrace();
		}
		return null;
	}

	public GroupSaveRequest(int groupType, int status, String roomId, String sessionId, String userState, String accountId, String liveId, List<CCGroupInfo> infos, CCRequestCallback<JSONObject> callback) {
			super(callback);

			Map<String, Object> params = new HashMap<>();
			params.put("groupType", groupType); // 分组类型: 0正式上课、1分组问答
			params.put("groupStatus", status); // 0结束、1开启
			params.put("roomId", roomId); // 房间号
			params.put("sessionId", sessionId);
			params.put("accountId", accountId);
			params.put("liveId", liveId); // 房间生命周期id
			// The array is built before onPost runs, so the groups and their user lists must
			// already be filled when the constructor is called.
			params.put("groups", toGroupJsonArray(infos));
			onPost(ServerConfig.BASE_URL + "/cloudclass-core-api/api/room/group/save", params, this);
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
