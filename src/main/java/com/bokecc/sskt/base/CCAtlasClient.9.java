package com.bokecc.sskt.base;

import android.content.Context;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.RoomPlayRequest;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ToolsTemp;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sskt.base.im.CCIMManager;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.ali.CCAliPlayer;
import com.bokecc.stream.ali.CCBasePlayer;
import com.bokecc.stream.ali.CCIjkPlayer;
import com.bokecc.stream.ali.CCPlayerListener;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps this user's role, room and interaction data. Switches between talker role 1 and roles 7, 8
 * and 9, picks the player for the role, and sends whiteboard and page signalling over the socket
 * and IM managers.
 */
public final class CCAtlasClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnOperationDocListener operationDocListener;
    private String userId;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private int role;
    private String mRoomId;
    private Context context;

    /**
     * Requested role of a pending change, with -1 meaning no change is pending. See
     * onSetRoleSuccess.
     */
    private int errorCount;


    /**
     * 角色修改成功回调
     */
    private void onSetRoleSuccess() {
        // Each method first offers the call to PatchProxy with its fixed index. When the result
        // reports isSupported, the body is skipped, returning the patch result where the method
        // has one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], void.class).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-11/setRoleSuc?changeRole=" + errorCount);
        // errorCount holds the requested role while a change is pending and -1 when none is. A
        // success arriving with nothing pending leaves role and the channel untouched.
        if (errorCount == -1) {
            return;
        }
        role = errorCount;
        // Reset to -1 so a repeated success event cannot apply the same role twice.
        errorCount = -1;
        // Only role 7 stays in the channel; every other target role leaves it.
        if (role == 7) {
            liveManager.joinChannel();
        } else {
            liveManager.leaveChannel();
        }
        if (callBack != null) {
            callBack.onSuccess("");
        }
    }

    /**
     * Callback of the pending role change, answered by onSetRoleSuccess or
     * onChangeToTalkerSuccess.
     */
    private CCAtlasCallBack callBack;

    /**
     * 从状态 7、8、9 切换成状态 1
     *
     * @param callBack 操作回调
     */
    public synchronized void changeToTalker(CCAtlasCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 149,
                new Class[]{CCAtlasCallBack.class}, void.class).isSupported) {
            return;
        }
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/changeToTalker?mRole=" + role);
        // Only roles 7, 8 and 9 may become talker. Any other role, including one already at 1,
        // fails with code 101 and sends no signal.
        if (role != 7 && role != 8 && role != 9) {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_fail));
            return;
        }
        // Stored so onChangeToTalkerSuccess can answer it; a second call before confirmation
        // replaces the earlier callback. role itself changes only when the success arrives.
        this.callBack = callBack;
        CCSocketManager.getInstance().sendChangeRole(getRoleName(role), getRoleName(1));
    }

    private void onChangeToTalkerSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], void.class).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-11/changeToTalkerSuc?mRole=" + role);
        // A confirmation with no stored callback, meaning no changeToTalker request is pending, is
        // ignored and role stays as it is.
        if(callBack == null) return;
        // Roles 8 and 9 join the channel on becoming talker. Role 7 does not, because
        // onSetRoleSuccess already joins it.
        if (liveManager != null && (role == 8 || role == 9)) {
            liveManager.joinChannel();
        }
        // 记录切换前的角色，切回时使用
        defaultRole = role;
        role = 1;
        // Clearing the callback means a second confirmation without a new request is dropped by
        // the check above.
        if (callBack != null) {
            callBack.onSuccess("");
            callBack = null;
        }
    }

    /**
     * 切回默认状态
     */
    public synchronized void changeToDefaultRole(CCAtlasCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 151,
                new Class[]{CCAtlasCallBack.class}, void.class).isSupported) {
            return;
        }
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/changeToDefaultRole?mRole=" + role + "&defalutRole=" + defaultRole);
        if (role != 1) {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_no_talker));
            return;
        }
        // Clearing the field makes a pending onChangeToTalkerSuccess ignore a late confirmation,
        // since that method returns when no callback is stored.
        this.callBack = null;
        // The signal must be sent before role is overwritten so the from-role is still 1.
        // defaultRole is set only in onChangeToTalkerSuccess and holds the int default 0 until
        // then.
        CCSocketManager.getInstance().sendChangeRole(getRoleName(role), getRoleName(defaultRole));
        // 重置为默认状态
        role = defaultRole;
        // Mirrors the join in onChangeToTalkerSuccess: roles 8 and 9 leave the channel, while role
        // 7 stays in.
        if (liveManager != null && (role == 8 || role == 9)) {
            liveManager.leaveChannel();
        }

        // Both listener calls report false for interactBean's user and are skipped when the
        // listener or interactBean is null.
        if (operationDocListener != null) {
            if (interactBean != null)
                operationDocListener.onAuth(interactBean.getUserId(), false);
        }

        if (operationDocListener != null) {
            if (interactBean != null)
                operationDocListener.onPPTTigger(interactBean.getUserId(), false);
        }

        // callBack here is the parameter, not the field cleared above, and requireNonNull has
        // already checked it. Success is therefore reported at once, without waiting for any
        // server confirmation.
        if (callBack != null) {
            callBack.onSuccess("");
        }
    }


    /**
     * 获取播放地址
     */
    public void getRoomPlayUrl(final CCAtlasCallBack callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 152,
                new Class[]{CCAtlasCallBack.class}, void.class).isSupported) {
            return;
        }
        ObjectHelper.requireNonNull(callback, "callBack == null");
        ObjectHelper.requireNonNull(callback, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/getRoomPlayUrl");
        String playerType;
        // Player type follows role: 8 gives "rts" and 9 gives "rtmp". Any other role fails with
        // 101 before a request is made.
        if (role == 8) {
            playerType = "rts";
        } else if (role == 9) {
            playerType = "rtmp";
        } else {
            callback.onFailure(101, Tools.getString(R.string.cc_change_role_no_rtmp));
            return;
        }
        new RoomPlayRequest(userId, mRoomId, playerType, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void notifySuccess(JSONObject result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 396,
                        new Class[]{JSONObject.class}, void.class).isSupported) {
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to JSONObject, so any other type throws ClassCastException
                // here.
                notifySuccess((JSONObject) result);
            }

            @Override
            public void onFailure(int errorcode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorcode), msg}, this, changeQuickRedirect, false, 397,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(errorcode, msg);
            }
        });
    }

    /**
     * 初始化播放器
     *
     * @throws Exception
     */
    public CCBasePlayer initPlayer(CCPlayerListener playerListener) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playerListener}, this, changeQuickRedirect, false, 153,
                new Class[]{CCPlayerListener.class}, CCBasePlayer.class);
        if (result.isSupported) {
            return (CCBasePlayer) result.result;
        }
        ObjectHelper.requireNonNull(playerListener, "playerListener == null");
        ObjectHelper.requireNonNull(playerListener, "playerListener == null");
        // Only roles 8 and 9 get a player: 8 a CCAliPlayer and 9 a CCIjkPlayer. Any other role
        // throws.
        if ((role != 8) && (role != 9)) {
            throw new Exception("role is exception");
        }
        if (role == 8) {
            return new CCAliPlayer(context, playerListener);
        } else if(role == 9){
            return new CCIjkPlayer(context, playerListener);
        }
        return new CCIjkPlayer(context, playerListener);
    }

    /**
     * 发信令-画线
     *
     * @param color     颜色
     * @param docid     白板id
     * @param page      页数
     * @param thickness 笔大小
     * @param fileName  文件名
     * @param rate      比例
     * @param points    点集合
     * @param stlye
     */
    public void sendLine(String drawId, int color, String docid, int page, int thickness, String fileName, float rate, ArrayList<LinePoint> points,
                         String stlye) {
        if (PatchProxy.proxy(new Object[]{drawId, new Integer(color), docid, new Integer(page), new Integer(thickness),
                fileName, new Float(rate), points, stlye}, this, changeQuickRedirect, false, 154,
                new Class[]{String.class, int.class, String.class, int.class, int.class, String.class, float.class,
                ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Nothing is sent while interactBean is null. Exceptions go to Tools.handleException
            // instead of reaching the caller.
            if (interactBean != null) {
                CCSocketManager.getInstance().line(interactBean.getUserName(), interactBean.getUserId(), drawId, color, docid, page, thickness, fileName, rate, points, stlye, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发信令-画线
     *
     * @param sendDrawBean 画线数据
     */
    public void sendLineToIM(CCSendDrawBean sendDrawBean) {
        if (PatchProxy.proxy(new Object[]{sendDrawBean}, this, changeQuickRedirect, false, 155,
                new Class[]{CCSendDrawBean.class}, void.class).isSupported) {
            return;
        }
        try {
            Tools.log("CCAtlasClient", "sendLineToIM=");
            // The event is two JSON strings: outerWrap is the routing header with targets and
            // event name, and body carries the drawing. Both go to sendGeneralEvent.
            JSONObject outerWrap = new JSONObject();
            // With a null interactBean the header stays empty. The body below then dereferences
            // interactBean, and the outer catch ends the call without sending.
            if (interactBean != null) {
                outerWrap.put("msgId", createMsgId());
                outerWrap.put("functionCode", "class-bluetooth-draw");
                outerWrap.put("liveId", interactBean.getLiveId());
                outerWrap.put("localTime", ToolsTemp.getLocalTimeISO8601());
                outerWrap.put("broadcast", sendDrawBean.isBroadcast());

                ArrayList<String> canToUserId = sendDrawBean.getToUserIdList();
                JSONArray arr = new JSONArray();
                // A null or empty list still yields an empty array, so toUserIdList is always
                // present in the header.
                if (canToUserId != null && canToUserId.size() > 0) {
                    for (String userId : canToUserId) {
                        arr.put(userId);
                    }
                }
                outerWrap.put("toUserIdList", arr);
                outerWrap.put("eventName", "bluetooth_draw");
            }
            JSONObject body = new JSONObject();
            body.put("action", "bluetooth_draw");
            body.put("fromUserId", interactBean.getUserId());
            body.put("ownerUserId", sendDrawBean.getOwnerUserId());
            body.put("ownerUserName", interactBean.getUserName());
            body.put("role", getRoleName(role));
            // time is whole seconds since liveTime, read as milliseconds. For example, a start of
            // 1000000 and now 1061500 gives 61, truncated. A null or blank value omits the key. A
            // non-numeric value throws NumberFormatException, which the inner catch does not take,
            // so nothing is sent.
            String start = interactBean.getLiveTime();
            if (start != null) {
                try {
                    if (start.trim().length() != 0) {
                        body.put("time", (System.currentTimeMillis() - Long.valueOf(start)) / 1000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject pubmsg = new JSONObject();
            JSONObject value = new JSONObject();


            JSONArray dArr1 = new JSONArray();
            value.put("alpha", 1);
            value.put("color", sendDrawBean.getColor());
            value.put("viewername", interactBean.getUserName());
            value.put("viewerid", interactBean.getUserId());
            value.put("drawid", sendDrawBean.getDrawId());
            value.put("docid", sendDrawBean.getDocId());
            try {
                // A failure while reading points, such as a null list, is swallowed and leaves an
                // empty or partial draw array that is still sent.
                for (LinePoint linePoint : sendDrawBean.getPoints()) {
                    JSONObject arr = new JSONObject();
                    arr.put("x", linePoint.x);
                    arr.put("y", linePoint.y);
                    dArr1.put(arr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            value.put("draw", dArr1);
            value.put("height", sendDrawBean.getHeight());
            value.put("name", sendDrawBean.getFileName());
            value.put("page", sendDrawBean.getPage());
            value.put("thickness", sendDrawBean.getThickness());
            value.put("type", 2);
            value.put("width", sendDrawBean.getWidth());

            pubmsg.put("fileName", sendDrawBean.getFileName());
            pubmsg.put("page", sendDrawBean.getPage());
            pubmsg.put("data", value);

            // The drawing sits under value.data, with fileName and page repeated at the value
            // level.
            body.put("value", pubmsg);
            String anno = body.toString();
            String chart = outerWrap.toString();
            CCIMManager.getInstance().sendGeneralEvent(chart, anno);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发信令-翻页
     *
     * @param pageChangeBean 翻页数据
     */
    public void sendPageChangeToIM(CCSendPageChangeBean pageChangeBean) {
        if (PatchProxy.proxy(new Object[]{pageChangeBean}, this, changeQuickRedirect, false, 156,
                new Class[]{CCSendPageChangeBean.class}, void.class).isSupported) {
            return;
        }
        try {
            Tools.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject outerWrap = new JSONObject();
            // One id is created and reused for the header msgId and the body msgid, so both parts
            // of the event refer to the same message.
            String msgId = createMsgId();
            if (interactBean != null) {
                outerWrap.put("msgId", msgId);
                outerWrap.put("functionCode", "class-bluetooth-page-change");
                outerWrap.put("liveId", interactBean.getLiveId());
                outerWrap.put("localTime", ToolsTemp.getLocalTimeISO8601());
                outerWrap.put("broadcast", pageChangeBean.isBroadcast());
                ArrayList<String> canToUserId = pageChangeBean.getToUserIdList();
                JSONArray arr = new JSONArray();
                if (canToUserId != null && canToUserId.size() > 0) {
                    for (String userId : canToUserId) {
                        arr.put(userId);
                    }
                }
                outerWrap.put("toUserIdList", arr);
                outerWrap.put("eventName", "bluetooth_page_change");
            }
            JSONObject body = new JSONObject();
            // A failure here, such as a null interactBean or a non-numeric liveTime, is handled
            // inside. The event is still sent with whatever the body held so far.
            try {
                body.put("action", "bluetooth_page_change");
                JSONObject pubmsg = new JSONObject();
                pubmsg.put("docid", pageChangeBean.getDocId());
                pubmsg.put("fileName", pageChangeBean.getFileName());
                pubmsg.put("totalPage", pageChangeBean.getTotalPage());

                pubmsg.put("liveid", interactBean.getLiveId());
                pubmsg.put("url", pageChangeBean.getUrl());
                pubmsg.put("useSDK", pageChangeBean.isUseSDK());
                pubmsg.put("mode", pageChangeBean.getMode());

                pubmsg.put("page", pageChangeBean.getPage());
                pubmsg.put("width", pageChangeBean.getWidth());
                pubmsg.put("height", pageChangeBean.getHeight());
                pubmsg.put("msgid", msgId);
                body.put("value", pubmsg);
                // Whole seconds since liveTime. Unlike sendLineToIM, a blank liveTime is not
                // skipped here and fails inside this try.
                body.put("time", (System.currentTimeMillis() - Long.valueOf(interactBean.getLiveTime())) / 1000L);
            } catch (Exception e) {
                Tools.handleException(e);
            }
            String anno = body.toString();
            String chart = outerWrap.toString();
            CCIMManager.getInstance().sendGeneralEvent(chart, anno);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * The format is liveId_userIdInPusher_currentMillis. Ids from the same user in the same
     * millisecond are equal. Returns null when interactBean is null.
     */
    private String createMsgId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 157, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (interactBean != null)
            return interactBean.getLiveId() + "_" + getUserIdInPusher() + "_" + System.currentTimeMillis();
        return null;
    }

    public void sendLine(int eventType, String drawId, int color, String docid,
                         int page, int thickness, String fileName, float rate, ArrayList<LinePoint> points, String stlye) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), drawId, new Integer(color), docid, new Integer(page),
                new Integer(thickness), fileName, new Float(rate), points, stlye}, this, changeQuickRedirect, false, 158,
                new Class[]{int.class, String.class, int.class, String.class, int.class, int.class, String.class,
                float.class, ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // This does the same as the other sendLine, with eventType passed first to the socket
            // manager.
            if (interactBean != null) {
                CCSocketManager.getInstance().line(eventType, interactBean.getUserName(),
                        interactBean.getUserId(), drawId, color, docid, page, thickness,
                        fileName, rate, points, stlye, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void sendDrawData(DrawBaseBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 159, new Class[]{DrawBaseBean.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Skipped when interactBean is null; errors go to Tools.handleException.
            if (interactBean != null) {
                CCSocketManager.getInstance().sendDrawData(bean, interactBean.getUserName(), interactBean.getUserId(), interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发信令-橡皮
     *
     * @param color     颜色
     * @param docid     白板id
     * @param page      页数
     * @param thickness 笔大小
     * @param fileName  文件名
     * @param rate      比例
     * @param points    点集合
     * @param stlye
     */
    public void sendEraser(String drawId, int color, String docid, int page, int thickness, String fileName, float rate, ArrayList<LinePoint> points,
                           String stlye) {
        if (PatchProxy.proxy(new Object[]{drawId, new Integer(color), docid, new Integer(page), new Integer(thickness),
                fileName, new Float(rate), points, stlye}, this, changeQuickRedirect, false, 160,
                new Class[]{String.class, int.class, String.class, int.class, int.class, String.class, float.class,
                ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        // There is no interactBean check, and only JSONException is caught, so any other exception
        // reaches the caller.
        try {
            CCSocketManager.getInstance().eraser(interactBean.getUserName(), interactBean.getUserId(), drawId, color, docid, page, thickness, fileName, rate, points, stlye, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发信令-撤销
     *
     * @param page     页数
     * @param fileName 文件名
     */
    public void undo(String drawId, int page, String docId, String fileName) {
        if (PatchProxy.proxy(new Object[]{drawId, new Integer(page), docId, fileName}, this, changeQuickRedirect, false, 161,
                new Class[]{String.class, int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // As in sendEraser, only JSONException is caught, so other exceptions reach the
            // caller.
            CCSocketManager.getInstance().undo(interactBean.getUserId(), drawId, page, docId, fileName, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发信令-清空
     *
     * @param page     页数
     * @param fileName 文件名
     */
    public void clear(String drawId, int page, String docId, String fileName) {
        if (PatchProxy.proxy(new Object[]{drawId, new Integer(page), docId, fileName}, this, changeQuickRedirect, false, 162,
                new Class[]{String.class, int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Skipped when interactBean is null, and every exception is caught and printed.
            if (interactBean != null) {
                CCSocketManager.getInstance().clear(interactBean.getUserId(), drawId, page, docId, fileName, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Role restored by changeToDefaultRole, recorded when switching to talker succeeds.
     */
    private int defaultRole;

    public void setCoursewareListener(CCOnCoursewareListener coursewareListener) {
        this.coursewareListener = coursewareListener;
    }

    public void setPracticeListener(CCPracticeListener listener){
        this.practiceListener = listener;
    }

    private CCOnCoursewareListener coursewareListener;
    private CCPracticeListener practiceListener;

    /**
     * 白板事件
     *
     * @param style
     * @param coursewareItem
     */
    public void sendIMCoursewareItem(String style, CCCoursewareInfo coursewareItem) {
        if (PatchProxy.proxy(new Object[]{style, coursewareItem}, this, changeQuickRedirect, false, 163,
                new Class[]{String.class, CCCoursewareInfo.class}, void.class).isSupported) {
            return;
        }
        JSONObject obj = null;
        try {
            /***
             * 公共消息头
             */
            JSONObject outerWrap = new JSONObject();
            outerWrap.put("message_from", "class");
            outerWrap.put("action", "hdb_operate");
            // Elapsed time here stays in milliseconds, unlike the seconds used by the bluetooth
            // events. A null or non-numeric liveTime throws, and the catch below drops the
            // message.
            String time = getInteractBean().getLiveTime();
            outerWrap.put("time", Tools.getCurrentTimeMillis() - Long.parseLong(time));
            outerWrap.put("roomid", getRoomId());

            outerWrap.put("page", coursewareItem.getPage());
            if (interactBean.getWhiteboardType() == 3) {
                outerWrap.put("ver", 2);
            }
            /***
             * 公共消息体
             */
            JSONObject pubmsg = new JSONObject();
            pubmsg.put("type", style);
            pubmsg.put("recordid", "recordid");
            pubmsg.put("viewerid", getUserIdInPusher());
            pubmsg.put("msgid", getInteractBean().getLiveId() + "_" + getUserIdInPusher() + "_" + Tools.getCurrentTimeMillis());
            pubmsg.put("liveid", getInteractBean().getLiveId());
            // rid falls back to style when pathId is null or empty.
            pubmsg.put("rid", coursewareItem.getPathId() == null || coursewareItem.getPathId().length() == 0 ? style : coursewareItem.getPathId());
            // The data form follows style: "delete" and "wheel" have their own JSON forms, and
            // every other style uses getJsonObject.
            if ("delete".equals(style)) {
                obj = coursewareItem.getDeleteJsonObject();
                pubmsg.put("data", obj);
            } else if ("wheel".equals(style)) {
                obj = coursewareItem.getWheelJsonObject();
                pubmsg.put("data", obj);
            } else {
                obj = coursewareItem.getJsonObject();
                pubmsg.put("data", obj);
            }
            outerWrap.put("value", pubmsg);
            String anno = outerWrap.toString();
            // Sent as a single chat message; the result is only logged, never reported to a
            // caller.
            CCIMManager.getInstance().sendChatMessage(anno, new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 398,
                            new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    Tools.log(o.toString());
                }

                @Override
                public void onFailure(int i, String s) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 399,
                            new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    Tools.logw("sendCoursewareItem", "errorCode:" + i + ", errorMsg:" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
