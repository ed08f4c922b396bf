/*
 * Base activity for a live classroom room. It reads room and user parameters from the launching
 * Intent, sets up a full-screen window that keeps the screen on, joins the room through the shared
 * CCAtlasClient instance and tears everything down in onDestroy. A large set of listener fields
 * receive callbacks from the client, and each callback becomes a MyEBEvent carrying a numeric code
 * and the callback's arguments. postEvent hands that event to the subclass's onInteractEvent on
 * the UI thread. Subclasses supply the view, post-join data, cleanup and exit behavior through the
 * abstract methods. A Timer polls the user count while isLiveRoom is false, and a network receiver
 * and a settings observer feed a no-network dialog and the onVolumeChange hook.
 */
package com.bokecc.room.drag.view.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bokecc.common.utils.NetWorkStateReceiver;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.ChangeUserSettingRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.dialog.UpdateDialog2;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAllowSubscribeListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses implement the abstract hooks. onCreate calls initView before join, and initData runs
 * only inside join's success callback, so initData can rely on both the built view and a joined
 * client.
 */
public abstract class CCRoomActivity extends BaseActivity2 {
    private static final String TAG = "CCRoomActivity";

    /**
     * Static, so its value is shared by every instance of every subclass, unlike roomType, which
     * is read per launch from the Intent.
     */
    protected static int defaultRoomType = 1;

    /**
     * Intent extra keys read by readIntentExtras, so launchers must use these exact strings. Some
     * constant names differ from their values; BleLicenseKey, for example, holds "CCBleLicense".
     */
    public static final String AreaCodeKey = "AreaCodeKey";
    public static final String RoomIdKey = "RoomIdKey";
    public static final String UserAccountKey = "UserAccountKey";
    public static final String SeesionidKey = "SeesionidKey";
    public static final String KeyLayoutMode = "KeyLayoutMode";
    public static final String app_playurl = "app_playurl";
    public static final String BleLicenseKey = "CCBleLicense";
    /**
     * Milliseconds from the join call to the success callback, measured with
     * SystemClock.uptimeMillis so wall-clock changes cannot skew it. It stays 0 until a join
     * succeeds.
     */
    protected long joinDuration;

    private String roomId;
    private String userAccount;
    private String areaCode;
    private String sessionId;
    /**
     * Read from the KeyLayoutMode extra and falls back to 0 when that extra is absent.
     */
    protected int roomType;

    protected String playUrl;
    protected byte[] bleLicense;

    /**
     * Boolean extra key put on the ACTION_JOIN_LIVE broadcast. Its value is true only when the
     * joined room reports live status 1.
     */
    public static final String isLiveStart = "is_live_start";
    // 开始、结束直播
    public static final String ACTION_START_LIVE = "start_live_action";
    public static final String ACTION_END_LIVE = "end_live_action";
    // 进入、退出房间
    public static final String ACTION_JOIN_LIVE = "join_live_action";
    public static final String ACTION_LEAVE_LIVE = "leave_live_action";

    /**
     * Holds the same instance that join obtains through CCAtlasClient.getInstance(). It is set in
     * initAtlasClient before setAtlasListeners dereferences it.
     */
    protected CCAtlasClient atlasClient;

    /**
     * While false, each timer tick requests the user count. The first tick that sees true stops
     * the timer instead. This class never sets it to true, so any change comes from a subclass.
     */
    protected boolean isLiveRoom = false;
    protected String extraValue = null;
    private AudioManager audioManager;
    private VolumeObserver volumeObserver;

    /**
     * Set at the start of onCreate and nulled at the start of onDestroy. That is why join's
     * success callback checks it for null before broadcasting.
     */
    protected LocalBroadcastManager localBroadcastManager;

    /**
     * Both fields are replaced in startUserCountTimer and nulled together by stopUserCountTimer. A
     * null userCountTimer tells a tick that is still pending to do nothing.
     */
    private Timer userCountTimer;
    private TimerTask userCountTask;

