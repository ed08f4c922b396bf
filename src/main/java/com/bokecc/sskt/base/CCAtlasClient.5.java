package com.bokecc.sskt.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCQuestionCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.LiveStartRequest;
import com.bokecc.sskt.base.common.network.request.LiveStatRequest;
import com.bokecc.sskt.base.common.network.request.LiveStopRequest;
import com.bokecc.sskt.base.common.network.ServerConfig;
import com.bokecc.sskt.base.common.logging.LogReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.push.CCSocketManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播相关管理类，提供直播相关的业务逻辑
 */
public final class CCAtlasClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int role;//当前用户角色
    private String userId;
    private CCInteractBean interactBean;//加入房间所用的互动信息
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;//已经可以订阅的远端流
    private boolean translate;
    private JSONObject extraJson;//预览文档的json
    private int platform;
    private boolean autoSubscribe;//是否清除用户缓存
    private ArrayList<CCUser> onlineUserList;//上上次收到roomcontext时的用户列表
    private ArrayList<CCUser> lastUsers;//上一次收到roomcontext时的用户列表
    private volatile boolean closingFlag;//直播时长是否已按服务器时间校正
    private String playStreamId; //课程老师的流ID

    private boolean published;

    private final HashMap<Object, SurfaceView> surfaceViews;//当前直播间视频窗口集合

    private volatile RoomContext roomContext;//房间全局信息
    private CCQuestionCallBack questionCallBack;//回调函数回调是否允许提问的回调
    private OnTeacherGoListener teacherGoListener;//老师在线状态回调
    private CCRoomUserSettingListener roomUserSettingListener;//房间当前成员允许互动设置回调

    private BarleyManager barLeyManager;

    private BaseLiveManager liveManager;

    /**
     * 获取本地保存的房间用户列表；
     *
     * @return
     */
    public ArrayList<CCUser> getUserList() {
        // If a patch is installed for this method, its result is returned and the body below is
        // skipped. Every method here starts with this same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<CCUser>) result.result;
        } else {
            checkInit();
            return roomContext == null ? null : roomContext.getOnLineUsers();
        }
    }

    /**
     * 根据userId获取用户信息
     *
     * @param userId 用户id
     * @return 获取到的用户信息
     */
    public CCUser getUser(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 83, new Class[]{String.class}, CCUser.class);
        if (result.isSupported) {
            return (CCUser) result.result;
        } else {
            checkInit();
            CCUser foundUser = null;
            if (getUserList() == null) {
                return foundUser;
            }
            Iterator<CCUser> iterator = getUserList().iterator();
            while (iterator.hasNext()) {
                CCUser user = iterator.next();
                // userId must be non-null, since equals is called on it. Returns null when there
                // is no list or no match.
                if (userId.equals(user.getUserId())) {
                    foundUser = user;
                    break;
                }
            }
            return foundUser;
        }
    }

    public String getTeacherName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            checkInit();
            String teacherName = null;
            ArrayList<CCUser> userList = getUserList();
            if (userList == null) {
                return teacherName;
            } else {
                Iterator<CCUser> iterator = userList.iterator();
                while (iterator.hasNext()) {
                    CCUser user = iterator.next();
                    // The name comes from the first user with role 0. Returns null when the list
                    // is absent or no such user exists.
                    if (user.getUserRole() == 0) {
                        teacherName = user.getUserName();
                        break;
                    }
                }
                return teacherName;
            }
        }
    }

    /**
     * 根据streamId获取本地用户列表中的userName
     *
     * @param streamId 流id
     * @return userName
     */
    public String getUserName(String streamId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 85, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            checkInit();
            ObjectHelper.requireNonNull(streamId, "streamId cannot be null");
            ArrayList<CCUser> userList = getUserList();
            if (userList == null) {
                return "";
            } else {
                for (int index = 0; index < userList.size(); index++) {
                    CCUser user = userList.get(index);
                    // On platform 1 a user matches when their UID ends with the stream id. On
                    // other platforms a user matches when the stream id starts with their user id,
                    // so user "u12" matches stream "u12cam". User "u1" would match it too, so the
                    // first match in list order wins. Returns "" when the list is absent or
                    // nothing matches.
                    if (this.platform == 1) {
                        String uid = user.getUID();
                        if (!TextUtils.isEmpty(uid) && uid.endsWith(streamId)) {
                            return user.getUserName();
                        }
                    } else {
                        String id = user.getUserId();
                        if (!TextUtils.isEmpty(id) && streamId.startsWith(id)) {
                            return user.getUserName();
                        }
                    }
                }
                return "";
            }
        }
    }

    public int getMediaMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            checkInit();
            // Defaults to 1 when no interactBean is set.
            return this.interactBean == null ? 1 : this.interactBean.getMediaMode();
        }
    }

    /**
     * 设置是否清除用户缓存
     *
     * @param clearUserCache
     */
    public void setClearUserCache(boolean clearUserCache) {
        // The value set here is stored in autoSubscribe.
        this.autoSubscribe = clearUserCache;
    }

    /**
     * Callers get the map itself, not a copy, so their changes affect this client's view set.
     */
    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return this.surfaceViews;
    }

    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return this.mSubableRemoteStreams;
    }

    /**
     * 获取平台服务器地址
     *
     * @return
     */
    public String getDomainUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Reads the value stored under the key "severUrl". The key must match the spelling
            // used where it is saved.
            return CCSharePBaseUtil.getInstance().getString("severUrl");
        }
    }

    /**
     * 获取房间某个用户进入房间的时间
     *
     * @param userId 需要查询的用户id
     * @return 该用户的进入房间的时间
     */
    public String getUserJoinTime(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 88, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String joinTime = null;
            if (this.roomContext == null) {
                return null;
            } else {
                // There is no break, so if a user id appears twice, the last entry's join time
                // wins. Returns null when there is no room context or no match. Each listed user
                // must have a non-null id.
                for (CCUser user : this.roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userId)) {
                        joinTime = user.getJoinTime();
                    }
                }
                return joinTime;
            }
        }
    }

    public boolean getTranslate() {
        return this.translate;
    }

    /**
     * 获取当前课程的文档JSON串
     *
     * @return
     */
    public JSONObject getPreviewDocJson() {
        return this.extraJson;
    }

    /**
     * 获取SDK服务器地址
     *
     * @return
     */
    public String getBaseUrl() {
        return ServerConfig.BASE_URL;
    }

    /**
     * 是否是大房间
     */
    public boolean isBigRoom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when big_room is exactly 2. Any other value, or a missing interactBean, gives
        // false.
        if (this.interactBean == null || this.interactBean.getBig_room() != 2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 房间是否开启自动上麦
     */
    public boolean isRoomAutoUpMic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean autoUpMic = false;
            // Only roles 0, 1, 2 and 4 read the room's auto-mic setting; every other role gets
            // false.
            if (this.role == 0 || this.role == 4 || this.role == 1 || this.role == 2) {
                if (this.interactBean != null) {
                    autoUpMic = this.interactBean.isRoomAutoUpMic();
                }
                return autoUpMic;
            } else {
                return false;
            }
        }
    }

    public String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.interactBean != null) {
            return this.interactBean.getUserName();
        } else {
            return "";
        }
    }

    /**
     * Applies one room-context push in a fixed order: correct the live time once, forward the
     * question permission, swap in the new room state, fire the join and leave hooks, sync the
     * local user, then report whether a role-0 user is present. The steps below depend on that
     * order.
     */
    private void handleRoomContext(String msg, boolean isSubNew) throws JSONException {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isSubNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 92, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 按服务器时间戳校正一次直播时长
        if (this.interactBean != null && this.interactBean.getLiveTime() != null && !this.closingFlag) {
            long serverTime = ParseUtil.parseTimestamp(msg);
            long offset = System.currentTimeMillis() - serverTime;
            try {
                this.interactBean.setLiveTime(String.valueOf(Long.valueOf(this.interactBean.getLiveTime()).longValue() + offset));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.closingFlag = true;
        }
        if (this.questionCallBack != null) {
            this.questionCallBack.isAllowAskQuestion(ParseUtil.parseAllowQuestion(msg));
        }
        // Must be read before parseRoomContext replaces roomContext, otherwise the join check
        // below would compare the new list with itself.
        ArrayList<CCUser> previousUsers = null;
        if (this.roomContext != null) {
            previousUsers = this.roomContext.getOnLineUsers();
        }
        // Moves the list saved by the previous push into onlineUserList before parsing, so the
        // leave check compares against what the last push left behind.
        if (this.lastUsers != null) {
            this.onlineUserList = this.lastUsers;
        }
        this.roomContext = ParseUtil.parseRoomContext(msg, this.roomContext, this.interactBean);
        UserSetting userSetting = getInteractBean().getUserSetting();
        // On every push, local audio and video are set from the room's user setting, replacing any
        // earlier local toggle.
        if (userSetting != null && this.liveManager != null) {
            this.liveManager.enableLocalAudio(userSetting.isAllowAudio());
            this.liveManager.enableLocalVideo(userSetting.isAllowVideo());
        }
        // Joins and leaves are detected only by list size. With 5 users before and 6 now, the
        // in/out sound plays; with 6 before and 4 now, the departures are reported. A join and a
        // leave in the same push keep the size equal and trigger neither.
        if (previousUsers != null && this.roomContext != null && this.roomContext.getOnLineUsers().size() > previousUsers.size()) {
            dealInOutSound(previousUsers);
        }
        if (this.onlineUserList != null && this.roomContext != null && this.roomContext.getOnLineUsers().size() < this.onlineUserList.size()) {
            notifyExitRoomUsers(this.onlineUserList);
        }
        // Saved here so the next push can move it into onlineUserList.
        if (this.roomContext != null) {
            this.lastUsers = this.roomContext.getOnLineUsers();
        }
        boolean teacherAbsent = true;
        // The loop does not stop at the first role-0 user, so when there are several, the last one
        // in the list sets playStreamId.
        for (CCUser user : this.roomContext.getOnLineUsers()) {
            if (this.interactBean != null && user.getUserId().equals(this.interactBean.getUserId())) {
                // Only the entry whose id matches the local user is acted on. Roles 0 and 1 go to
                // handleUserDisconnect, roles 7, 8 and 9 go to updateLocalUserState, and other
                // roles get only the draw-permission update.
                if (this.role != 0 && this.role != 1) {
                    if (this.role == 7 || this.role == 8 || this.role == 9) {
                        updateLocalUserState();
                    }
                } else {
                    handleUserDisconnect(user);
                }
                // Draw permission is forwarded only while the room is live.
                if (isRoomLive() && user.getUserSetting() != null && this.roomUserSettingListener != null) {
                    this.roomUserSettingListener.isAllowDraw(user.getUserId(), user.getUserSetting().isAllowDraw());
                }
            }
            if (user.getUserRole() == 0) {
                this.playStreamId = user.getStreamId();
                teacherAbsent = false;
            }
        }
        // Called on every push, not only on change. It receives true when no role-0 user is in the
        // list.
        if (this.teacherGoListener != null) {
            this.teacherGoListener.OnTeacherGo(teacherAbsent);
        }
        if (this.barLeyManager != null) {
            this.barLeyManager.onRoomContext(msg);
        }
    }

    /**
     * Membership is decided by user id only, not by object identity. Both userList and user must
     * be non-null.
     */
    private boolean containsUser(ArrayList<CCUser> userList, CCUser user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userList, user}, this, changeQuickRedirect, false, 93, new Class[]{ArrayList.class, CCUser.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean found = false;
            Iterator iterator = userList.iterator();
            while (iterator.hasNext()) {
                if (((CCUser) iterator.next()).getUserId().equals(user.getUserId())) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }

    /**
     * 开启预览画面
     *
     * @param context
     * @param renderMode
     */
    public SurfaceView startPreview(Context context, int renderMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(renderMode)}, this, changeQuickRedirect, false, 94, new Class[]{Context.class, Integer.TYPE}, SurfaceView.class);
        if (result.isSupported) {
            return (SurfaceView) result.result;
        } else {
            Tools.log("CCAtlasClient", "1-5/startPreview?renderMode=" + renderMode);
            if (this.liveManager != null) {
                SurfaceView surfaceView = this.liveManager.startPreview(context, renderMode);
                // Stored under the boxed key 0, so lookups in this map must use Integer 0, not a
                // long or a string. startPreview2 does not record its view here.
                this.surfaceViews.put(0, surfaceView);
                // For roles 1 and 3, the local track is turned off first, then the disallowed
                // state is recorded, then the server is told over the socket. interactBean is
                // dereferenced directly on this path, so it must be set for these roles.
                if (this.role == 1 || this.role == 3) {
                    // In media mode 0 the video track is turned off. getMediaMode returns 1 when
                    // no interactBean is set.
                    if (getMediaMode() == 0) {
                        if (this.liveManager != null) {
                            this.liveManager.enableLocalVideo(false);
                        }
                        updateMediaAllow(false, 1);
                        CCSocketManager.getInstance().sockettoggleVideo(false, this.interactBean.getUserId());
                    }
                    if (!this.interactBean.isAllAllowAudio()) {
                        if (this.liveManager != null) {
                            this.liveManager.enableLocalAudio(false);
                        }
                        updateMediaAllow(false, 0);
                        CCSocketManager.getInstance().sockettoggleAudio(false, this.interactBean.getUserId());
                    }
                }
                return surfaceView;
            } else {
                return null;
            }
        }
    }

    public View startPreview2(Context context, int renderMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(renderMode)}, this, changeQuickRedirect, false, 95, new Class[]{Context.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            Tools.log("CCAtlasClient", "1-5/startPreview2?renderMode=" + renderMode);
            if (this.liveManager != null) {
                View view = this.liveManager.startPreview2(context, renderMode);
                if (this.role == 1 || this.role == 3) {
                    if (getMediaMode() == 0) {
                        if (this.liveManager != null) {
                            this.liveManager.enableLocalVideo(false);
                        }
                        updateMediaAllow(false, 1);
                        CCSocketManager.getInstance().sockettoggleVideo(false, this.interactBean.getUserId());
                    }
                    if (!this.interactBean.isAllAllowAudio()) {
                        if (this.liveManager != null) {
                            this.liveManager.enableLocalAudio(false);
                        }
                        updateMediaAllow(false, 0);
                        CCSocketManager.getInstance().sockettoggleAudio(false, this.interactBean.getUserId());
                    }
                }
                return view;
            } else {
                return null;
            }
        }
    }

    /**
     * 停止预览画面
     */
    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-5/stopPreview");
        if (this.liveManager != null) {
            this.liveManager.stopPreview();
        }
    }

    /**
     * 获取直播状态
     *
     * @param callback
     */
    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            Tools.log("CCAtlasClient", "1-5/getLiveStatus");
            // callback must be non-null. Without an interactBean the call fails at once with 1009
            // and no request is sent.
            if (this.interactBean == null) {
                callback.onFailure(1009, "ERR_NO_InteractBean");
            } else {
                new LiveStatRequest(this.interactBean.getRoom().getRoomId(), new CCRequestCallback<CCStartBean>() {
                    @Override
                    public void onSuccess(CCStartBean ccStartBean) {
                        if (PatchProxy.proxy(new Object[]{ccStartBean}, this, changeQuickRedirect, false, 363, new Class[]{CCStartBean.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // The live id from the status reply is stored before the caller is
                            // notified, so the callback already sees it.
                            if (CCAtlasClient.this.interactBean != null) {
                                CCAtlasClient.this.interactBean.setLiveId(ccStartBean.getLiveId());
                            }
                            callback.onSuccess(ccStartBean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 364, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            callback.onFailure(code, msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 开启直播
     *
     * @param isRecord 是否录制
     * @param callback
     */
    public void startLive(int isRecord, CCAtlasCallBack<Void> callback) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isRecord), callback}, this, changeQuickRedirect, false, 98, new Class[]{Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            startLive(isRecord, null, callback);
        }
    }

    /**
     * 开启直播
     *
     * @param isRecord     是否录制
     * @param callbackData 开启直播callback参数
     */
    public void startLive(final int isRecord, String callbackData, final CCAtlasCallBack<Void> callback) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isRecord), callbackData, callback}, this, changeQuickRedirect, false, 99, new Class[]{Integer.TYPE, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            Tools.log("CCAtlasClient", "1-5/startLive?isRecord=" + isRecord + "&callbackData=" + callbackData);
            if (this.interactBean == null) {
                callback.onFailure(1009, "ERR_NO_InteractBean");
            } else {
                // Taken before the request is sent, so the log call receives the time the request
                // started.
                final long requestTime = System.currentTimeMillis();
                new LiveStartRequest(this.interactBean.getRoom().getRoomId(), this.userId, isRecord, callbackData, new CCRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object liveId) {
                        if (PatchProxy.proxy(new Object[]{liveId}, this, changeQuickRedirect, false, 365, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // Live id and status 1 are stored before the caller hears of success;
                            // the request is logged after that.
                            CCAtlasClient.this.interactBean.setLiveId((String) liveId);
                            CCAtlasClient.this.interactBean.setLiveStatus(1);
                            callback.onSuccess(null);
                            LogReporter.logStartLiveRequest(CCAtlasClient.this.interactBean.getRoom().getRoomId(), CCAtlasClient.this.userId, isRecord, requestTime);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 366, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            callback.onFailure(code, msg);
                            LogReporter.logStartLiveResponse(CCAtlasClient.this.interactBean.getRoom().getRoomId(), CCAtlasClient.this.userId, isRecord, code, msg, requestTime);
                        }
                    }
                });
            }
        }
    }

    /**
     * 停止直播
     *
     * @param callback
     */
    public void stopLive(final CCAtlasCallBack<Void> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 100, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            Tools.log("CCAtlasClient", "1-5/stopLive");
            if (this.interactBean == null) {
                callback.onFailure(1009, "ERR_NO_InteractBean");
            } else {
                new LiveStopRequest(this.interactBean.getRoom().getRoomId(), this.userId, new CCRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 367, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // Status is reset to 0 and group state is cleared before the caller is
                            // told the live has stopped.
                            CCAtlasClient.this.interactBean.setLiveStatus(0);
                            CCAtlasClient.this.resetGroupState();
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 368, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            callback.onFailure(code, msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 推流：直播已开始时加入频道或开始推流
     *
     * @param callback 请求回调
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 101, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            Tools.log("CCAtlasClient", "1-5/publish");
            // When published is already true, the call fails with 1007 and no status request is
            // made.
            if (this.published) {
                if (callback != null) {
                    callback.onFailure(1007, "already publish");
                }
            } else {
                // Publishing always goes through a fresh status check. It fails with 1008 if the
                // live has not started, and with 1006 if there is no live manager.
                getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                    @Override
                    public void onSuccess(CCStartBean ccStartBean) {
                        if (PatchProxy.proxy(new Object[]{ccStartBean}, this, changeQuickRedirect, false, 369, new Class[]{CCStartBean.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            if (ccStartBean.getStart()) {
                                if (CCAtlasClient.this.liveManager != null) {
                                    // Role 0 joins the channel and every other role starts a
                                    // publish. Success is reported as soon as that call returns.
                                    if (CCAtlasClient.this.role == 0) {
                                        CCAtlasClient.this.liveManager.joinChannel();
                                    } else {
                                        CCAtlasClient.this.liveManager.startPublish();
                                    }
                                    callback.onSuccess(null);
                                } else {
                                    callback.onFailure(1006, "joinChannel:streamManager=null!");
                                }
                            } else {
                                callback.onFailure(1008, "Live does not start");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 370, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            callback.onFailure(code, msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holder idiom: the single instance is built when this class is first initialized. The JVM
     * does that once, even under concurrent access, using the context CCInteractSDK holds at that
     * moment.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
}
