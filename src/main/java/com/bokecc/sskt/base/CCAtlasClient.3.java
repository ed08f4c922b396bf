package com.bokecc.sskt.base;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.ResponseException;
import com.bokecc.sskt.base.common.logging.LogReporter;
import com.bokecc.sskt.base.common.network.ApiPaths;
import com.bokecc.sskt.base.common.network.CityListRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.RoomAuthRequest;
import com.bokecc.sskt.base.common.network.RoomConfigRequest;
import com.bokecc.sskt.base.common.network.RoomDescRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCChatSocketListener;
import com.bokecc.sskt.base.push.listener.CCDomSocketListener;
import com.bokecc.sskt.base.push.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.push.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.push.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.push.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.push.listener.CCQuestionEventListener;
import com.bokecc.sskt.base.push.listener.CCSWitchOperateSettingListener;
import com.bokecc.sskt.base.push.listener.CCSocketListener;
import com.bokecc.sskt.base.push.listener.CCUserControlListener;
import java.util.ArrayList;
import org.json.JSONObject;

public final class CCAtlasClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private String mRoomId;
    /**
     * 标识是否正在请求加入房间
     */
    private boolean joining;
    private boolean translate;
    private boolean page_change_switch;
    private CCCountClassOverInfo countClassOverInfo;
    private ArrayList<CCCityInteractBean> mCityList;
    
    private JSONObject extraJson;
    
    /**
     * 获取权限
     *
     * @param role presenter,talker,inspector,aul,aum,auh
     * @return 对应的权限值,未知角色返回-1
     */
    public static int getRoleInt(String role) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{role}, null, changeQuickRedirect, true, 58, new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        switch (role) {
            case "presenter":
                return 0;
            case "talker":
                return 1;
            case "inspector":
                return 3;
            case "aul":
                return 7;
            case "aum":
                return 8;
            case "auh":
                return 9;
            default:
                return -1;
        }
    }
    
    private CCLiveSocketListener liveSocketListener;
    private CCChatSocketListener chatSocketListener;
    private CCInteractSocketListener interactSocketListener;
    private CCSocketListener socketListener;
    private CCOtherSocketListener otherSocketListener;
    private CCDomSocketListener domSocketListener;
    private CCPPTTriggerListener pptTriggerListener;
    private CCSWitchOperateSettingListener switchOperateListener2;
    private CCUserControlListener userControlSocketListener;
    private CCQuestionEventListener questionSocketListener;
    
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
    
    public static CCAtlasClient getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59, new Class[0], CCAtlasClient.class);
        if (proxyResult.isSupported) {
            return (CCAtlasClient) proxyResult.result;
        }
        return InstanceHolder.instance;
    }
    
    /**
     * 检查是否已经初始化
     */
    private void checkInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CCInteractSDK.getInstance() == null) {
            try {
                throw new ResponseException(Tools.getString(R.string.cc_error_no_init));
            } catch (ResponseException e) {
                e.printStackTrace();
            }
        }
    }
    
    //注册SocketListener
    private void registerSocketListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CCSocketManager.getInstance().setLiveSocketListener(liveSocketListener);
        CCSocketManager.getInstance().setChatSocketListener(chatSocketListener);
        CCSocketManager.getInstance().setInteractSocketListener(interactSocketListener);
        CCSocketManager.getInstance().setSocketListener(socketListener);
        CCSocketManager.getInstance().setSocketListener(socketListener);
        CCSocketManager.getInstance().setOtherSocketListener(otherSocketListener);
        CCSocketManager.getInstance().setCCDomSocketListener(domSocketListener);
        CCSocketManager.getInstance().setCCPPTTriggerListener(pptTriggerListener);
        CCSocketManager.getInstance().setCCSWitchOperateSettingListener(switchOperateListener2);
        CCSocketManager.getInstance().setUserControlSocketListener(userControlSocketListener);
        CCSocketManager.getInstance().setQuestionEventListener(questionSocketListener);
    }
    
    /**
     * 获取房间信息
     *
     * @param roomId   房间id
     * @param callback 回调
     */
    @SuppressWarnings("all")
    public synchronized void getRoomInfo(final String roomId, final CCAtlasCallBack<CCRoomInfo> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, callback}, this, changeQuickRedirect, false, 62, new Class[]{String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/getRoomMsg?roomId=" + roomId);
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new RoomDescRequest(roomId, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(Object object) {
                CCRoomInfo roomInfo = (CCRoomInfo) object;
                handleRoomInfo(roomInfo);
            }
            
            public void handleRoomInfo(final CCRoomInfo roomInfo) {
                if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 269, new Class[]{CCRoomInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(roomInfo);
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 270, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, error);
            }
        });
    }
    
    /**
     * 获取房间信息
     *
     * @param classCode 房间号
     * @param callback  回调
     */
    @SuppressWarnings("all")
    public synchronized void getRoomInfo(final int classCode, final CCAtlasCallBack<CCRoomInfo> callback) {
        if (PatchProxy.proxy(new Object[]{classCode, callback}, this, changeQuickRedirect, false, 63, new Class[]{Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/getRoomMsg?classCode=" + classCode);
        ObjectHelper.requireNonNull(classCode, "classCode == null");
        new RoomDescRequest(classCode, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(Object object) {
                CCRoomInfo roomInfo = (CCRoomInfo) object;
                handleRoomInfo(roomInfo);
            }
            
            public void handleRoomInfo(final CCRoomInfo roomInfo) {
                if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 357, new Class[]{CCRoomInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(roomInfo);
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 358, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, error);
            }
        });
    }
    
    /**
     * 获取城市列表
     *
     * @param userid   用户id
     * @param callback 回调
     */
    public synchronized void dispatch(final String userid, final CCAtlasCallBack<CCCityListSet> callback) {
        if (PatchProxy.proxy(new Object[]{userid, callback}, this, changeQuickRedirect, false, 64, new Class[]{String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/dispatch?userid=" + userid);
        ObjectHelper.requireNonNull(userid, "userid == null");
        new CityListRequest(userid, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(Object object) {
                CCCityListSet cityListSet = (CCCityListSet) object;
                handleCityList(cityListSet);
            }
            
            public void handleCityList(final CCCityListSet cityListSet) {
                if (PatchProxy.proxy(new Object[]{cityListSet}, this, changeQuickRedirect, false, 387, new Class[]{CCCityListSet.class}, Void.TYPE).isSupported) {
                    return;
                }
                mCityList = cityListSet.getLiveListSet();
                callback.onSuccess(cityListSet);
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 388, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, error);
            }
        });
    }
    
    /**
     * 根据areacode设置baseurl
     *
     * @param areaCode 城市的dataareacode
     */
    private void setBaseUrlByAreaCode(String areaCode) {
        if (PatchProxy.proxy(new Object[]{areaCode}, this, changeQuickRedirect, false, 65, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCityList == null || areaCode == null) {
            return;
        }
        for (int i = 0; i < mCityList.size(); i++) {
            CCCityInteractBean interactBean = mCityList.get(i);
            if (interactBean.getdataareacode().equals(areaCode)) {
                ApiPaths.BASE_URL = "https://" + interactBean.getDomain();
                return;
            }
        }
    }
    
    /**
     * 登录房间
     *
     * @param roomId     房间号
     * @param userid     用户id
     * @param permission 权限id
     * @param nickname   昵称
     * @param key        密码
     * @param callback   回调
     */
    public synchronized void login(final String roomId,
                                   final String userid,
                                   final int permission,
                                   final String nickname,
                                   final String key,
                                   final CCAtlasCallBack<String> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, userid, Integer.valueOf(permission), nickname, key, callback}, this, changeQuickRedirect, false, 66, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        login(roomId, userid, permission, nickname, key, "", callback);
    }
    
    /**
     * 登录房间
     *
     * @param roomId     房间号
     * @param userid     用户id
     * @param permission 权限id
     * @param nickname   昵称
     * @param key        密码
     * @param customInfo 自定义信息
     * @param callback   回调
     */
    public synchronized void login(final String roomId,
                                   final String userid,
                                   final int permission,
                                   final String nickname,
                                   final String key,
                                   final String customInfo,
                                   final CCAtlasCallBack<String> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, userid, Integer.valueOf(permission), nickname, key, customInfo, callback}, this, changeQuickRedirect, false, 67, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/login?roomId=" + roomId + "&userId=" + userid + "&role=" + permission + "&nickname=" + nickname + "&password=******" + "&custominfo=" + customInfo);
        ObjectHelper.requireNonNull(roomId, "roomid == null");
        ObjectHelper.requireNonNull(userid, "userid == null");
        ObjectHelper.requireNonNull(nickname, "nickname == null");
        mRoomId = roomId;
        changeServerDomain(null, null, userid, new CCAtlasCallBack<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(Void object) {
                handleChangeSuccess(object);
            }
            
            public void handleChangeSuccess(final Void object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 412, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                new RoomAuthRequest(roomId, userid, permission, nickname, key, customInfo, new CCRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    
                    @Override
                    public void onSuccess(Object object) {
                        handleLoginResult((String) object);
                    }
                    
                    public void handleLoginResult(final String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 414, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onSuccess(result);
                    }
                    
                    @Override
                    public void onFailure(final int code, final String error) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 415, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onFailure(code, error);
                    }
                });
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 413, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, error);
            }
        });
    }
    
    /**
     * 加入房间
     *
     * @param sessionId 登录之后返回的token
     * @param callback  回调
     */
    public synchronized void join(final String roomId,
                                  final String sessionId,
                                  final String appId,
                                  final String areaCode,
                                  final CCAtlasCallBack<CCInteractBean> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, sessionId, appId, areaCode, callback}, this, changeQuickRedirect, false, 68, new Class[]{String.class, String.class, String.class, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        join(roomId, sessionId, appId, areaCode, false, callback);
    }
    
    /**
     * 加入房间
     *
     * @param roomId              房间id
     * @param sessionId           登录之后返回的token
     * @param appId               appId
     * @param areaCode            dataareacode
     * @param callback            回调
     */
    public synchronized void join(final String roomId,
                                  final String sessionId,
                                  final String appId,
                                  final String areaCode,
                                  final boolean isUpdateRtmpLayout,
                                  final CCAtlasCallBack<CCInteractBean> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, sessionId, appId, areaCode, Byte.valueOf(isUpdateRtmpLayout ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 69, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/join?roomId=" + roomId + "&sessionId=" + sessionId + "&appId=" + appId + "&areaCode=" + areaCode + "&isUpdateRtmpLayout=" + isUpdateRtmpLayout);
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        ObjectHelper.requireNonNull(sessionId, "sessionId == null");
        ObjectHelper.requireNonNull(appId, "accountId == null");
        if (joining) {
            callback.onFailure(8005, "Repeat_Error");
            return;
        }
        joining = true;
        mRoomId = roomId;
        new RoomConfigRequest(mRoomId, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(final Object object) {
                handleRoomConfig((CCRoomConfig) object);
            }
            
            public void handleRoomConfig(final CCRoomConfig object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 459, new Class[]{CCRoomConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                joining = false;
                if (object != null) {
                    CCVersionInfo versionInfo = object.getVersionInfo();
                    if (versionInfo.getVersionCheck() == 1) {
                        callback.onFailure(8004, versionInfo.getUpdateDesc());
                    } else {
                        joinRoom(sessionId, appId, areaCode, callback, isUpdateRtmpLayout, object);
                        countClassOverInfo = object.getCcCountClassOverInfo();
                        translate = object.isTranslate();
                        extraJson = object.getPreview_document();
                        page_change_switch = object.isPage_change_switch();
                    }
                }
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 460, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                joining = false;
                callback.onFailure(code, error);
                LogReporter.logJoinResponse(appId, sessionId, -1, code, "room/config:" + error, System.currentTimeMillis());
            }
        });
    }
    
}