    protected static final String appPackageName = "com.bokecc.ccsskt.example";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read first, so every later step of onCreate, including join, sees roomId,
        // sessionId and the other values.
        readIntentExtras();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Window flags and FEATURE_NO_TITLE are applied before super.onCreate because Android
        // throws if requestWindowFeature runs after content has been added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // The order matters. The client must exist before setAtlasListeners registers on it.
        // Listeners are registered before join so no callback during joining is missed. initView
        // runs before join so the view exists when initData runs on success.
        initAudioManager();
        registerVolumeObserver();
        registerNetworkReceiver();
        initAtlasClient();
        setAtlasListeners();
        initView();
        join();
        // Polling starts without waiting for join to finish; the first getUserCount call goes out
        // 500 ms later.
        startUserCountTimer();
    }

    /**
     * Missing extras leave the String fields and bleLicense null and roomType 0. No check happens
     * here, so join receives whatever the launcher passed.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra(RoomIdKey);
        userAccount = intent.getStringExtra(UserAccountKey);
        areaCode = intent.getStringExtra(AreaCodeKey);
        sessionId = intent.getStringExtra(SeesionidKey);
        roomType = intent.getIntExtra(KeyLayoutMode, 0);
        playUrl = intent.getStringExtra(app_playurl);
        bleLicense = intent.getByteArrayExtra(BleLicenseKey);
    }

    /**
     * Public and created lazily, so an instance assigned before onCreate is reused rather than
     * replaced.
     */
    public NetWorkStateReceiver mNetWorkStateReceiver;

    /**
     * Registers for CONNECTIVITY_ACTION and installs a listener whose onTimerDisConnected shows
     * the no-network dialog. The receiver itself decides when that callback fires.
     */
    private void registerNetworkReceiver() {
        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkStateReceiver, intentFilter);
        mNetWorkStateReceiver.setOnTimerConnectoListener(new NetWorkStateReceiver.OnTimerConnectoListener() {
            @Override
            public void onTimerDisConnected() {
                // The receiver's callback is not assumed to be on the UI thread, so the dialog is
                // built inside runOnUiThread. Exceptions from building it go to
                // Tools.handleException instead of crashing the app.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showExitDialogOneBtn(Tools.getString(R.string.cc_saas_no_net));
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                });
            }
        });
    }

    private void initAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * notifyForDescendants is true on Settings.System.CONTENT_URI, so a change to any system
     * setting reaches onChange, not only volume. The Handler is created on the thread running
     * onCreate, the main thread, so onChange is delivered there.
     */
    private void registerVolumeObserver() {
        volumeObserver = new VolumeObserver(this, new Handler());
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    /**
     * Called from onDestroy only when volumeObserver is non-null, that is, after
     * registerVolumeObserver has run.
     */
    private void unregisterVolumeObserver() {
        getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }

    /**
     * Empty hook that VolumeObserver.onChange calls on the main thread for every observed settings
     * change. Subclasses override it; selfChange is passed through unchanged.
     */
    public void onVolumeChange(boolean selfChange) {

    }

    /**
     * Must run before setAtlasListeners and before the permission report after join, because both
     * use atlasClient.
     */
    private void initAtlasClient() {
        atlasClient = CCAtlasClient.getInstance();
    }

    /**
     * Shows the loading indicator, records the start time and asks the client to join with the
     * Intent's room, session, account and area values. Success broadcasts and initializes. Failure
     * code 8004 shows an update dialog, and any other failure shows a toast and finishes the
     * activity. Exceptions thrown by the call itself are only printed.
     */
    private void join() {
        try {
            showLoading();
            final long startTime = SystemClock.uptimeMillis();
            CCAtlasClient.getInstance().join(roomId, sessionId, userAccount, areaCode, new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // The cast expects the client to pass a CCInteractBean; any other type throws
                    // ClassCastException here.
                    onJoinSuccess((CCInteractBean) obj);
                }

                // A plain helper on the anonymous callback, not an override, so only onSuccess
                // reaches it.
                public void onJoinSuccess(CCInteractBean interactBean) {
                    Intent intent = new Intent(ACTION_JOIN_LIVE);
                    // Live status 1 maps to true and any other value maps to false.
                    intent.putExtra(isLiveStart, interactBean.getLiveStatus() == 1 ? true : false);
                    if (localBroadcastManager != null) {
                        localBroadcastManager.sendBroadcast(intent);
                    }
                    // Example: a start at uptime 10,000 ms and success at 11,250 ms give
                    // joinDuration 1,250.
                    long endTime = SystemClock.uptimeMillis();
                    joinDuration = endTime - startTime;
                    // initData runs before the version check, so subclass data is set up even when
                    // a forced update dialog follows.
                    initData();
                    dismissLoading();

                    final CCVersionInfo versionInfo = interactBean.getVersionInfo();
                    // Only versionCheck 2 opens this dialog. Null version info or any other value
                    // skips straight to the permission report.
                    if (versionInfo != null && versionInfo.getVersionCheck() == 2) {
                        final UpdateDialog2 updateDialog = new UpdateDialog2();
                        // This path passes true, true to createBundle, while the 8004 path passes
                        // false, false. On confirm the activity returns result code 2 with the
                        // received version info and calls forceExit.
                        Bundle bundle = updateDialog.createBundle(Tools.getString(R.string.cc_saas_update), versionInfo.getUpdateDesc(), true, true);
                        updateDialog.setArguments(bundle);
                        updateDialog.setConfirmListener(new UpdateDialog2.UpdateDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent data = new Intent();
                                data.putExtra("versionInfo", versionInfo);
                                setResult(2, data);
                                forceExit();
                            }
                        });
                        // activity is an inherited field; the cast lets the dialog attach to this
                        // room activity.
                        updateDialog.showInActivity((CCRoomActivity) activity);
                    }
                    // Runs whether or not the update dialog was shown, so the device status is
                    // reported on every successful join.
                    checkAndUploadDeviceStatusActivityPermission();
                }

                @Override
                public void onFailure(int errCode, final String errMsg) {
                    // Loading is dismissed first on every failure path.
                    dismissLoading();
                    // For code 8004, a CCVersionInfo is built on the spot with versionCheck 1 and
                    // the server message as its description. When the user confirms, it is
                    // returned with result code 1 and the activity force-exits.
                    if (errCode == 8004) {
                        final UpdateDialog2 updateDialog = new UpdateDialog2();
                        Bundle bundle = updateDialog.createBundle(Tools.getString(R.string.cc_saas_update), errMsg, false, false);
                        updateDialog.setArguments(bundle);
                        updateDialog.setConfirmListener(new UpdateDialog2.UpdateDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                CCVersionInfo versionInfo = new CCVersionInfo();
                                versionInfo.setVersionCheck(1);
                                versionInfo.setUpdateDesc(errMsg);
                                Intent data = new Intent();
                                data.putExtra("versionInfo", versionInfo);
                                setResult(1, data);
                                forceExit();
                            }
                        });
                        updateDialog.showInActivity((CCRoomActivity) activity);
                    } else {
                        // Other failures show errMsg and close the activity, which leads to
                        // onDestroy and its leave call.
                        RoomUtils.showToast(errMsg);
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 检查录音和拍照权限并上报设备状态
    public void checkAndUploadDeviceStatusActivityPermission() {
        // Builds a three-character device_status string: the camera digit, then two identical
        // audio digits. Camera starts at 1 and audio at 0. On Android M and later, each denied
        // permission also uploads an error event and sets its digit to 0, and a granted microphone
        // sets audio to 1. Below M both count as granted.
        int msgAudio = 0;
        int msgCamera = 1;
        // Runtime permission checks exist only from API 23; earlier platforms grant these
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int msgCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            final int msgAudioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (msgCameraPermission == PackageManager.PERMISSION_DENIED) {
                atlasClient.errorEventUpload(0,CCAtlasClient.OL_VIDEO_PERMISSION_REJECT_CODE,Tools.getString(R.string.cc_pan_no_camera),"");
                msgCamera = 0;
            }
            if (msgAudioPermission == PackageManager.PERMISSION_DENIED) {
                atlasClient.errorEventUpload(0,CCAtlasClient.OL_MIC_PERMISSION_REJECT_CODE,Tools.getString(R.string.cc_pan_no_voice),"");
                msgAudio = 0;
            } else {
                msgAudio = 1;
            }
        } else {
            msgAudio = 1;
        }

        // Example: camera denied and microphone granted give "0" and "11", so the status is "011".
        // Both granted give "111", and both denied give "000".
        String audio = msgAudio == 0 ? "00" : "11";
        String camera = msgCamera == 0 ? "0" : "1";
        String status = "" + camera + audio;
        // Sends the status under the device_status key for this client's pusher user id and role.
        // The result string goes to onDeviceStatusResult, an empty helper on the callback, and
        // failures produce no reaction.
        new ChangeUserSettingRequest(roomId, atlasClient.getUserIdInPusher(), atlasClient.getRole(), "device_status", status, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                String result = (String) obj;
                onDeviceStatusResult(result);
            }

            public void onDeviceStatusResult(String result) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * A java.util.Timer runs its task on its own background thread, first after 500 ms and then
     * every 3,000 ms. getUserCount is therefore called off the UI thread, and its results come
     * back through userCountListener.
     */
    private void startUserCountTimer() {
        userCountTimer = new Timer();
        userCountTask = new TimerTask() {
            @Override
            public void run() {
                // stopUserCountTimer can null this field while a tick is pending or running; this
                // check turns such a tick into a no-op.
                if(userCountTimer == null){
                    return;
                }
                // Polls only while isLiveRoom is false. Once it is true the task stops its own
                // timer, and polling resumes only if startUserCountTimer is called again.
                if (!isLiveRoom) {
                    atlasClient.getUserCount();
                } else {
                    stopUserCountTimer();
                }
            }
        };
        userCountTimer.schedule(userCountTask, 500, 3000);
    }

    /**
     * The null check makes repeat calls do nothing. It is called from the timer thread inside run
     * and from onDestroy on the main thread.
     */
    private void stopUserCountTimer() {
        if (userCountTimer != null) {
            // Timer.cancel discards future runs but lets a run already in progress finish, which
            // is why run re-checks the field.
            userCountTimer.cancel();
            userCountTimer = null;

            userCountTask.cancel();
            userCountTask = null;
        }
    }
    /**
     * Shows a two-button CommonDialog with tip as its text. The left button does nothing, and the
     * right button broadcasts ACTION_LEAVE_LIVE and then calls the subclass's exitRoom.
     */
    public void showExitDialog(String tip) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = dialog.getBundle(tip);
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The leave broadcast is sent before exitRoom, so local receivers hear about the
                // leave before the subclass starts exiting.
                Intent intent = new Intent(ACTION_LEAVE_LIVE);
                localBroadcastManager.sendBroadcast(intent);

                exitRoom();
            }
        });
        dialog.showInActivity(this);
    }

    /**
     * isInterCutVideo is always false here. The method only logs it and defers to the superclass,
     * so key handling is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isInterCutVideo = false;
        Tools.log("onKeyDown", "======interCutVideo==" + isInterCutVideo);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Nulling the broadcast manager first means a join success arriving during teardown skips
        // its broadcast.
        localBroadcastManager = null;
        try {
            if (mNetWorkStateReceiver != null) {
                // The receiver's listener is cleared before unregistering, so the receiver can no
                // longer reach the no-network dialog callback of a destroyed activity.
                mNetWorkStateReceiver.clearListener();
                unregisterReceiver(mNetWorkStateReceiver);
            }
            if (volumeObserver != null) {
                unregisterVolumeObserver();
            }

            // The poll stops before leave, so no getUserCount request follows leaving. After that
            // the subclass releases its view data and the listener fields are dropped.
            stopUserCountTimer();
            atlasClient.leave(null);
            releaseViewData();

            clearListeners();

        } catch (Exception e) {
            // Any exception during teardown is handled here, so super.onDestroy still runs.
            Tools.handleException(e);
        }

        super.onDestroy();
    }


    /**
     * 强制退出房间
     */
    public abstract void forceExit();

    /**
     * 退出房间
     */
    public abstract void exitRoom();

    /**
     * 初始化布局view
     */
    public abstract void initView();

    /**
     * 加入房间后初始化数据
     */
    public abstract void initData();

    /**
     * 释放视图数据
     */
    public abstract void releaseViewData();

    /**
     * 事件处理
     */
    public abstract void onInteractEvent(MyEBEvent event);

    /**
     * A non-static inner class, so it holds the enclosing activity and calls its onVolumeChange.
     * It stays registered on the application's content resolver until onDestroy unregisters it.
     */
    public class VolumeObserver extends ContentObserver {
        Context context;

        public VolumeObserver(Context c, Handler handler) {
            super(handler);
            context = c;
        }

        /**
         * Delegates to the ContentObserver default, which returns false.
         */
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // super.onChange is called first, then the change is forwarded to the activity hook
            // with the same selfChange flag.
            onVolumeChange(selfChange);
        }
    }

    /**
     * Builds a CustomTextViewDialog with errorMsg and a single affirm button whose click calls
     * forceExit. The left and right button callbacks are empty. It is reached from the no-network
     * callback on the UI thread.
     */
    public void showExitDialogOneBtn(String errorMsg) {
        CustomTextViewDialog dialog = new CustomTextViewDialog(this);
        dialog.setMessage(errorMsg);
        dialog.setBtn(R.string.cc_saas_affirm, new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onLeftClickListener() {

            }

            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onOneBtnClickListener() {
                forceExit();
            }
        });
    }

    /**
     * Every listener below funnels through here. runOnUiThread runs the Runnable at once when
     * already on the UI thread and otherwise posts it, so onInteractEvent always runs on the UI
     * thread.
     */
    private void postEvent(MyEBEvent ebEvent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onInteractEvent(ebEvent);
            }
        });
    }

    /**
     * Registers the listener fields on the client, which then calls these instances until they are
     * replaced. This must follow initAtlasClient and precede join.
     */
    private void setAtlasListeners() {
        atlasClient.setOnServerListener(serverListener);
        atlasClient.setOnIMServerListener(imServerListener);
        atlasClient.setInteractListener(interactListener);
        atlasClient.setAudienceUserListener(audienceListener);
        atlasClient.setCCChatListener(chatListener);
        atlasClient.setOnOperationDocListener(operationDocListener);
        atlasClient.setOnNotifyMaiStatusLisnter(maiStatusListener);
        atlasClient.setOnUserCountUpdateListener(userCountListener);
        atlasClient.setOnMediaListener(mediaListener);
        atlasClient.setOnMediaModeUpdateListener(mediaModeListener);
        atlasClient.setOnNotifyStreamListener(streamListener);
        atlasClient.setOnReceiveNamedListener(receiveNamedListener);
        atlasClient.setOnStartNamedListener(startNamedListener);
        atlasClient.setOnAnswerNamedListener(answerNamedListener);
        atlasClient.setOnClassStatusListener(classStatusListener);
        atlasClient.setOnFollowUpdateListener(followListener);
        atlasClient.setOnTemplateTypeUpdateListener(templateListener);
        atlasClient.setOnTeacherDownListener(teacherDownListener);
        atlasClient.setOnRoomTimerListener(roomTimerListener);
        atlasClient.setOnRollCallListener(rollCallListener);
        atlasClient.setOnLockListener(lockListener);
        atlasClient.setOnRecivePublishError(publishErrorListener);
        atlasClient.setOnInterludeMediaListener(interludeListener);
        atlasClient.setOnVideoControlListener(videoControlListener);
        atlasClient.setOnInterWramMediaListener(interWramListener);
        atlasClient.setOnBrainStomListener(brainStomListener);
        atlasClient.setOnBallotListener(ballotListener);
        atlasClient.setOnSendCupListener(sendCupListener);
        atlasClient.setOnSendFlowerListener(sendFlowerListener);
        atlasClient.setOnStreamStatsListener(streamStatsListener);
        atlasClient.setOnAtlasServerListener(atlasServerListener);
        atlasClient.setOnPublishStreamErrListener(publishStreamErrListener);
        atlasClient.setOnTalkerAudioStatusListener(talkerAudioListener);
        atlasClient.setOnAllowSubscribeListener(allowSubscribeListener);
        atlasClient.setOnSwitchSpeak(switchSpeakListener);
        atlasClient.setOnTeacherGoListener(teacherGoListener);
        atlasClient.setOnMediaSyncListener(mediaSyncListener);
        atlasClient.setOnDomSyncListener(domSyncListener);
        atlasClient.setCCDomSyncBackupListener(domSyncBackupListener);
        atlasClient.setOnPPTTriggerListener(pptTriggerListener);
        atlasClient.setOnSwitchOperateListener(switchOperateListener);
        atlasClient.setOnUserControlListener(userControlListener);

        atlasClient.setCCRoomUserSettingListener(roomUserSettingListener);
        atlasClient.setCCJoinUserListener(joinSoundListener);
        atlasClient.setOnUserRoomStatus(onUserRoomStatus);
    }

    /**
     * Runs last in onDestroy, after leave and releaseViewData, and drops the activity's references
     * to the listener objects.
     */
    private void clearListeners() {
        serverListener = null;
        imServerListener = null;
        interactListener = null;
        audienceListener = null;
        chatListener = null;
        operationDocListener = null;
        userCountListener = null;
        mediaListener = null;
        mediaModeListener = null;
        streamListener = null;
        receiveNamedListener = null;
        startNamedListener = null;
        answerNamedListener = null;
        classStatusListener = null;
        followListener = null;
        templateListener = null;
        teacherDownListener = null;
        roomTimerListener = null;
        rollCallListener = null;
        lockListener = null;
        publishErrorListener = null;
        interludeListener = null;
        videoControlListener = null;
        interWramListener = null;
        brainStomListener = null;
        ballotListener = null;
        sendCupListener = null;
        sendFlowerListener = null;
        streamStatsListener = null;
        atlasServerListener = null;
        publishStreamErrListener = null;
        talkerAudioListener = null;
        switchSpeakListener = null;
        teacherGoListener = null;
        mediaSyncListener = null;
        domSyncListener = null;
        domSyncBackupListener = null;
        pptTriggerListener = null;
        switchOperateListener = null;
    }

    /**
     * Main connection status. Connect and a final reconnect failure post events, the reconnect
     * stages show toasts, and both disconnect overloads do nothing.
     */
    private OnServerListener serverListener = new OnServerListener() {
        @Override
        public void onConnect() {
            postEvent(new MyEBEvent(4150));
        }

        @Override
        public void onReconnect() {
            toastOnUiThread(getString(R.string.cc_class_network_connected));
        }

        @Override
        public void onReconnecting() {
            toastOnUiThread(getString(R.string.cc_class_network_connecting));
        }

        @Override
        public void onReconnectFailed() {
            // A failed reconnect both shows a toast and posts code 4120, so the subclass can react
            // beyond showing the message.
            toastOnUiThread(getString(R.string.cc_class_network_disconnected));
            postEvent(new MyEBEvent(4120));
        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onDisconnect(int reason) {
        }
    };

    /**
     * Document operation callbacks. Each one posts the user id together with its boolean flag.
     */
    private OnOperationDocListener operationDocListener = new OnOperationDocListener() {

        @Override
        public void onAuth(String userId, boolean authDraw) {
            Tools.log("userid :" + userId + " , authDraw:" + authDraw);
            postEvent(new MyEBEvent(4228, userId, authDraw));
        }

        @Override
        public void onSetTeacherStatus(String teacherId, boolean isTeacher) {
            // Teacher-status changes for other users are dropped here; only an id equal to this
            // client's pusher user id reaches the subclass.
            if (!TextUtils.equals(teacherId, CCAtlasClient.getInstance().getUserIdInPusher())) {
                return;
            }
            postEvent(new MyEBEvent(4229, teacherId, isTeacher));
        }

        @Override
        public void onPPTTigger(String userId, boolean isTigger) {
            postEvent(new MyEBEvent(4230, userId, isTigger));
        }
    };

    /**
     * Chat-server connection status produces only toasts; onIMConnect shows nothing.
     */
    private IMServerListener imServerListener = new IMServerListener() {
        @Override
        public void onIMConnect() {
        }

        @Override
        public void onIMReconnect() {
            toastOnUiThread(getString(R.string.cc_class_network_im_connected));
        }

        @Override
        public void onIMReconnecting() {
            toastOnUiThread(getString(R.string.cc_class_network_im_connecting));
        }

        @Override
        public void onIMDisconnect() {
            toastOnUiThread(getString(R.string.cc_class_network_im_disconnected));
        }
    };

    private CCChatListener chatListener = new CCChatListener() {

        // Copies the message into a ChatEntity. Type, text and time come from chatMsg; id, name
        // and role come from the sender ccUser; ccUser2 becomes the recipient. The entity is then
        // posted together with isPrivate.
        @Override
        public void onReceived(CCUser ccUser, CCUser ccUser2, ChatMsg chatMsg, boolean isPrivate) {
            chatMsg.getFilterChat();
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType(chatMsg.getType());
            chatEntity.setUserId(ccUser.getUserId());
            chatEntity.setUserName(ccUser.getUserName());
            chatEntity.setMsg(chatMsg.getMsg());
            chatEntity.setTime(chatMsg.getTime());
            chatEntity.setSelf(isPrivate);
            chatEntity.setUserRole(ccUser.getUserRole());
            chatEntity.setToUser(ccUser2);
            postEvent(new MyEBEvent(4096, chatEntity, isPrivate));
        }

        @Override
        public void onError(String error) {
            // Chat errors post code 1 with the error text as the only argument.
            postEvent(new MyEBEvent(1, error));
        }

        @Override
        public void onChatGagOne(String userId, boolean gag) {
            postEvent(new MyEBEvent(4099, userId, gag));
        }

        @Override
        public void onChatGagAll(boolean gag) {
            postEvent(new MyEBEvent(4100, gag));
        }
    };

    /**
     * Hands-up, user-data, grouping, speaking rotation, allow-audio, dice, class-over and practice
     * callbacks are posted. The roll-call, reward, brainstorm, timer and vote callbacks here are
     * empty; the dedicated listeners below post those events instead.
     */
    private CCInteractListener interactListener = new CCInteractListener() {
        @Override
        public void raiseHands(String userId) {
            postEvent(new MyEBEvent(4209, userId));
        }

        @Override
        public void updateUserData() {
            postEvent(new MyEBEvent(4210));
        }

        @Override
        public void roomGroup(int roomNum) {
            postEvent(new MyEBEvent(4240, roomNum));
        }

        @Override
        public void speakRotate(int speakTime) {
            postEvent(new MyEBEvent(4243, speakTime));
        }

        @Override
        public void onAllowAudio(boolean isAudio) {
            postEvent(new MyEBEvent(4244, isAudio));
        }

        @Override
        public void onDiceStart(CCDiceInfo ccDiceInfo) {
            postEvent(new MyEBEvent(4245, ccDiceInfo));
        }

        @Override
        public void onDiceResult(CCDiceInfo ccDiceInfo) {
            postEvent(new MyEBEvent(4246, ccDiceInfo));
        }

        @Override
        public void classOverTip(CCCountClassOverInfo classOverInfo) {
            postEvent(new MyEBEvent(4247, classOverInfo));
        }

        @Override
        public void practice(int status, String userId, int finishNum) {
            // Posts status, user id and finish count in that order, so the subclass reads them by
            // position.
            postEvent(new MyEBEvent(4232, status, userId, finishNum));
        }

        @Override
        public void practiceSub(String name, String startTime) {
            postEvent(new MyEBEvent(4233, name, startTime));
        }

        @Override
        public void AnswerRollCallListener(String userId) {

        }

        @Override
        public void RollCallListListener(NamedResult namedResult) {

        }

        @Override
        public void StartRollCallListener(NamedInfo namedInfo) {

        }
        @Override
        public void cup(SendReward sendReward) {

        }

        @Override
        public void flower(SendReward sendReward) {

        }

        @Override
        public void endBrainstom(String s) {

        }

        @Override
        public void roomtimerlistener(long[] longs) {

        }

        @Override
        public void sendVote(Ballot ballot) {

        }

        @Override
        public void startanswerlistener(Vote vote) {

        }

        @Override
        public void answerresultlistener(VoteResult voteResult) {

        }

        @Override
        public void sendBrainstom(BrainStom brainStom) {

        }

        @Override
        public void endVote(BallotResult voteResult) {

        }

        @Override
        public void stopanswerlister(String voteid) {

        }

    };

    /**
     * Audience-mode callbacks. A user change and the two mode switches post bare codes, while the
     * user number carries its Count object.
     */
    private CCAudienceUserListener audienceListener = new CCAudienceUserListener() {
        @Override
        public void audienceUserChange() {
            postEvent(new MyEBEvent(4354));
        }

        @Override
        public void audienceUserNumber(Count count) {
            postEvent(new MyEBEvent(4355, count));
        }

        @Override
        public void changeToTalk() {
            postEvent(new MyEBEvent(4352));
        }

        @Override
        public void changeToAuLow() {
            postEvent(new MyEBEvent(4353));
        }
    };

    /**
     * Receives the counts requested by the user-count timer and posts the total count followed by
     * the visitor count.
     */
    private OnUserCountUpdateListener userCountListener = new OnUserCountUpdateListener() {
        @Override
        public void onUpdate(int count, int countVisitor) {
            postEvent(new MyEBEvent(4097, count, countVisitor));
        }
    };

    /**
     * Audio and video toggles also carry isFromSelf; screen share and camera angle carry only the
     * user id and its value.
     */
    private OnMediaListener mediaListener = new OnMediaListener() {
        @Override
        public void onAudio(String userId, boolean enabled, boolean isFromSelf) {
            postEvent(new MyEBEvent(4133, userId, enabled, isFromSelf));
        }

        @Override
        public void onVideo(String userId, boolean enabled, boolean isFromSelf) {
            postEvent(new MyEBEvent(4134, userId, enabled, isFromSelf));
        }

        @Override
        public void onScreenShare(String userId, boolean enabled) {
            postEvent(new MyEBEvent(4227, userId, enabled));
        }

        @Override
        public void onCameraAngle(String userId, String angle) {
            postEvent(new MyEBEvent(4226, userId, angle));
        }
    };

    private OnMediaModeUpdateListener mediaModeListener = new OnMediaModeUpdateListener() {
        @Override
        public void onUpdate(int mode) {
            postEvent(new MyEBEvent(4105, mode));
        }
    };

    /**
     * Stream lifecycle. Subscribe and removal pass the SubscribeRemoteStream. Route optimization,
     * preview reload, step-down and quality callbacks post their own codes. The server init,
     * connect, publish and reconnect callbacks do nothing.
     */
    private OnNotifyStreamListener streamListener = new OnNotifyStreamListener() {
        @Override
        public void onStreamAllowSub(SubscribeRemoteStream subscribeRemoteStream) {
            postEvent(new MyEBEvent(4114, subscribeRemoteStream));
        }

        @Override
        public void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream) {
            postEvent(new MyEBEvent(4115, subscribeRemoteStream));
        }

        @Override
        public void onStreamError() {
            postEvent(new MyEBEvent(4116));
        }

        @Override
        public void onServerInitSuccess() {

        }

        @Override
        public void onServerInitFail() {

        }

        @Override
        public void onServerConnected() {

        }

        @Override
        public void onTryToConnection() {

        }

        @Override
        public void onServerDisconnected() {
            postEvent(new MyEBEvent(4231));
        }

        @Override
        public void onStartRouteOptimization() {
            postEvent(new MyEBEvent(4197));
        }

        @Override
        public void onStopRouteOptimization() {
            postEvent(new MyEBEvent(4198));
        }

        @Override
        public void onRouteOptimizationError(String msg) {
            postEvent(new MyEBEvent(4201, msg));
        }

        @Override
        public void onReloadPreview() {
            postEvent(new MyEBEvent(4200));
        }

        @Override
        public void onStudentDownMai() {
            postEvent(new MyEBEvent(4208));
        }

        @Override
        public void onServerPublishSuc() {

        }

        @Override
        public void onServerPublishFail() {

        }

        /**
         * 推流服务器重连
         */
        @Override
        public void onServerReconnect() {

        }

        @Override
        public void onPublishQuality(CCStreamQuality ccStreamQuality) {
            // null takes the place of the user id that onPlayQuality passes, because publish
            // quality has no remote user.
            postEvent(new MyEBEvent(4469, null, ccStreamQuality));
        }

        @Override
        public void onPlayQuality(String userId, CCStreamQuality ccStreamQuality) {
            postEvent(new MyEBEvent(4212, userId, ccStreamQuality));
        }

        @Override
        public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> soundLevelInfoList) {
            // Same null placeholder; the list of per-stream sound levels travels as the second
            // argument, and the capture level on the next callback travels as a single object.
            postEvent(new MyEBEvent(4241, null, soundLevelInfoList));
        }

        @Override
        public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo soundLevelInfo) {
            postEvent(new MyEBEvent(4242, null, soundLevelInfo));
        }
    };


    /**
     * Named callbacks: the receive notice carries a time, the start result carries a flag plus
     * names, and the answer carries a result string plus names.
     */
    private OnReceiveNamedListener receiveNamedListener = new OnReceiveNamedListener() {

        @Override
        public void onReceived(int time) {
            postEvent(new MyEBEvent(4117, time));
        }
    };

    private OnStartNamedListener startNamedListener = new OnStartNamedListener() {

        @Override
        public void onStartNamedResult(boolean result, ArrayList<String> names) {
            postEvent(new MyEBEvent(4118, result, names));
        }
    };

    private OnAnswerNamedListener answerNamedListener = new OnAnswerNamedListener() {
        @Override
        public void onAnswered(String result, ArrayList<String> names) {
            postEvent(new MyEBEvent(4119, result, names));
        }
    };

    /**
     * Class start and stop post bare codes with no data.
     */
    private OnClassStatusListener classStatusListener = new OnClassStatusListener() {
        @Override
        public void onStart() {
            postEvent(new MyEBEvent(4129));
        }

        @Override
        public void onStop() {
            postEvent(new MyEBEvent(4130));
        }
    };

    private OnFollowUpdateListener followListener = new OnFollowUpdateListener() {
        @Override
        public void onFollow(String userId) {
            postEvent(new MyEBEvent(4131, userId));
        }
    };

    private OnTemplateTypeUpdateListener templateListener = new OnTemplateTypeUpdateListener() {
        @Override
        public void onTemplateUpdate(int current) {
            postEvent(new MyEBEvent(4132, current));
        }
    };

    private OnTeacherDownListener teacherDownListener = new OnTeacherDownListener() {
        @Override
        public void onTeacherDown() {
            postEvent(new MyEBEvent(4135));
        }
    };

    /**
     * Registered on the client, but the body is empty, so playVideoFlag never reaches the
     * subclass.
     */
    private OnTeacherGoListener teacherGoListener = new OnTeacherGoListener() {
        @Override
        public void OnTeacherGo(boolean playVideoFlag) {

        }
    };

    /**
     * onTimer posts the remaining time and the start time as longs; onStop posts a bare code.
     */
    private OnRoomTimerListener roomTimerListener = new OnRoomTimerListener() {
        @Override
        public void onTimer(long left, long startTime) {
            postEvent(new MyEBEvent(4136, left, startTime));
        }

        @Override
        public void onStop() {
            postEvent(new MyEBEvent(4137));
        }
    };

    /**
     * Receives a Vote on start, a timestamp string on stop and a VoteResult on result, each under
     * its own code.
     */
    private OnRollCallListener rollCallListener = new OnRollCallListener() {
        @Override
        public void onStart(Vote vote) {
            postEvent(new MyEBEvent(4144, vote));
        }

        @Override
        public void onStop(String timestamp) {
            postEvent(new MyEBEvent(4145, timestamp));
        }

        @Override
        public void onResult(VoteResult voteResult) {
            postEvent(new MyEBEvent(4146, voteResult));
        }
    };

    private OnLockListener lockListener = new OnLockListener() {
        @Override
        public void onLock(String userId, boolean lock) {
            postEvent(new MyEBEvent(4149, userId, lock));
        }
    };

    private OnRecivePublishError publishErrorListener = new OnRecivePublishError() {
        @Override
        public void onError(String userId, String msg) {
            postEvent(new MyEBEvent(4151, userId, msg));
        }
    };

    /**
     * The interlude signal is posted as the raw JSONObject, so the subclass does any parsing.
     */
    private OnInterludeMediaListener interludeListener = new OnInterludeMediaListener() {
        @Override
        public void onInterlude(JSONObject signal) {
            postEvent(new MyEBEvent(4152, signal));
        }
    };

    private OnVideoControlListener videoControlListener = new OnVideoControlListener() {

        @Override
        public void OnVideoControl(String userId, String type) {
            postEvent(new MyEBEvent(4165, userId, type));
        }
    };

    private OnInterWramMediaListener interWramListener = new OnInterWramMediaListener() {

        @Override
        public void onInterWram(Object signal) {
            postEvent(new MyEBEvent(4166, signal));
        }
    };

    private OnBrainStomListener brainStomListener = new OnBrainStomListener() {
        @Override
        public void onStart(BrainStom brainstom) {
            postEvent(new MyEBEvent(4168, brainstom));
        }

        @Override
        public void onStop(String brainStomId) {
            postEvent(new MyEBEvent(4169, brainStomId));
        }
    };

    /**
     * Ballot stop is not posted; only start and result reach the subclass.
     */
    private OnBallotListener ballotListener = new OnBallotListener() {
        @Override
        public void onStart(Ballot ballot) {
            postEvent(new MyEBEvent(4176, ballot));
        }

        @Override
        public void onStop(String s) {

        }

        @Override
        public void onResult(BallotResult ballotResult) {
            postEvent(new MyEBEvent(4177, ballotResult));
        }
    };

    /**
     * Single-cup and multi-cup awards post different codes with the same SendReward type.
     */
    private OnSendCupListener sendCupListener = new OnSendCupListener() {
        /**
         * 发奖杯
         * @param sendReward sendReward
         */
        @Override
        public void onSendCup(SendReward sendReward) {
            postEvent(new MyEBEvent(4178, sendReward));
        }

        @Override
        public void onSendCups(SendReward sendReward) {
            postEvent(new MyEBEvent(4211, sendReward));
        }
    };

    private OnSendFlowerListener sendFlowerListener = new OnSendFlowerListener() {
        @Override
        public void onSendFlower(SendReward sendReward) {
            postEvent(new MyEBEvent(4179, sendReward));
        }
    };

    /**
     * Publisher stream statistics are forwarded as the CCPublicStream object.
     */
    private OnStreamStatsListener streamStatsListener = new OnStreamStatsListener() {
        @Override
        public void OnStreamStats(CCPublicStream publicStream) {
            postEvent(new MyEBEvent(4180, publicStream));
        }
    };

    private OnAtlasServerListener atlasServerListener = new OnAtlasServerListener() {
        @Override
        public void onAtlasServerDisconnected() {
            postEvent(new MyEBEvent(4181));
        }
    };

    private OnPublishStreamErrListener publishStreamErrListener = new OnPublishStreamErrListener() {
        @Override
        public void publishStreamErr(String msg) {
            postEvent(new MyEBEvent(4182, msg));
        }
    };

    /**
     * Talker audio status is forwarded as a plain int.
     */
    private OnTalkerAudioStatusListener talkerAudioListener = new OnTalkerAudioStatusListener() {
        @Override
        public void OnTalkerAudioStatus(int status) {
            postEvent(new MyEBEvent(4193, status));
        }
    };
    /**
     * The subscribe flag is posted as the event's only argument.
     */
    private OnAllowSubscribeListener allowSubscribeListener = new OnAllowSubscribeListener() {
        @Override
        public void onAllowSubscribe(int flag) {
            postEvent(new MyEBEvent(4197, flag));
        }
    };
    private OnSwitchSpeak switchSpeakListener = new OnSwitchSpeak() {
        @Override
        public void OnSwitchSpeakOn() {
            postEvent(new MyEBEvent(4194));
        }

        @Override
        public void OnSwitchSpeakOff() {
            postEvent(new MyEBEvent(4195));
        }
    };
    /**
     * Posts isDouble under its own code.
     */
    private OnDoubleTeacherListener doubleTeacherListener = new OnDoubleTeacherListener() {
        @Override
        public void isDoubleTeacher(boolean isDouble) {
            postEvent(new MyEBEvent(4184, isDouble));
        }
    };
    /**
     * Draw permission and set-up-teacher flags post separate codes, each with its boolean.
     */
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener = new OnDoubleTeacherIsDrawListener() {
        @Override
        public void DoubleTeacherIsDraw(boolean isDraw) {
            postEvent(new MyEBEvent(4185, isDraw));

        }

        @Override
        public void DoubleTeacherIsSetUpTeacher(boolean isTeacher) {
            postEvent(new MyEBEvent(4192, isTeacher));
        }
    };

    private OnMediaSyncListener mediaSyncListener = new OnMediaSyncListener() {
        @Override
        public void OnMediaSync(JSONObject mediaSyncSignal) {
            postEvent(new MyEBEvent(4196, mediaSyncSignal));
        }
    };
    private OnSwitchOperateListener switchOperateListener = new OnSwitchOperateListener() {

        @Override
        public void onSwitchOperate(final String teacherId) {
            postEvent(new MyEBEvent(4225,teacherId));
        }
    };
    /**
     * PPT refresh info is passed through as the PPTRefreshInfo object.
     */
    private OnUserControlListener userControlListener = new OnUserControlListener() {
        @Override
        public void onRefreshPPt(PPTRefreshInfo pptRefreshInfo) {
            postEvent(new MyEBEvent(4356,pptRefreshInfo));

        }
    };
    /**
     * Only grants reach the subclass. authDraw false is logged and then dropped.
     */
    private CCRoomUserSettingListener roomUserSettingListener = new CCRoomUserSettingListener() {
        @Override
        public void isAllowDraw(String userId, boolean authDraw) {
            Tools.log("userid :" + userId + " , authDraw:" + authDraw);
            if (authDraw) {
                postEvent(new MyEBEvent(4248,userId,authDraw));
            }
        }
    };
    private OnDomSyncListener domSyncListener = new OnDomSyncListener() {

        @Override
        public void onOnDomSync(String userId) {
            postEvent(new MyEBEvent(4215,userId));
        }
    };
    /**
     * The backup variant carries the raw JSONArray of document operations, while the plain dom
     * sync listener above carries only a user id.
     */
    private CCDomSyncBackupListener domSyncBackupListener = new CCDomSyncBackupListener() {

        @Override
        public void onDocDomOperationSync(JSONArray domBackData) {
            postEvent(new MyEBEvent(4213,domBackData));
        }
    };
    private OnPPTTriggerListener pptTriggerListener = new OnPPTTriggerListener() {

        @Override
        public void onPPTTrigger(String userId) {
            postEvent(new MyEBEvent(4224,userId));
        }
    };
    /**
     * Whether join and leave sounds should play is forwarded as a boolean.
     */
    private CCJoinUserInOutSoundListener joinSoundListener = new CCJoinUserInOutSoundListener() {
        @Override
        public void isShowInOutSound(boolean isShow) {
            postEvent(new MyEBEvent(4249,isShow));
        }
    };
    /**
     * Mic line and user list callbacks. Up-mic carries handsUp, invite, cancel, kick and force-out
     * post bare codes, list updates carry CCUser lists, and the placeholder callbacks cast their
     * Object to CCUser.
     */
    private OnNotifyMaiStatusLisnter maiStatusListener = new OnNotifyMaiStatusLisnter() {
        @Override
        public void onUpMai(int handsUp) {
            postEvent(new MyEBEvent(4103, handsUp));
        }

        @Override
        public void onDownMai() {
            postEvent(new MyEBEvent(4104));
        }

        @Override
        public void onInvite() {
            postEvent(new MyEBEvent(4121));
        }

        @Override
        public void onCancel() {
            postEvent(new MyEBEvent(4128));
        }

        @Override
        public void onKickOut() {
            postEvent(new MyEBEvent(4102));
        }

        @Override
        public void onForceOut() {postEvent(new MyEBEvent(4183));}


        @Override
        public void onUpdateBarLeyStatus(ArrayList<CCUser> ccUsers) {
            postEvent(new MyEBEvent(4101, ccUsers));
        }

        @Override
        public void onBarLeyMode(int mode) {
            postEvent(new MyEBEvent(4112, mode));
        }

        @Override
        public void onHandupStatus(String userId, boolean isHandUp) {
            postEvent(new MyEBEvent(4148, userId, isHandUp));
        }

        @Override
        public void onUpdateUserList(ArrayList<CCUser> data) {
            postEvent(new MyEBEvent(4098, data));
        }

        // Hand-up cancellation is received but not posted.
        @Override
        public void OnCancelHandUp(String userId, final String role) {

        }

        @Override
        public void onAddPlaceHolderView(Object obj) {
            // A non-CCUser argument throws ClassCastException here, on whatever thread the client
            // calls back, before postEvent is reached.
            postEvent(new MyEBEvent(4216, (CCUser) obj));
        }
        @Override
        public void onRemovePlaceHolderView(Object obj) {
            postEvent(new MyEBEvent(4217, (CCUser) obj));
        }

    };

    /**
     * Public field registered in setAtlasListeners. Only exits are posted; OnJoinRoomUser does
     * nothing.
     */
    public OnUserRoomStatus onUserRoomStatus = new OnUserRoomStatus() {
        @Override
        public void OnExitRoomUser(CCUserRoomStatus ccUserRoomStatus) {
            postEvent(new MyEBEvent(4357, ccUserRoomStatus));
        }

        @Override
        public void OnJoinRoomUser(CCUserRoomStatus ccUserRoomStatus) {
        }
    };
}
