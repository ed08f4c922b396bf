/*
 * Fetches a room's audience list with a GET and turns the compact JSON reply into a
 * CCAudienceUserInfo. The constructor sends the request at once and registers this object as its
 * listener. onParserBody builds the user list and the three audience counts. onRequestSuccess
 * forwards whatever body it receives to the constructor's callback, and onRequestFailed forwards
 * code and message. The parse, success and failure methods each first ask PatchProxy whether
 * changeQuickRedirect supports the call; if it does, they return its result and skip their own
 * body.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.model.CCAudienceUserInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudienceListRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AudienceListRequest(String roomId, CCRequestCallback<CCAudienceUserInfo> callback){
        super(callback);
        HashMap<String,Object> requestParams = new HashMap<>();
        requestParams.put("roomId",roomId);
        // The URL is built from the CCAtlasClient singleton's base URL at construction time, so a
        // later change of base URL does not affect a request already created.
        String urlAuthentication = CCAtlasClient.getInstance().getBaseUrl() + "/cloudclass-core-api/api/user/audiences";
        // The request starts inside the constructor, so creating the object is enough to send it.
        onGet(urlAuthentication, requestParams, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonData) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 3, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Reply keys are single letters: "l" holds the user array, and each entry carries "i",
        // "n", "r", "p" and a settings object "s". getJSONArray throws JSONException when "l" is
        // absent, so a reply without it fails parsing instead of giving an empty list.
        JSONArray ulaSet = jsonData.getJSONArray("l");
        ArrayList<CCUser> users = new ArrayList<>();
        for (int i = 0; i < ulaSet.length(); i++){
            JSONObject userInfo = ulaSet.getJSONObject(i);
            // optString and optInt give "" or 0 for missing fields, so a user with no id or name
            // still enters the list.
            String userId = userInfo.optString("i");
            String userName = userInfo.optString("n");
            String userRole = userInfo.optString("r");
            int platform = userInfo.optInt("p");
            CCUser aUser = new CCUser();
            aUser.setUserId(userId);
            aUser.setUserName(userName);
            // The role arrives as a string and is mapped through CCAtlasClient.getRoleInt to the
            // int that CCUser stores.
            aUser.setUserRole(CCAtlasClient.getRoleInt(userRole));
            aUser.setPlatForm(platform);
            UserSetting ccUserSetting = new UserSetting();
            // Unlike the other fields, "s" and its "chat" flag are read with throwing getters, so
            // a single user missing them aborts the whole parse.
            boolean allowChat = userInfo.getJSONObject("s").getBoolean("chat");
            ccUserSetting.setAllowChat(allowChat);
            aUser.setUserSetting(ccUserSetting);
            users.add(aUser);
        }
        // "n" must be present because getJSONObject throws without it. Inside it, "l", "m" and "h"
        // become the low, middle and high audience counts, and a missing key yields 0.
        JSONObject nObject = jsonData.getJSONObject("n");
        int auLowNum = nObject.optInt("l");
        int auMiddleNum = nObject.optInt("m");
        int auHighNum = nObject.optInt("h");

        CCAudienceUserInfo audienceUserInfo = new CCAudienceUserInfo();
        audienceUserInfo.setUsers(users);
        audienceUserInfo.setAuLowNum(auLowNum);
        audienceUserInfo.setAuMiddleNum(auMiddleNum);
        audienceUserInfo.setAuHighNum(auHighNum);
        return audienceUserInfo;
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 4, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(bodyData);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 5, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
