/*
 * Validates a room URL, a user name and a password, then reads the account, room and role from the
 * URL. It fetches the room's info by room id from the CCAtlasClient singleton and opens
 * DirectionActivity with a role constant. Progress reaches the caller through one stored listener:
 * onWaiting once the inputs pass, then onSuccess or onFailure.
 */
package com.bokecc.room;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bokecc.room.ui.view.activity.DirectionActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

/**
 * 直播间进入
 */
public class ClassroomEntryHelper {
    public interface OnRoomEntryListener {
        void onWaiting();
        void onSuccess();
        void onFailure(String result);
    }

    /**
     * Replaced on every join, so a room-info callback still pending from an earlier join reports
     * to the latest listener. When it is null, every event is dropped.
     */
    private OnRoomEntryListener onRoomEntryListener;

    /**
     * Only the first empty input is reported, checked in the order url, name, userid. A url of
     * spaces is not empty here and becomes empty only after the trim in parseURL. The userid
     * argument is passed on as the password.
     */
    public void join(Context context, String url, String name, String userid, OnRoomEntryListener listener) {
        this.onRoomEntryListener = listener;
        if (TextUtils.isEmpty(url)) {
            failure("未知直播");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            failure("未知用户名");
            return;
        }
        if (TextUtils.isEmpty(userid)) {
            failure("未知密码");
            return;
        }
        waiting();
        parseURL(context, url, name, userid);
    }

    private void parseURL(Context context, String url, final String name, final String userid) {
        // getQueryParameter throws UnsupportedOperationException for an opaque URI, meaning one
        // whose part after the scheme lacks a leading slash. The outer catch reports that
        // exception's message.
        String templateURL = url.trim();
        try {
            String template;
            String accountid;
            String roomid;
            String role;
            Uri uri = Uri.parse(templateURL);
            template = uri.getQueryParameter("template");
            // The account id comes from the URL's userid query parameter, not from join's userid
            // argument.
            accountid = uri.getQueryParameter("userid");
            roomid = uri.getQueryParameter("roomid");
            role = uri.getQueryParameter("role");
            if (TextUtils.isEmpty(role)) {
                try {
                    // 没有 role 参数时取路径最后一段
                    String temp = templateURL.split("[?&]")[0].substring(8);
                    role = temp.split("/")[temp.split("/").length - 1];
                } catch (Exception e) {
                    e.printStackTrace();
                    failure(e.getMessage());
                }
            }
            // template is not required. A role that reaches this point is non-null, which the
            // String switch below needs, since switching on a null String throws
            // NullPointerException.
            if (TextUtils.isEmpty(accountid) || TextUtils.isEmpty(roomid) || TextUtils.isEmpty(role)) {
                failure("直播URL错误");
                return;
            }
            getClassroomInfo(context, template, accountid, roomid, role, name, userid);
        } catch (Exception e) {
            e.printStackTrace();
            failure(e.getMessage());
        }
    }

    private void getClassroomInfo(final Context context, final String template, final String accountId, final String roomId, final String role, final String username, final String password) {
        CCAtlasClient.getInstance().getRoomInfo(roomId, new CCAtlasCallBack<CCRoomInfo>() {
            @Override
            public void onSuccess(CCRoomInfo roomInfo) {
                ClassroomEntryHelper.this.success();
                // Matching is exact and case-sensitive, so "Talker" or any unknown value takes the
                // default branch with role -1.
                switch (role) {
                    case "presenter": // 老师
                        // presenter and assistant always pass false. inspector derives the flag
                        // from its own auth type, and every other branch, default included, from
                        // the talker auth type; the flag is true only when that type equals 2.
                        DirectionActivity.newIntent(context, CCAtlasClient.PRESENTER, accountId, roomId, username, password, false, roomInfo, template);
                        break;
                    case "talker": // 学生
                        DirectionActivity.newIntent(context, CCAtlasClient.TALKER, accountId, roomId, username, password, roomInfo.getTalkerAuthtype() == 2, roomInfo, template);
                        break;
                    case "inspector": // 巡视
                        DirectionActivity.newIntent(context, CCAtlasClient.INSPECTOR, accountId, roomId, username, password, roomInfo.getInspectorAuthtype() == 2, roomInfo, template);
                        break;
                    case "assistant": // 助教
                        DirectionActivity.newIntent(context, CCAtlasClient.ASSISTANT, accountId, roomId, username, password, false, roomInfo, template);
                        break;
                    case "aul":
                        DirectionActivity.newIntent(context, CCAtlasClient.AULOW, accountId, roomId, username, password, roomInfo.getTalkerAuthtype() == 2, roomInfo, template);
                        break;
                    case "aum":
                        DirectionActivity.newIntent(context, CCAtlasClient.AUMIDDLE, accountId, roomId, username, password, roomInfo.getTalkerAuthtype() == 2, roomInfo, template);
                        break;
                    case "auh":
                        DirectionActivity.newIntent(context, CCAtlasClient.AUHIGH, accountId, roomId, username, password, roomInfo.getTalkerAuthtype() == 2, roomInfo, template);
                        break;
                    default:
                        DirectionActivity.newIntent(context, -1, accountId, roomId, username, password, roomInfo.getTalkerAuthtype() == 2, roomInfo, template);
                        break;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error code is dropped; only the message is forwarded.
                ClassroomEntryHelper.this.failure(msg);
            }
        });
    }

    private void waiting() {
        if (onRoomEntryListener != null) {
            onRoomEntryListener.onWaiting();
        }
    }

    private void success() {
        if (onRoomEntryListener != null) {
            onRoomEntryListener.onSuccess();
        }
    }

    private void failure(String result) {
        if (onRoomEntryListener != null) {
            onRoomEntryListener.onFailure(result);
        }
    }
}
