/*
 * Fetches a room's chat history by GET with room, user and key, and hands the parsed
 * ChatMsgHistory to the caller's callback. parseBody, reached through onParserBody from the base
 * parser, walks datas.meta.chatLog and sets responseCode to 0 only when that array is found.
 * Setting the code there is what lets finishTask take the success path.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.example.ccchatlibrary.MessageParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatHistoryRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        return parseBody(object);
    }

    /**
     * super(callback) stores the callback before onGet starts the request, so it is in place when
     * results arrive.
     */
    public ChatHistoryRequest(String userId, String roomId, String key, CCRequestCallback<ChatMsgHistory> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("roomid",roomId);
        params.put("userid",userId);
        params.put("key",key);
        onGet("https://view.cloudservice.example/api/view/info",params,this);
    }

    public ChatMsgHistory parseBody(JSONObject object) throws Exception{
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 713, new Class[]{JSONObject.class}, ChatMsgHistory.class);
        if (proxyResult.isSupported) {
            return (ChatMsgHistory) proxyResult.result;
        }
        // If any level (datas, meta or chatLog) is missing, this returns null and leaves
        // responseCode and the message untouched. The base class then reports a failure, with code
        // -1 and an empty message unless the response's result was OK. When success is false, the
        // msg field becomes the failure message.
        if(object.optBoolean("success")){
            JSONObject datas = object.optJSONObject("datas");
            if(datas != null){
                JSONObject meta = datas.optJSONObject("meta");
                if(meta != null){
                    JSONArray chatlog = meta.optJSONArray("chatLog");
                    if(chatlog != null){
                        responseCode = 0;
                        return MessageParser.parseChatHistory(chatlog);
                    }
                }
            }
        }else{
            responseMessage = object.optString("msg");
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 714, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // callback is typed raw here, so the ChatMsgHistory passes through without a cast.
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 715, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(errorCode,errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }
}
