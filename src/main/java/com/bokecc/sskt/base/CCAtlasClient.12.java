package com.bokecc.sskt.base;
import android.os.Handler;
import android.text.TextUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.RoomContextRequest;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 房间控制与部分底层通讯 实现类
 */
public final class CCAtlasClient {
    /**
     * Every PatchProxy.proxy call in this class passes this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //当前角色信息
    private int role;
    private CCInteractBean interactBean;
    private CCApiClient api;
    //该值会在设置成功后设置为null,保证不会无限制重复设置
    ArrayList<CCUser> cachedUsers;
    private Handler mainHandler;

    private BarleyManager barLeyManager;

    private boolean flagW;

    private boolean audioSwitching;

    //被禁言的用户id
    private ArrayList<String> gagAuditors;

    /**
     * These are volatile so that values written inside the request callback are seen by other
     * threads reading them.
     */
    private volatile int usersSeq;
    private volatile int settingSeq;
    private volatile RoomContext roomContext;
    private OnMediaListener mediaListener;

    public void studenthandup(boolean val, CCBarLeyCallBack<Void> callBack) {
        // When the proxy reports isSupported, the body below is skipped. In methods that return a
        // value, the proxy's result is returned instead.
        if (PatchProxy.proxy(new Object[]{new Byte(val ? (byte) 1 : (byte) 0), callBack}, this, changeQuickRedirect, false,
                202, new Class[]{boolean.class, CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        // Without a barley manager this does nothing and the callback is never invoked, so a
        // caller waiting on it gets no result.
        if (barLeyManager != null) {
            barLeyManager.Studenthandup(val, callBack);
        }
    }

    public void certainHandup(String userId, CCBarLeyCallBack<Void> callBack) {
        if (PatchProxy.proxy(new Object[]{userId, callBack}, this, changeQuickRedirect, false, 203,
                new Class[]{String.class, CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        if (barLeyManager != null) {
            barLeyManager.certainHandup(userId, callBack);
        }
    }

    public void inviteUserSpeak(String userId, CCBarLeyCallBack<Void> callBack) {
        if (PatchProxy.proxy(new Object[]{userId, callBack}, this, changeQuickRedirect, false, 204,
                new Class[]{String.class, CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        if (barLeyManager != null) {
            barLeyManager.inviteUserSpeak(userId, callBack);
        }
    }

    public void acceptTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 205,
                new Class[]{CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        if (barLeyManager != null) {
            barLeyManager.acceptTeacherInvite(callBack);
        }
    }

    /**
     * 8.设置房间音频视频模式
     */
    @Deprecated
    public boolean setSpeakMode(int mode, CCBarLeyCallBack<Void> callBack) {
        // This method has no proxy check. It returns false when there is no barley manager.
        if (barLeyManager != null) {
            return barLeyManager.setSpeakMode(mode, callBack);
        }
        return false;
    }

    /**
     * 在单主讲人模板内是否交换双流
     */
    public void changeMainStreamInSigleTemplate(String change, CCBarLeyCallBack<Void> callBack) {
        if (PatchProxy.proxy(new Object[]{change, callBack}, this, changeQuickRedirect, false, 206,
                new Class[]{String.class, CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        if (barLeyManager != null) {
            barLeyManager.changeMainStreamInSigleTemplate(change, callBack);
        }
    }

    /**
     * 踢人
     */
    public boolean kickUserFromRoom(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 207,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only roles 0 and 4 may kick. Every other role gets false and nothing is sent.
        if (getRole() != 0 && getRole() != 4)
            return false;
        else
            return CCSocketManager.getInstance().kickOut(userId);
    }

    private <T> void callbackSuccess(final CCAtlasCallBack<T> callBack, final T result) {
        if (PatchProxy.proxy(new Object[]{callBack, result}, this, changeQuickRedirect, false, 208,
                new Class[]{CCAtlasCallBack.class, Object.class}, void.class).isSupported) {
            return;
        }
        // The callback always runs on the thread of mainHandler. A null callback is checked there
        // and ignored, not before posting.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], void.class).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    private <T> void callbackFailure(final int code, final String error, final CCAtlasCallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), error, callBack}, this, changeQuickRedirect, false, 209,
                new Class[]{int.class, String.class, CCAtlasCallBack.class}, void.class).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464, new Class[0], void.class).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.onFailure(code, error);
                }
            }
        });
    }

    private void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 210, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        // mainHandler must be set before any callback is posted.
        mainHandler.post(runnable);
    }

    @Deprecated
    public void getUserCount() {
        // Only checkInit runs. No count is fetched or returned.
        checkInit();
    }

    /**
     * 用户上视频
     * 9. 用户视频开启
     */
    public boolean toggleVideo(boolean bool, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 211, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Role 0 can always toggle video. Role 4 can do so only while getMediaMode() is not 0.
        // toggleAudio has no media-mode condition.
        if (role == 0 || (role == 4 && getMediaMode() != 0))
            return CCSocketManager.getInstance().sockettoggleVideo(bool, userId);
        else
            return false;
    }

    /**
     * 用户上音频
     * 10. 用户音频开启
     */
    public boolean toggleAudio(boolean bool, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 212, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == 0 || role == 4)
            return CCSocketManager.getInstance().sockettoggleAudio(bool, userId);
        else
            return false;
    }

    /**
     * 11. 授权教师上台讲话
     */
    public boolean AuthTeacherToTalker(boolean bool, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 213, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == 0 || role == 4) {
            // An empty or null userId is rejected before any lookup.
            if (TextUtils.isEmpty(userId))
                return false;
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                // This is only reached for a non-empty userId. The id is matched against the
                // current online list, and an id that is not found is sent as "audience".
                String role = "audience";
                // 取出用户在线还是离线，talker表示在线，audience表示离线
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(userId))
                        role = "talker";
                }
                return CCSocketManager.getInstance().SetupTeacher(bool, userId, role);
            } else
                return false;
        } else
            return false;
    }

