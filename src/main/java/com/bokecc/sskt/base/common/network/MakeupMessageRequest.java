/*
 * Posts a makeup message whose payload is a dom_operate_message built from the current
 * CCAtlasClient session. The constructor derives a message id, asks buildMakeupMessage for the
 * JSON body and sends it at once. The same id appears both as the msg_id form field and as msgid
 * inside the body. The JSON reply is passed back unchanged to the callback, and an error goes to
 * onFailure.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.CCApiClient.ApiPaths;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MakeupMessageRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the interact bean and room from CCAtlasClient, so both must already be set up; if
     * either is null, the constructor throws before any request is sent.
     */
    public MakeupMessageRequest(String teacherId, String streamId, int style, int role, CCRequestCallback<JSONObject> callback){
        super(callback);
        String uid = CCAtlasClient.getInstance().getUserIdInPusher();
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        // The id joins the live id, the pusher user id and the current time in milliseconds, e.g.
        // L1_U2_12345.
        String msgId = liveId + "_" + uid + "_" + System.currentTimeMillis();
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",teacherId);
        params.put("action","dom_operate_message");
        params.put("msg_id",msgId);
        params.put("room_id", CCAtlasClient.getInstance().getRoom().getRoomId());
        // teacherId is passed as the uid argument, so the body names the teacher; if building
        // fails, the parameters get a null message.
        params.put("message",buildMakeupMessage(teacherId,streamId,CCAtlasClient.getInstance().getInteractBean().getLiveId(),msgId,style,role));
        onPost(ApiPaths.BASE_URL + "/cloudclass-core-api/api/common/send_makeup_msg",params,this);
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        return object;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 719, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 720, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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

    private JSONObject buildMakeupMessage(String uid,String streamId,String liveId,String msgId,int style,int role){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid, streamId, liveId, msgId, new Integer(style), new Integer(role)}, this, changeQuickRedirect, false, 721, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            // getLiveTime must return a millisecond timestamp as text; a value that does not parse
            // is caught below and the method returns null. time is whole seconds since that start,
            // e.g. start 1000 and now 61000 give 60.
            long startTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
            long duration = (System.currentTimeMillis() - startTime)/1000;

            JSONObject user = new JSONObject();
            // Only PRESENTER maps to presenter; every other role is sent as talker.
            if(role == CCAtlasClient.PRESENTER){
                user.put("role","presenter");
            }else{
                user.put("role","talker");
            }

            user.put("streamId",streamId);
            user.put("uid",uid);

            JSONObject data = new JSONObject();
            data.put("property",user);

            JSONObject value = new JSONObject();
            value.put("data",data);

            value.put("mode",0);
            value.put("msgid",msgId);
            // style 0 selects videoDoubleClickToDoc; any other value selects
            // videoDoubleClickToDefault.
            if(style == 0){
                value.put("operation","videoDoubleClickToDoc");
            }else{
                value.put("operation","videoDoubleClickToDefault");
            }
            // rid repeats the stream id and sits alongside the session's live id.
            value.put("rid",streamId);
            value.put("liveid",liveId);
            value.put("type","videoDone");

            JSONObject msg = new JSONObject();
            msg.put("action","dom_operate_message");
            msg.put("message_from","android");
            msg.put("time",duration);

            msg.put("value",value);

            return msg;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        return null;
    }
}
