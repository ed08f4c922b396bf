/*
 * Fetches a user's drawing-practice state for a live session and packs it into a CCDotDocInfo; the
 * request can be narrowed to one page. The constructor sends a GET, and onParserBody delegates to
 * parseDrawingInfo. That method reads document fields from the nested "dotInfo" object and
 * rewrites the "list" array of stroke commands into a new array stored as draw data.
 * onRequestSuccess casts the body to CCDotDocInfo for the typed callback, and failures pass
 * straight through.
 */
package com.bokecc.room.drag.common.network;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawingInfoRequest extends CCBaseRequest<CCDotDocInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DrawingInfoRequest(String accountId, String liveId, String userId, String pageSerial,
                              CCRequestCallback<CCDotDocInfo> callback) {
        super(callback);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("accountId", accountId);
        requestParams.put("liveId", liveId);
        requestParams.put("userId", userId);
        // pageSerial is sent only when it is non-empty, so a null or "" value leaves the parameter
        // out instead of sending a blank one.
        if (!TextUtils.isEmpty(pageSerial)) requestParams.put("pageSerial", pageSerial);
        String urlAuthentication = "https://api.service.example/cloudclass-core-api/api/user/draw/practice/drawing_info";
        onGet(urlAuthentication, requestParams, this);
    }

    /**
     * A null body returns an empty CCDotDocInfo with no draw data set. A body without "dotInfo"
     * keeps the default document fields but still gets draw data, which may be an empty array.
     */
    public CCDotDocInfo parseDrawingInfo(JSONObject jsonData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 23, new Class[]{JSONObject.class}, CCDotDocInfo.class);
        if (result.isSupported) {
            return (CCDotDocInfo) result.result;
        }
        CCDotDocInfo ccDotDocInfo = new CCDotDocInfo();
        if (jsonData != null) {
            JSONObject dotInfo = jsonData.optJSONObject("dotInfo");
            if (dotInfo != null) {
                ccDotDocInfo.setDocId(dotInfo.optString("docId"));
                ccDotDocInfo.setDocName(dotInfo.optString("docName"));
                ccDotDocInfo.setDotWidth(dotInfo.optInt("dotWidth"));
                ccDotDocInfo.setDotHeight(dotInfo.optInt("dotHeight"));
                ccDotDocInfo.setPageSerial(dotInfo.optString("pageSerial"));
                ccDotDocInfo.setPageIndex(dotInfo.optInt("pageIndex"));
                ccDotDocInfo.setTotalPage(dotInfo.optInt("totalPage"));
                ccDotDocInfo.setUrl(dotInfo.optString("url"));
                ccDotDocInfo.setPicDomain(dotInfo.optString("picDomain"));
            }
            //转格式
            JSONArray dataArr = new JSONArray();
            // Each command is given a "thickness" of 2, overwriting any existing value, and its
            // full text becomes the string value of "data" in a new wrapper object. For example,
            // {"x":1} turns into {"data":"{\"x\":1,\"thickness\":2}"}. A missing or empty list
            // leaves dataArr empty.
            JSONArray listArr = jsonData.optJSONArray("list");
            if (listArr != null && listArr.length() > 0) {
                for (int i = 0; i < listArr.length(); i++) {
                    JSONObject dataObj = new JSONObject();
                    JSONObject cmdObj = listArr.optJSONObject(i);
                    try {
                        // put changes the command object inside listArr itself, so the parsed
                        // reply carries the added thickness as well.
                        cmdObj.put("thickness", 2);
                        dataObj.put("data", cmdObj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dataArr.put(dataObj);
                }
            }
            ccDotDocInfo.setDrawData(dataArr);
        }
        return ccDotDocInfo;
    }

    @Override
    public Object onParserBody(JSONObject bodyData) throws Exception {
        return parseDrawingInfo(bodyData);
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 24, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast matches the CCDotDocInfo that parseDrawingInfo returns.
        callback.onSuccess((CCDotDocInfo) bodyData);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 25, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