    /**
     * 12. 授权学生画笔权限
     */
    public boolean switchAuthUserDraw(boolean bool, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 214, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == 0 || role == 4) {
            // An empty or null userId is rejected before any lookup.
            if (TextUtils.isEmpty(userId))
                return false;
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String role = "audience";
                // 取出用户在线还是离线，talker表示在线，audience表示离线
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(userId))
                        role = "talker";
                }
                return CCSocketManager.getInstance().switchAuthDraw(bool, userId, role);
            } else
                return false;
        }
        return false;
    }

    /**
     * 禁言单个用户
     */
    public boolean gagOne(boolean b, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 215, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == 0 || role == 4) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String role = "audience";
                // 取出用户在线还是离线，talker表示在线，audience表示离线
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(userId))
                        role = "talker";
                }
                // The socket call receives the inverse of b. Passing b = true gags the user and
                // sends false. The local gag list changes only when the socket call returns true.
                // Gagging the same id twice adds it twice, and one ungag removes only one entry.
                if (CCSocketManager.getInstance().gagOne(!b, userId, role)) {
                    if (b) {
                        gagAuditors.add(userId);
                    } else {
                        gagAuditors.remove(userId);
                    }
                    return true;
                } else
                    return false;
            }
        }
        return false;
    }

    /**
     * 禁止单个用户跟老师打字互动
     */
    public boolean tiggerOne(boolean b, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 216, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == 0 || role == 4) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String role = "audience";
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(userId))
                        role = "talker";
                }
                // As in gagOne, the socket call receives the inverse of b. No local list is kept
                // for this state.
                if (CCSocketManager.getInstance().tiggerOne(!b, userId, role)) {
                    return true;
                } else
                    return false;
            }
        }
        return false;
    }

    /**
     * 接收socket广播，发送文档翻页等操作
     */
    public void sendDocOperator(String op) {
        if (PatchProxy.proxy(new Object[]{op}, this, changeQuickRedirect, false, 217, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Send errors are handled here and never reach the caller. sendPublishMessage and the
        // question methods below do not catch them.
        try {
            CCSocketManager.getInstance().sendDocOperator(op);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 接收socket广播，发送课件ppt一些动画操作
     */
    public void sendDocPPTTrigger(String ppt) {
        if (PatchProxy.proxy(new Object[]{ppt}, this, changeQuickRedirect, false, 218, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            CCSocketManager.getInstance().sendDocPPTTrigger(ppt);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 接收socket广播，发送多媒体插播等操作
     */
    public void sendInsertMedia(String insertMedia) {
        if (PatchProxy.proxy(new Object[]{insertMedia}, this, changeQuickRedirect, false, 219, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            CCSocketManager.getInstance().sendInsertMedia(insertMedia);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 转发视频操作命令
     */
    public void sendVideoOperator(double x, double y, double imageWidth, double imageHeight, int position, String type, String destFile, String messageType, int lineNumber, String filename, String desc, String fileid, String name) {
        if (PatchProxy.proxy(new Object[]{new Double(x), new Double(y), new Double(imageWidth), new Double(imageHeight),
                new Integer(position), type, destFile, messageType, new Integer(lineNumber), filename, desc, fileid, name},
                this, changeQuickRedirect, false, 220,
                new Class[]{double.class, double.class, double.class, double.class, int.class, String.class,
                String.class, String.class, int.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Without interactBean the command is dropped silently. Exceptions from the socket
            // layer are handed to Tools.handleException.
            if (interactBean != null)
                CCSocketManager.getInstance().videoOperator(x, y, imageWidth, imageHeight, position, type, destFile, messageType, lineNumber, filename, desc, fileid, name);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发送发布消息
     */
    public void sendPublishMessage(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 221, new Class[]{JSONObject.class},
                void.class).isSupported) {
            return;
        }
        CCSocketManager.getInstance().sendPublishMessage(jsonObject);
    }

    /**
     * 发送蓝牙状态
     */
    public void sendBluetoothStatus(String blueStatus) {
        if (PatchProxy.proxy(new Object[]{blueStatus}, this, changeQuickRedirect, false, 222, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The Bluetooth state is stored as the "bluetooth" user setting of the pusher user id.
        CCSocketManager.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", blueStatus);
    }

    /**
     * 发送答题
     */
    public void sendQuestionAnswer(String attrs, String subject, int elapseTime, String no, String userId,
                                   String name) {
        if (PatchProxy.proxy(new Object[]{attrs, subject, new Integer(elapseTime), no, userId, name}, this,
                changeQuickRedirect, false, 223,
                new Class[]{String.class, String.class, int.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        CCSocketManager.getInstance().sendQuestionAnswer(attrs, subject, elapseTime, no, userId, name);
    }

    /**
     * 发送问题
     */
    public void sendQuestionPublic(String question) {
        if (PatchProxy.proxy(new Object[]{question}, this, changeQuickRedirect, false, 224, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        CCSocketManager.getInstance().sendQuestionPublic(question);
    }

    /**
     * 发送问题
     */
    public void sendQuestion(String question, String subject, String path) {
        if (PatchProxy.proxy(new Object[]{question, subject, path}, this, changeQuickRedirect, false, 225,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        CCSocketManager.getInstance().sendQuestion(question, subject, path);
    }

    /**
     * 查询数据
     */
    private synchronized void requestAllRoomData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 226, new Class[0], void.class).isSupported) {
            return;
        }
        // Only one room-data request may be in flight at a time. The flag is set under this
        // method's lock and is cleared only inside the request callbacks, in both the success and
        // the failure path, so later calls return at once until the request completes.
        if (flagW) {
            return;
        }
        flagW = true;
        new RoomContextRequest(getRoomId(), new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                notifySuccess((JSONObject) obj);
            }

            public void notifySuccess(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 465,
                        new Class[]{JSONObject.class}, void.class).isSupported) {
                    return;
                }
                try {
                    // optInt yields 0 for a missing key. With both local sequences still at 0, a
                    // response that carries neither key is never applied.
                    int usersSeqCur = jsonObject.optInt("usersSeq");
                    int settingSeqCur = jsonObject.optInt("settingSeq");
                    Tools.log("CCAtlasClient", "requestAllRoomData onSuccess: data settingSeq:" + settingSeqCur + ", loacal mSettingSeq:" + settingSeq + ",  data usersSeq:" + usersSeqCur + ", loacal mUsersSeq:" + usersSeq);
                    // 如果服务器返回的数据，不是最新的数据，不处理
                    if (usersSeqCur > usersSeq || settingSeqCur > settingSeq) {
                        usersSeq = usersSeqCur;
                        settingSeq = settingSeqCur;
                        String result = jsonObject.toString();
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess  result" + result);
                        handleRoomContext(result, true);
                    } else
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess data not latest");
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.handleException("CCAtlasClient", e);
                }
                // This is reached after the try block even when parsing or handling threw, so an
                // error in handleRoomContext does not block later requests.
                flagW = false;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 466,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The flag is cleared here as well, otherwise one failed request would stop every
                // later call to requestAllRoomData.
                flagW = false;
                Tools.log("CCAtlasClient", "requestAllRoomData onFailure  errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 拼接聊天服务地址
     */
    private String buildChatUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 227, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (interactBean == null)
            return null;
        // The result is built as chatURL/roomId?sessionid=...&platform=2&terminal=1. For example,
        // chat URL "C", room "r1" and session "s9" give "C/r1?sessionid=s9&platform=2&terminal=1".
        // The method returns null before interactBean is set.
        return interactBean.getChatURL()
                + "/" + interactBean.getRoom().getRoomId()
                + "?sessionid=" + interactBean.getUserSessionId()
                + "&platform=2&terminal=1";
    }

    /**
     * 更新媒体，一般更新   audio  video  allow
     */
    private void updateMediaAllow(boolean allow, int mediaType) {
        if (PatchProxy.proxy(new Object[]{new Byte(allow ? (byte) 1 : (byte) 0), new Integer(mediaType)}, this,
                changeQuickRedirect, false, 228, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        try {
            // A mediaType of 0 means audio. Every other value is treated as video.
            if (mediaType == 0) {
                interactBean.getUserSetting().setAllowAudio(allow);
                if (mediaListener != null) {
                    // The third argument is the inverse of audioSwitching.
                    mediaListener.onAudio(interactBean.getUserId(), allow, !audioSwitching);
                }
            } else {
                interactBean.getUserSetting().setAllowVideo(allow);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), allow, !audioSwitching);
                }
            }
            // The local user's entry in the online list is updated to match. The method returns at
            // the first matching id. The listener has already been notified before this step, so
            // an exception here leaves the listener notified while the list entry is unchanged.
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(interactBean.getUserId())) {
                        if (mediaType == 0) {
                            u.getUserSetting().setAllowAudio(allow);
                        } else {
                            u.getUserSetting().setAllowVideo(allow);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one caused by interactBean being unset, is handed to
            // Tools.handleException and not rethrown.
            Tools.handleException(e);
        }
    }

    private void handleUserDisconnect(CCUser u) {
        if (PatchProxy.proxy(new Object[]{u}, this, changeQuickRedirect, false, 229, new Class[]{CCUser.class},
                void.class).isSupported) {
            return;
        }
        // Only users present in the cached list are handled. The loop does not stop at the first
        // match, so every cached entry with the same id is processed.
        if (cachedUsers != null)
            for (CCUser cu : cachedUsers) {
                if (cu.getUserId().equals(u.getUserId())) {
                    // A custom status is reported only when it is above zero. Its result is only
                    // logged.
                    if (cu.getCustom() > 0)
                        updateCustomStatus(cu.getCustom(), u.getUserId(), new CCAtlasCallBack<String>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(String data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 467,
                                        new Class[]{String.class}, void.class).isSupported) {
                                    return;
                                }
                                Tools.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onSuccess: ");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect,
                                        false, 468, new Class[]{int.class, String.class}, void.class).isSupported) {
                                    return;
                                }
                                Tools.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onFailure" + msg);
                            }
                        });
                    // The speak status is patched only for lianmai states 1, 2 and 4. The request
                    // uses the local user's id and room from interactBean, not the id of the
                    // disconnected user.
                    if (cu.getLianmaiStatus() == 1 || cu.getLianmaiStatus() == 2 || cu.getLianmaiStatus() == 4)
                        api.patchSpeakStatus(
                                interactBean.getRoom().getRoomId(),
                                interactBean.getUserId(),
                                cu.getLianmaiStatus(),
                                null,
                                new EasyCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onResponse(EasyCall call, EasyResponse response) {
                                        // The cache is dropped on any response, whatever its
                                        // content. A failed call leaves the cache in place, so a
                                        // later disconnect repeats the update.
                                        cachedUsers = null;
                                    }

                                    @Override
                                    public void onFailure(EasyCall call, Throwable e) {

                                    }
                                }
                        );
                }
            }
    }

}
