/*
 * Runs the base screen of a live class room. From roomType it picks a one-to-one or one-to-many
 * layout, sizes the whiteboard to the screen, and wires the menus, the chat and the top video
 * strip; subclasses supply camera release, start requests and the user-list rule. Room events
 * reach onInteractEvent as numbered MyEBEvent codes and are sent on to the top view, the board
 * group and the menus. Document and video placement arrives as JSON DOM messages, from the history
 * request and from live events, and both pass through onDomSync into handleDomSync, while
 * domHistoryMap and streamLocations keep each stream's last placement. For talkers it also drives
 * a Bluetooth pen through scan, connect and practice callbacks, and skipAutoExit is raised before
 * any system screen or picker opens so that leaving for it does not release the camera.
 */
package com.bokecc.room.drag.view.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.AndroidBug5497Workaround;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bumptech.glide.Glide;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.GetAllDialogRequest;
import com.bokecc.room.drag.common.network.PPTRefreshRequest;
import com.bokecc.room.drag.common.utils.AppStateUtils;
import com.bokecc.room.drag.common.utils.PhotoPicker;
import com.bokecc.room.drag.common.utils.RequestTimeComparator;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.listener.HomeKeyReceiver;
import com.bokecc.room.drag.listener.ScreenStateMonitor;
import com.bokecc.room.drag.model.CCViewComparator;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.BoardView;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.CCLowBatteryDialog;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.drawboard.ble.BleLicenseKey;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.interact.FloatLayout;
import com.bokecc.room.drag.view.interact.RollDiceView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.menu.MenuActionListener;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuListener;
import com.bokecc.room.drag.view.menu.MenuStatusListener;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.userlist.UserSelectable;
import com.bokecc.room.drag.view.video.CCPipView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.drag.view.video.widget.PipVideoView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.room.drag.view.widget.CupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.dialog.BottomMenuDialog;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.data.CoordinateInfo;
import com.minobex.blepenlib.exception.BleException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * 房间基类
 */
public abstract class BaseRoomActivity extends CCRoomActivity {

    protected static final String audioKey = "audiokey";
    /**
     * Fixed id under which a video file is added to, and later removed from, the doc menu in
     * handleDocHandler, so only one such entry exists at a time.
     */
    protected static final String videoKey = "videokey";
    /**
     * Type tag of DOM messages whose JSON is kept in domHistoryMap under the message rid, so the
     * placement can be replayed once that stream is subscribed.
     */
    protected static final String videoDoneType = "videoDone";
    /**
     * Type tags handled in handleDomSync: screen share messages go to syncShareScreen, and inset
     * messages move, hide or show the inset area; in one-to-one rooms an inset message also drops
     * the cached insetDone entry.
     */
    protected static final String shareScreenDoneType = "shareScreenDone";
    protected static final String insetDoneType = "insetDone";
    protected static final String backToWhiteBoardType = "backToWhiteBoard";
    // 班级类型
    public static final int CLASS_TYPE_ONE_TO_N = 0;
    /**
     * Chosen in beforeSetContentView when roomType is 1, 2 or 3; every other roomType falls back
     * to CLASS_TYPE_ONE_TO_N.
     */
    public static final int CLASS_TYPE_ONE_TO_ONE = 1;
    /**
     * Asset name opened by playStarSound through the asset manager, so the file must be packaged
     * in the app assets.
     */
    public static final String starSoundFile = "star.mp3";
    /**
     * Preference key that onDisconnect overwrites when the user disconnects the pen from the pen
     * dialog.
     */
    private static final String bleConnectKey = "cc_ble_device_connect";
    /**
     * Request codes matched in onActivityResult: the Bluetooth enable screen retries
     * checkBluetoothAndConnect when it returns RESULT_OK, and both codes clear skipAutoExit on
     * return.
     */
    private static final int requestBluetooth = 13;
    private static final int requestLocationSettings = 111;
    public static final String studentResolution = "student_resolution";
    public static final String teacherResolution = "teacher_resolution";
    protected static final String recordAudioPermission = "android.permission.RECORD_AUDIO";

    /**
     * Created and started in registerScreenListener from onCreate, and stopped in onDestroy.
     */
    protected ScreenStateMonitor screenStateReceiver;

    /**
     * Overwritten in beforeSetContentView with the subclass's simple name, so log lines name the
     * concrete room screen.
     */
    protected String TAG = "SaasBaseRoomActivity";
    // 班级类型
    protected int classType = CLASS_TYPE_ONE_TO_N;
    /**
     * Compared with CCAtlasClient role constants: presenters and assistants get the control
     * variant of the menus, and only talkers get the pen dialogs and pen SDK.
     */
    protected int userRole;

    // 布局关联控件对象
    protected View statusTipLayout;
    protected TextView statusTipText;
    protected CupView cupView;
    protected RollDiceView rollDiceView;
    protected CCTopView topView;
    protected CCPipView pipView;
    protected FloatLayout floatLayoutHelper;

    // 一对一底部菜单控件
    protected MenuLeftView menuLeftView;

    // 一对多底部菜单控件
    protected MenuView menuView;
    protected DocMenuView docMenuView;
    protected CCRoomGroupView roomGroupView;

    // 白板控件及多白板管理类
    protected CCBoardViewGroup boardViewGroup;

    protected CCBoardChatView boardChatView;
    protected SimpleChatView simpleChatView;
    /**
     * Both pen dialogs are looked up only for talkers in initView and stay null for other roles,
     * so each use guards against null.
     */
    private CCSmartPenDialog smartPenDialog;
    private CCLowBatteryDialog lowBatteryDialog;
    /**
     * Stream ids that event 4165 marked with "big"; the list keeps duplicates, and remove drops
     * only the first match.
     */
    protected CopyOnWriteArrayList<String> bigScreenIds = new CopyOnWriteArrayList<>();
    /**
     * Last known place of each stream, keyed by resolveStreamKey: 1 after drag to doc, 2 after
     * double click to doc, 3 after drag back, 5 after double click back; restorePipStream reads it
     * to decide where a stream returns.
     */
    protected ConcurrentHashMap<String, Integer> streamLocations = new ConcurrentHashMap<>();
    protected ImageView backgroundImage;

    // 动态布局参数
    private RelativeLayout rootLayout;

    /**
     * True between onScanStarted and the end of a scan; the dialog's stop and close actions clear
     * it first, which makes onScanFinished ignore the late result.
     */
    private boolean blePenScanning;
    private BleScanHandler bleScanHandler;

    /**
     * Built on the first low battery warning and reused, so repeated warnings never stack dialogs.
     */
    private CommonDialog lowBatteryWarnDialog;

    // 私聊用户
    private CCUser chatTargetUser;
    /**
     * Id of the document shown by showPreviewDoc; deletePreviewDoc clears it, and onLiveStarted
     * removes the preview only while it is set.
     */
    private String previewDocId;

    protected boolean canSpeak = true;
    protected boolean allAllowAudio = true;

    protected boolean audioOn = false;
    protected boolean videoOn = false;
    protected boolean mirrorLocal = true;
    protected boolean frontCamera = true;
    protected final int modeNone = 0;
    protected final int modeAudio = 1;
    protected final int modeVideo = 2;
    protected final int modeAll = 3;

    // 辅助参数
    protected int docLeftMargin, sideWidth, sideHeight, docWidth, docHeight;
    /**
     * Concurrent because it is filled from network callbacks and read when subscribed streams
     * become ready; keyed by stream id (the message rid) with the full DOM message JSON as value.
     */
    protected ConcurrentHashMap<String, String> domHistoryMap = new ConcurrentHashMap<>();
    /**
     * Board width over height; beforeSetContentView and computeOneToOneDocSize switch it to 4:3
     * for roomType 2 and 3, and every size computation multiplies or divides by it.
     */
    protected double docAspectRatio = 1.7777777777777777;
    /**
     * Filled by computeMultiDocSize: the top strip height and the left margin that centres the
     * board, reused for the vote margins on zoom out.
     */
    private int topVideoHeight, docMarginLeft;
    private int pipWidthPx = Tools.dipToPixel(320.0F);
    private int pipHeightPx = Tools.dipToPixel(180.0F);
    /**
     * Board size for the one-to-many layout, capped so the width never exceeds the screen width.
     */
    protected int docWidthPortrait, docHeightPortrait;
    /**
     * Last receive time per document rid, used by applyDocDone to drop docDone messages not newer
     * than one already applied; cleared in onDestroy.
     */
    protected HashMap<String, Long> docLastReceiveTime = new HashMap<>();
    /** Set once the live view has been set up, so that it is set up only once per live. */
    protected boolean pendingPipRestore;
    /** Set when the user was kicked out of the room. */
    protected boolean kickedOut;
    /**
     * Raised before a picker, permission flow or system screen opens so handleScreenOff and onStop
     * keep the camera; cleared when the result comes back, on a denial or when a pen scan starts.
     */
    private boolean skipAutoExit;

    /**
     * Holds the local published stream; a user id equal to its stream's user id is treated as "me"
     * in every DOM and pip handler.
     */
    protected VideoStreamView localStreamView = new VideoStreamView();
    protected boolean recordAudioPermissionFlag = false;
    protected boolean screenShareActive = false;
    protected boolean cameraMuted = false;
    /**
     * Once true, onInteractEvent and refreshAfterUnpublish stop touching views; set on kick-out
     * and in releaseViewData.
     */
    protected boolean activityFinishing = false;

    // 画笔绘制模式
    protected final int docModeNone = 0;
    protected final int docModeOne = 1;
    protected final int docModeTwo = 2;
    protected boolean userListOpen = true;

    /**
     * True only while a practice is running (status 1); pen strokes, time reports and battery
     * warnings are ignored otherwise.
     */
    private boolean penPracticing;
    /**
     * Latest battery percent from the pen SDK; read 500 ms after a connect to decide on the low
     * battery warning.
     */
    private int penBatteryPercent;
    /**
     * One-based place of this user in the mic queue, worked out by updateMicOrder.
     */
    protected int micOrder;
    protected int maiStatus = 0; // 0:无状态   1:排麦中   2:上麦中
    /**
     * Drives the one-to-one menu auto hide; set to null in releaseViewData, so each use checks it
     * first.
     */
    private Handler autoHideHandler = new Handler();
    private boolean autoHideRunning = false;
    private int autoHideCounter = 0;
    /**
     * Kept so the next star sound and onDestroy can release the previous player.
     */
    private MediaPlayer starPlayer;

    /**
     * Only the screen off callback acts; it goes through the same camera release rule as the home
     * and recents keys.
     */
    ScreenStateMonitor.ScreenStateCallback screenStateListener = new ScreenStateMonitor.ScreenStateCallback() {
        @Override
        public void onScreenOn() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOn()");
        }

        @Override
        public void onScreenOff() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOff()");
            handleScreenOff();
        }

        @Override
        public void onUserPresent() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onUserPresent()");
        }
    };

    /**
     * Lets the one-to-many menu ask the subclass whether the user list may be opened.
     */
    private UserSelectable userListCallback = new UserSelectable() {
        @Override
        public boolean isSelectable() {
            return canShowUserList();
        }
    };

    /**
     * Refreshes the board chat view whenever the chat panel opens or closes.
     */
    private ChatView.ChatOpenListener chatBoardListener = new ChatView.ChatOpenListener() {
        @Override
        public void onChatOpenChanged() {
            boardChatView.setBoardChatViewVisiable(BaseRoomActivity.this);
        }
    };

    /**
     * Stores the chosen private chat partner, which onActivityResult and event 4357 read later.
     */
    public ChatView.PrivateUserListener chatUserListener = new ChatView.PrivateUserListener() {
        @Override
        public void onUserSelected(CCUser user) {
            chatTargetUser = user;
        }
    };

    // 菜单无操作超过 10 秒后自动隐藏
    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Ticks once a second while running; the counter goes past 10 on the eleventh tick, so
            // the menu hides about 11 seconds after the last touch reset the counter to 0.
            if (!autoHideRunning) return;
            autoHideCounter++;
            if (autoHideCounter > 10) {
                // Hides the menu and frees its data, then stops the timer, which clears the flag
                // and the counter.
                menuLeftView.setVisibility(View.GONE);
                menuLeftView.releaseViewData();
                stopAutoHideTimer();
            }
            // Re-posting after a stop is undone on the next tick, which returns at once because
            // the running flag is false, so the loop ends there.
            if (autoHideHandler != null) {
                autoHideHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Bound to the board in layoutDocBoard; receives board mode changes, doc list changes and pen
     * related taps.
     */
    private BoardEventHandler boardEventHandler = new BoardEventHandler();

    /**
     * Where the stream now in the pip window came from: 1 for the board, 0 for the top strip, -1
     * after a remote stream is restored.
     */
    protected int pipSource = -1;
    protected boolean pipActive = false;

    /**
     * At most one of these two is set at a time by its requester; requestDocHistory sends the
     * result to the history callback first, else to the data callback, else replays the history
     * itself.
     */
    private DocHistoryCallback docHistoryCallback;
    private DocDataCallback docDataCallback;

    /**
     * When the board asks for one document, a one-shot data callback is installed and the full
     * history is requested; only entries whose rid matches the requested doc id are replayed.
     */
    private DocPaintSuperView.DocIdListener docPaintListener = new DocPaintSuperView.DocIdListener() {
        @Override
        public void onDocRequest(final String docId) {
            setDocDataCallback(new DocDataCallback() {
                @Override
                public void onDocDataLoaded(JSONArray jsonArray, ArrayList<DocPageInfo> docLoadedBeans) {
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Entries are matched by value.rid; an entry without a value object
                            // throws here and is caught below, which still re-enables the document
                            // view.
                            String rid = jsonArray.optJSONObject(i).optJSONObject("value").optString("rid");
                            if (docId.equals(rid)) {
                                // videoDone entries are cached in domHistoryMap so the stream's
                                // placement can be replayed once it is subscribed.
                                if (videoDoneType.equals(((JSONObject) jsonArray.get(i)).optJSONObject("value").optString("type"))) {
                                    String streamId = ((JSONObject) jsonArray.get(i)).optJSONObject("value").optString("rid");
                                    domHistoryMap.put(streamId, jsonArray.getJSONObject(i).toString());
                                }
                                // dataStatus 3 makes onDomSync stamp docDone messages with the
                                // current time, so they pass the newer-than check in applyDocDone.
                                onDomSync(jsonArray.getJSONObject(i).toString(), docLoadedBeans, 3);
                            }
                        }
                        // Presenters and assistants get teacher status back on the board; other
                        // users get document control back only when their own user setting allows
                        // it.
                        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || (atlasClient.getRole() == CCAtlasClient.ASSISTANT && boardViewGroup != null)) {
                            boardViewGroup.setTeacherStatus(atlasClient.getUserIdInPusher(), true, true);
                        } else if (boardViewGroup != null && atlasClient.getUser(atlasClient.getUserIdInPusher()) != null
                                && atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting() != null
                                && atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting().isAllowPPT()) {
                            boardViewGroup.setPptAllowed(true, true);
                        }
                        // The view is re-enabled after replay whether or not a matching entry was
                        // found.
                        boardViewGroup.setDocViewEnabled(docId, true);
                        // Clears itself so a later history request is not sent to this document's
                        // handler again.
                        if (docDataCallback != null) {
                            docDataCallback = null;
                        }
                    } catch (Exception e) {
                        // On parse failure the view is still re-enabled, so the board never stays
                        // locked.
                        boardViewGroup.setDocViewEnabled(docId, true);
                        Log.e(TAG, "getDocData failed " + e.getMessage());
                    }
                }

                @Override
                public void onDocDataFailed() {
                    boardViewGroup.setDocViewEnabled(docId, true);
                }
            });
            // The callback must be set before the request, since the response is routed to
            // whichever callback is set when it arrives.
            requestDocHistory();
        }
    };

    @Override
    public void beforeSetContentView() {
        // Example: roomType 2 gives CLASS_TYPE_ONE_TO_ONE and a 4:3 ratio; roomType 0 or 4 keeps
        // CLASS_TYPE_ONE_TO_N and 16:9.
        classType = (roomType == 1 || roomType == 2 || roomType == 3)
                ? CLASS_TYPE_ONE_TO_ONE : CLASS_TYPE_ONE_TO_N;
        if (roomType == 2 || roomType == 3) {
            docAspectRatio = 1.3333333333333333; // 白板宽高比
        }
        TAG = this.getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_activity_room_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard resize workaround is applied on phones and on tablets without a navigation
        // bar.
        if (!SoftKeyboardUtil.isPad(BaseRoomActivity.this)
                || !SoftKeyboardUtil.checkDeviceHasNavigationBar(BaseRoomActivity.this)) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        // Screen and home key listeners are registered here and unregistered in onDestroy.
        registerScreenListener();
        // Teacher permission starts false for each new room screen; onSetTeacherStatus sets it
        // later.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    /**
     * Fetches the room's full DOM history, document pages and media, then replays or hands it to a
     * pending callback, restores subscribed stream placement and reloads the board drawings.
     */
    public void requestDocHistory() {
        Tools.log(TAG, "getAllView request history data");
        new GetAllDialogRequest(
                atlasClient.getRoomId(),
                atlasClient.getUserId(),
                CCAtlasClient.getInstance().getInteractBean().getLiveId(),
                new GetAllDialogRequest.ResultCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        Tools.log(TAG, "getAllView onSuccess" + response);
                        try {
                            // The response must hold data.docs as an array; a missing key throws
                            // and goes to the catch, which takes the failure path.
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                            JSONArray jsonArray = jsonObject.getJSONArray("docs");
                            // doc_latest_pages holds the current page of each document; when it is
                            // empty docLoadedBeans stays null and applyDocDone uses the
                            // per-operation branches.
                            String docLatestPages = jsonObject.optString("doc_latest_pages");

                            ArrayList<DocPageInfo> docLoadedBeans = null;
                            if (!TextUtils.isEmpty(docLatestPages)) {
                                docLoadedBeans = new Gson().fromJson(docLatestPages,
                                        new TypeToken<List<DocPageInfo>>() {
                                        }.getType());
                            }

                            // Parses docs a second time into beans and sorts them with
                            // CCViewComparator.
                            ArrayList<DomVideoBean> domDocDataList = new Gson().fromJson(
                                    jsonObject.getString("docs"),
                                    new TypeToken<List<DomVideoBean>>() {
                                    }.getType()
                            );
                            Collections.sort(domDocDataList, new CCViewComparator());
                            // Media items are loaded before any replay so docMediaDone data is in
                            // the board when documents open.
                            loadDocMedias(jsonObject);
                            // A success does not clear the callback here; each callback clears its
                            // own field after it is done.
                            if (docHistoryCallback != null) {
                                docHistoryCallback.onDocHistoryLoaded(jsonArray, docLoadedBeans);
                            } else if (docDataCallback != null) {
                                docDataCallback.onDocDataLoaded(jsonArray, docLoadedBeans);
                            } else {
                                // With no callback pending, every entry is replayed with
                                // dataStatus 0, and videoDone entries are also cached by stream
                                // id.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (videoDoneType.equals(((JSONObject) jsonArray.get(i))
                                            .optJSONObject("value")
                                            .optString("type"))) {
                                        String streamId = ((JSONObject) jsonArray.get(i)).optJSONObject("value")
                                                .optString("rid");
                                        domHistoryMap.put(streamId,
                                                jsonArray.getJSONObject(i).toString());
                                    }
                                    onDomSync(jsonArray.getJSONObject(i).toString(), docLoadedBeans, 0);
                                }
                            }

                            // The listener replays cached placements for streams that get ready
                            // after this history arrived.
                            bindSubStreamListener();

                            if (null != topView) {
                                topView.setDomHistoryHashMap(domHistoryMap);
                            }
                            // Drawings are reloaded last, after documents are placed.
                            boardViewGroup.loadDrawHistory();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse error the refresh button is enabled again and the pending
                            // callback gets a failure and is cleared, so the next request starts
                            // clean.
                            boardViewGroup.setAllViewOnRefreshEnable(true);
                            if (docHistoryCallback != null) {
                                docHistoryCallback.onDocHistoryFailed();
                                docHistoryCallback = null;
                            } else if (docDataCallback != null) {
                                docDataCallback.onDocDataFailed();
                                docDataCallback = null;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Tools.log(TAG, errMsg);
                        // Network failure takes the same path as a parse error: refresh enabled,
                        // callback told and cleared.
                        boardViewGroup.setAllViewOnRefreshEnable(true);

                        if (docHistoryCallback != null) {
                            docHistoryCallback.onDocHistoryFailed();
                            docHistoryCallback = null;
                        } else if (docDataCallback != null) {
                            docDataCallback.onDocDataFailed();
                            docDataCallback = null;
                        }
                    }
                });
    }

    /**
     * Builds a local docDone "enlarge" message from the preview document settings and applies it,
     * as if a teacher had opened that document at page 0.
     */
    public void showPreviewDoc() {
        try {
            JSONObject previewDocJson = CCAtlasClient.getInstance().getPreviewDocJson();
            if (null == previewDocJson) {
                return;
            }
            // Only a preview_document_open value of exactly 1 shows the preview; any other value
            // or a missing key returns.
            if (1 != previewDocJson.optInt("preview_document_open")) {
                // 不需要预览
                return;
            }
            // The top strip and board size must be set up before the document is added to the
            // board.
            setupTopAndPip();
            String fileName = previewDocJson.optString("file_name");
            previewDocId = previewDocJson.optString("doc_id");
            int totalPage = previewDocJson.optInt("total_page");
            String url = previewDocJson.optString("url");
            previewDocJson.optString("rooom_id");
            int mode = previewDocJson.optInt("mode");

            // Page info for the one document; applyDocDone finds it by doc id in the list passed
            // below.
            DocPageInfo docLoadedBean = new DocPageInfo();
            docLoadedBean.setDocid(previewDocId);
            docLoadedBean.setFileName(fileName);
            docLoadedBean.setMode(mode);
            docLoadedBean.setPage(0);
            docLoadedBean.setPageTitle(fileName);
            docLoadedBean.setTotalPage(totalPage);
            docLoadedBean.setUrl(url);
            docLoadedBean.setUseSDK(true);
            docLoadedBean.setUserid("YOUR_USER_ID");

            // The position 0, 0, 1, 1 places the document over the whole board area.
            DomVideoBean domVideoBean = new DomVideoBean();
            domVideoBean.setAction("dom_operate_message");
            domVideoBean.setTime(6);
            DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
            valueBean.setOperation("enlarge");
            valueBean.setType("docDone");
            valueBean.setRid(previewDocId);
            valueBean.setMode(0);
            DomVideoBean.ValueBean.DataBean dataBean = new DomVideoBean.ValueBean.DataBean();
            dataBean.setDisplay(3);
            dataBean.setPptDisplay(0);
            DomVideoBean.ValueBean.DataBean.PositionBean positionBean = new DomVideoBean.ValueBean.DataBean.PositionBean();
            positionBean.setTop(0.0);
            positionBean.setLeft(0.0);
            positionBean.setWidth(1.0);
            positionBean.setHeight(1.0);
            positionBean.setzIndex(1);
            dataBean.setPosition(positionBean);
            valueBean.setData(dataBean);
            domVideoBean.setValue(valueBean);
            ArrayList<DocPageInfo> bannerList = new ArrayList<>();
            bannerList.add(docLoadedBean);

            String domStr = new Gson().toJson(domVideoBean);
            // Calls handleDomSync directly, skipping onDomSync, so no receive time is stamped and
            // the view enable step is skipped.
            handleDomSync(domStr, domVideoBean, bannerList, 0);

            // Gives this user document control while the preview is shown; deletePreviewDoc takes
            // it back.
            boardViewGroup.setPptAuth(CCAtlasClient.getInstance().getUserIdInPusher(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the matching "delete" message for the preview document through the normal sync path,
     * takes document control back and forgets the preview id.
     */
    public void deletePreviewDoc() {
        DomVideoBean domVideoBean = new DomVideoBean();
        domVideoBean.setAction("dom_operate_message");
        domVideoBean.setTime(6);
        DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
        valueBean.setOperation("delete");
        valueBean.setType("docDone");
        valueBean.setRid(previewDocId);
        valueBean.setMode(0);
        DomVideoBean.ValueBean.DataBean dataBean = new DomVideoBean.ValueBean.DataBean();
        dataBean.setDisplay(3);
        dataBean.setPptDisplay(0);
        DomVideoBean.ValueBean.DataBean.PositionBean positionBean = new DomVideoBean.ValueBean.DataBean.PositionBean();
        positionBean.setTop(0.0);
        positionBean.setLeft(0.0);
        positionBean.setWidth(1.0);
        positionBean.setHeight(1.0);
        positionBean.setzIndex(1);
        dataBean.setPosition(positionBean);
        valueBean.setData(dataBean);
        domVideoBean.setValue(valueBean);

        String domStr = new Gson().toJson(domVideoBean).toString();
        // dataStatus 2 with a null page list reaches the delete branch of applyDocDone, which
        // removes the document from the board and from the one-to-many doc menu.
        onDomSync(domStr, null, 2);
        boardViewGroup.setPptAuth(CCAtlasClient.getInstance().getUserIdInPusher(), false);
        // Cleared last, since the message above needs the id as its rid.
        previewDocId = null;
    }

    @Override
    public void initData() {
        // The board is laid out before anything touches it; the chat view visibility is then
        // refreshed for the chosen layout.
        layoutDocBoard();
        boardChatView.refreshVisibility(this);
        // Only talkers get pen support; smartPenDialog is assigned in initView for talkers, so
        // this needs initView to have run.
        if (userRole == CCAtlasClient.TALKER) {
            CCPracticeInfo cCPracticeInfo = atlasClient.getInteractBean().getPracticeInfo();
            int status = cCPracticeInfo.getRoomPracticingStatus();//练习当前状态
            int usableStatus = cCPracticeInfo.getStatus();

            if (TextUtils.equals(activity.getPackageName(), "com.bokecc.ccsskt.example")) {
                bleLicense = BleLicenseKey.getBytes();
            }
            // Without a license byte array the pen SDK is never initialised and the pen callbacks
            // stay null.
            if (bleLicense == null) {
                Tools.logw(TAG, "bleLicenseKey is null");
            } else {
                Tools.log(TAG, "have ble permission");
                initPenSdk(bleLicense);
                if (status == 1) {
                    penPracticing = true;
                    // Start time shifted by joinDuration plus one second; the stored start time is
                    // then set to 0, so later reads of this practice info get 0.
                    long startTime = cCPracticeInfo.getStartTime() + joinDuration + 1000L;
                    cCPracticeInfo.setStartTime(0L);
                    boardViewGroup.handlePracticeEvent(status, cCPracticeInfo.getTeacherSubUserId(), startTime, true);
                    boardViewGroup.setPracticeVisible(usableStatus);
                    // When practice is running but not usable (usable status 0), an open pen
                    // dialog is closed.
                    if (usableStatus == 0 && smartPenDialog.isShowing()) {
                        smartPenDialog.dismiss();
                    }
                }
            }
        } else {
            Tools.logw(TAG, "No Bluetooth device access for mRole:" + userRole);
        }
    }

    /**
     * Initialises the pen SDK with the license; only on success are its logs turned off and the
     * stream and connection callbacks built.
     */
    private void initPenSdk(byte[] bleLicenseKey) {
        //SDK初始化
        boolean initStatus = BlePenStreamManager.getInstance().init(activity, bleLicenseKey);
        Tools.logw(TAG, "ble pen init start status:" + initStatus);
        if (initStatus) {
            BlePenStreamManager.getInstance().enableLog(false);
            initListener();
        } else {
            Tools.showToast(R.string.cc_pan_init_fail, true);
        }
    }

    /**
     * Pen callbacks and the current device; mBleDevice is set before each connect attempt and
     * replaced with the connected device on success.
     */
    private BleGattCallback mBleGattCallback;
    private BleDevice mBleDevice;
    private BlePenStreamCallback mBlePenStreamCallback;

    private void initListener() {
        // Each callback is built once and reused for every later connect.
        if (null == mBlePenStreamCallback) {
            mBlePenStreamCallback = new BlePenStreamCallback() {
                @Override
                public void onRemainBatteryAndMemory(int batteryPercent, int memoryPercent, int offlineDataLength) {
                    // The battery value is always stored and shown on the board; the dialog is
                    // updated only while practising.
                    penBatteryPercent = batteryPercent;
                    Tools.log(TAG, "batteryPercent: " + batteryPercent + "%, memoryPercent:" + memoryPercent);
                    if (smartPenDialog != null && penPracticing) {
                        smartPenDialog.updateRemain(batteryPercent, memoryPercent);
                    }
                    boardViewGroup.updatePenBattery(batteryPercent);
                }

                @Override
                public void onNewSession(String hardVersion, String softVersion, String syncNum) {

                }

                @Override
                public void onCoordDraw(CoordinateInfo coordinateInfo) {
                    // Strokes are dropped once the class is not live or the practice ended, so
                    // late pen data never draws on the board.
                    if (!atlasClient.isRoomLive()) {
                        Tools.log(TAG, "onCoordDraw class is already end");
                        return;
                    }
                    if (!penPracticing) {
                        Tools.log(TAG, "onCoordDraw practice is already end");
                        return;
                    }
                    boardViewGroup.onCoordDraw(coordinateInfo);
                }

                @Override
                public void onWarnActiveReport(int warnCode) {
                    Tools.log(TAG, " onWarnActiveReport：" + warnCode + "," + "Thread:" + Thread.currentThread());
                    handleActiveWarn(warnCode);
                }

                @Override
                public void onPenTimeOrPenOffTime(int timeType, long timestamp) {
                    if (!penPracticing) {
                        return;
                    }
                    // Time type 1 reports the pen clock: if it differs from the phone by more than
                    // 60 000 ms it is reset; for example a pen at 12:00:00 and a phone at 12:01:30
                    // differ by 90 s, so the pen clock is reset.
                    if (timeType == 1) {//获取笔的时间
                        long sysTimstamp = System.currentTimeMillis();
                        if (Math.abs(timestamp - sysTimstamp) > 60 * 1000) {//同步时间
                            BlePenStreamManager.getInstance().setPenRTC(sysTimstamp);
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
                        String date = sdf.format(new Date(timestamp));
                        Toast.makeText(activity, date, Toast.LENGTH_SHORT).show();

                    } else if (timeType == 2) {//获取笔的关机时间
                        // Time type 2 reports the pen off time, shown in minutes.
                        Tools.log(TAG, "onPenTimeOrPenOffTime: " + timestamp);
                        Toast.makeText(activity, Tools.getString(R.string.cc_close_phone) + timestamp + " minute", Toast.LENGTH_SHORT).show();
                    }
                }
            };
        }
        if (null == mBleGattCallback) {
            mBleGattCallback = new BleGattCallback() {
                @Override
                public void onStartConnect() {
                    // Reads mBleDevice, which doConnectPen sets before connecting, so the name is
                    // available here.
                    Tools.log(TAG, "正在连接蓝牙点阵笔:" + mBleDevice.getName());
                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    Tools.log(TAG, mBleDevice.getName() + ":onConnectFail");
                    if (smartPenDialog != null) {
                        // State 5 is the one the dialog receives on a failed connect; the same
                        // dialog gets state 1 on disconnect.
                        smartPenDialog.applyState(5, penPracticing);
                    }
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice) {
                    // The room is told the pen is connected ("1"); onDisConnected sends "0".
                    atlasClient.sendBluetoothStatus("1");
                    if (smartPenDialog != null) {
                        smartPenDialog.onConnectSuccess(bleDevice);
                    }
                    boardViewGroup.startPractice();
                    // 记录当前连接的设备对象
                    mBleDevice = bleDevice;
                    if (penPracticing) {
                        Tools.showToast(Tools.getString(R.string.cc_ble_pen_connected));
                    }
                    Tools.log(TAG, mBleDevice.getName() + ":onConnectSuccess");
                    // Puts the pen in real time mode so strokes arrive through onCoordDraw.
                    BlePenStreamManager.getInstance().setRealtimeMode();
                    // The check is delayed 500 ms, giving the pen time to report its battery;
                    // below 20 percent, warning code 5 is raised just like a warning from the pen.
                    boardViewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (penBatteryPercent < 20) {
                                handleActiveWarn(5);
                            }
                        }
                    }, 500);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                    // The toast is skipped while the screen is finishing, but the status and the
                    // board practice state are still reset.
                    if (!isFinishing()) {
                        Tools.showToast(Tools.getString(R.string.cc_ble_pen_disconnected));
                    }
                    atlasClient.sendBluetoothStatus("0");
                    if (smartPenDialog != null) {
                        smartPenDialog.removeDevice(bleDevice);
                        smartPenDialog.applyState(1, penPracticing);
                    }
                    // Practice drawing on the board stops as soon as the pen is gone.
                    boardViewGroup.stopPractice();
                    Tools.log(TAG, "isActiveDisConnected:" + isActiveDisConnected + "    onDisConnected: " + bleDevice.getName());
                }
            };
        }
    }

    /**
     * Shows one low battery dialog for warning code 5 while practising, and forwards every warning
     * to the board while practising; any error is handled and not thrown.
     */
    private void handleActiveWarn(int warnCode) {
        try {
            if (penPracticing && lowBatteryDialog != null && warnCode == 5) {
                // The dialog is built only once, with one button, and reused for later warnings.
                if (lowBatteryWarnDialog == null) {
                    lowBatteryWarnDialog = new CommonDialog();
                    Bundle bundle = lowBatteryWarnDialog.createOneButtonBundle(
                            getString(R.string.cc_pen_low_battery),
                            Tools.getString(R.string.certain),
                            true
                    );
                    lowBatteryWarnDialog.setArguments(bundle);
                }
                // Shown only when it has no dialog yet or is hidden, so repeated warnings never
                // open a second copy.
                if (lowBatteryWarnDialog.getDialog() == null
                        || !lowBatteryWarnDialog.getDialog().isShowing()) {
                    lowBatteryWarnDialog.showInActivity(this);
                }
            }
            if (penPracticing) {
                boardViewGroup.onWarnActiveReport(warnCode);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Connects only to a device not yet connected, after stopping any scan so scan callbacks
     * cannot race the connect.
     */
    private void connectPenDevice(BleDevice bleDevice) {
        //判断当前的连接状态
        boolean isConnected = BlePenStreamManager.getInstance().isConnected(bleDevice);
        if (!isConnected) {
            //取消扫描
            BlePenStreamManager.getInstance().cancelScan();
            //连接蓝牙设备
            doConnectPen(bleDevice);
        } else {
            Tools.logw("QQ", "蓝牙设备 已经连接");
        }
    }

    /**
     * mBleDevice must be set before connect, since the connection callbacks read its name.
     */
    public void doConnectPen(BleDevice bleDevice) {
        mBleDevice = bleDevice;
        BlePenStreamManager.getInstance().connect(bleDevice, mBleGattCallback, mBlePenStreamCallback);
    }

    /**
     * Entry point of the pen connect flow: an already connected pen just re-reports status "1";
     * otherwise Bluetooth must be on and location permission granted before a scan can start.
     */
    public void checkBluetoothAndConnect() {
        if (null != mBleDevice && BlePenStreamManager.getInstance().isConnected(mBleDevice)) {
            atlasClient.sendBluetoothStatus("1");
            return;
        }
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            // A null adapter means the device has no Bluetooth, so the flow stops with a toast.
            Tools.showToast(R.string.cc_pan_check_device, true);
        } else {
            // Both branches open a system screen or permission dialog, so the camera must survive
            // leaving the screen.
            skipAutoExit = true;
            if (!mBtAdapter.isEnabled()) {
                Toast.makeText(this, getString(R.string.cc_saas_please_open_blue), Toast.LENGTH_LONG).show();
                // onActivityResult retries this method when the enable screen returns RESULT_OK.
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, requestBluetooth);
            } else {
                // The permission helper takes over from here; its denial path ends in
                // onBleScanDenied, which clears skipAutoExit.
                LocationPreviewPermissions.requestLocation(BaseRoomActivity.this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to the LocationPreviewPermissions helper so its granted and denied
        // callbacks on this screen run.
        LocationPreviewPermissions.onRequestPermissionsResult(BaseRoomActivity.this, requestCode, grantResults);
    }

    /**
     * The home and recents keys and screen off all lead to handleScreenOff; a long press only
     * logs.
     */
    private void registerScreenListener() {
        screenStateReceiver = new ScreenStateMonitor(BaseRoomActivity.this);
        screenStateReceiver.startMonitoring(screenStateListener);
        AppStateUtils.registerHomeKeyReceiver(BaseRoomActivity.this, new HomeKeyReceiver.HomeKeyListener() {
            @Override
            public void onClick() {
                handleScreenOff();
                Tools.log(TAG, ">>>>>>>>>>>>>>  oid onClick()");
            }

            @Override
            public void onRecentAppsPressed() {
                handleScreenOff();
                Tools.log(TAG, ">>>>>>>>>>>>>>  onSwitchClick");
            }

            @Override
            public void onAssistPressed() {
                Tools.log(TAG, ">>>>>>>>>>>>>>  onLongClick()");
            }
        });
    }

    private void handleScreenOff() {
        // On home, recents or screen off, the camera is released unless a system screen opened
        // by this activity is in front, and only while background running is off.
        if (!skipAutoExit
                && !atlasClient.getInteractBean().isSwitch_background()) {
            releaseCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Tools.log(TAG, "====onPause==进入后台");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The board view group is resumed with the screen; it may be null if onResume runs before
        // initView.
        if (null != boardViewGroup) {
            boardViewGroup.onResume();
        }
    }

    @Override
    public void initView() {
        // Fills the board container with the one-to-one or one-to-many layout, finds all views,
        // and builds the menu, chat and pen listeners.
        rootLayout = (RelativeLayout) findViewById(R.id.cc_room_root_layout);
        FrameLayout mBoardContainer = (FrameLayout) findViewById(R.id.cc_activity_room_board_fl);
        // The inflated layout must contain the ids looked up below; each class type finds its own
        // menu views.
        if (classType == CLASS_TYPE_ONE_TO_ONE) {
            View boardView = getLayoutInflater().inflate(R.layout.cc_activity_room_1v1_layout, null);
            mBoardContainer.addView(boardView);
        } else {
            View boardView = getLayoutInflater().inflate(R.layout.cc_activity_room_1vn_layout, null);
            mBoardContainer.addView(boardView);
        }

        topView = (CCTopView) findViewById(R.id.cc_activity_room_top_video_view);
        topView.setRoomType(roomType);
        topView.setTopViewRoomType(classType);
        pipView = (CCPipView) findViewById(R.id.cc_activity_room_pip_view);

        // FloatLayout places votes and other floating panels; its margins are reset each time the
        // board zooms.
        floatLayoutHelper = new FloatLayout(this, classType);

        if (classType == CLASS_TYPE_ONE_TO_ONE) {
            View topTouchView = findViewById(R.id.topTouchView);
            // Any touch on the top area brings the hidden menu back and restarts the timer, and
            // every touch resets the idle count.
            topTouchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // 顶部区域触摸则显示菜单栏
                    if (menuLeftView.getVisibility() == View.GONE) {
                        menuLeftView.setVisibility(View.VISIBLE);
                        startAutoHideTimer();
                    }
                    autoHideCounter = 0; // 无论菜单可见与否，都重置计数器
                    return false; // 不消费事件
                }
            });
        }

        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);

        statusTipLayout = findViewById(R.id.student_room_status_tip);
        statusTipText = (TextView) findViewById(R.id.student_room_status_tip_tv);
        // roomType 4 shows a different status tip text.
        if (roomType == 4) {
            statusTipText.setText(Tools.getString(R.string.no_meeting_tip));
        }

        cupView = (CupView) findViewById(R.id.room_cup_view);

        rollDiceView = (RollDiceView) findViewById(R.id.roll_dice_view);

        boardChatView = (CCBoardChatView) findViewById(R.id.boardChatView);
        boardChatView.setRoomType(roomType);
        boardViewGroup = (CCBoardViewGroup) findViewById(R.id.cc_activity_room_board_view);
        // Full screen hides the small chat and moves vote panels by the board offset; leaving it
        // restores the chat and the margins of the chosen layout.
        boardViewGroup.setOnZoomClickListener(new CCBoardViewGroup.ZoomListener() {
            @Override
            public void onZoomChange(boolean isFullScreen, int offset, int sideOffset) {
                if (isFullScreen) {
                    if (simpleChatView != null && simpleChatView.getVisibility() == View.VISIBLE) {
                        simpleChatView.setVisibility(View.GONE);
                    }
                    // Example: with offset 40 px and a 10 dp padding of 30 px, the left margin is
                    // 70 and the right margin 40.
                    floatLayoutHelper.setVoteMargins(Tools.dipToPixel(10) + offset, offset, sideOffset);
                } else {
                    if (simpleChatView != null && simpleChatView.getVisibility() == View.GONE) {
                        simpleChatView.setVisibility(View.VISIBLE);
                    }
                    // One-to-one margins leave the side video column; one-to-many margins centre
                    // on the board and sit below the top strip.
                    if (classType == CLASS_TYPE_ONE_TO_ONE) {
                        floatLayoutHelper.setVoteMargins(docLeftMargin, docLeftMargin + sideWidth, Tools.dipToPixel(10));
                    } else {
                        floatLayoutHelper.setVoteMargins(docMarginLeft, docMarginLeft, topView.getTopVideoHeight());
                    }
                }
            }
        });
        boardViewGroup.setStreamViewRoomType(roomType);

        // Bridges menu buttons to the room client, and keeps the local audio, video, mirror and
        // camera flags in step with each call.
        MenuActionListener menuActionListener = new MenuActionListener() {
            @Override
            public long getStartTime() {
                // Only a live room has a start time; a missing or non-numeric live time yields 0.
                try {
                    if (atlasClient.isRoomLive()) {
                        return Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0L;
            }

            @Override
            public String getRoomName() {
                // No room yields an empty name.
                Room room = CCAtlasClient.getInstance().getRoom();
                if (room != null) {
                    return room.getRoomName();
                }
                return "";
            }

            @Override
            public void onMenuStop() {
                onMenuStopRequest();
            }

            @Override
            public void onMenuStart() {
                onMenuStartRequest();
            }

            @Override
            public boolean isVideoOn() {
                return videoOn;
            }

            @Override
            public void setVideoOn(boolean enable) {
                // The client call is made first and the flag after, so isVideoOn follows the last
                // request.
                if (enable) {
                    atlasClient.enableVideo(true);
                    videoOn = true;
                } else {
                    atlasClient.disableVideo(true);
                    videoOn = false;
                }
            }

            @Override
            public boolean isFrontCamera() {
                return frontCamera;
            }

            @Override
            public void setFrontCamera(boolean enable) {
                // The rear camera is never mirrored; switching back to the front camera restores
                // the user's mirror choice.
                if (!enable) {
                    atlasClient.setLocalVideoMirror(false);
                } else {
                    atlasClient.setLocalVideoMirror(mirrorLocal);
                }
                // The camera switches after the mirror is set, so the new camera starts with the
                // right setting.
                atlasClient.switchCamera();
                frontCamera = enable;
            }

            @Override
            public boolean isAudioOn() {
                return audioOn;
            }

            @Override
            public void setAudioOn(boolean enable) {
                if (enable) {
                    atlasClient.enableAudio(true);
                    audioOn = true;
                } else {
                    atlasClient.disableAudio(true);
                    audioOn = false;
                }
            }

            @Override
            public boolean isMirror() {
                return mirrorLocal;
            }

            @Override
            public void setMirror(boolean enable) {
                // The chosen mirror is stored so a later switch to the front camera can restore
                // it.
                atlasClient.setLocalVideoMirror(enable);
                mirrorLocal = enable;
            }

            @Override
            public void onExitRoom() {
                // the menu's exit button leaves the way the back key does (the room's exit dialog)
                onBackPressed();
            }
        };

        // The chat picture picker and picture viewer open other screens, so the camera must not be
        // released when the app is left for them.
        ChatView.ChatOperationListener chatOperationListener = new ChatView.ChatOperationListener() {
            @Override
            public void onPickerOpening() {
                skipAutoExit = true;
            }

            @Override
            public void onPictureClick() {
                skipAutoExit = true;
            }
        };

        // Both layouts share the board's document menu listener.
        MenuListener menuListener = boardViewGroup.getDocMenuListener();
        if (classType == CLASS_TYPE_ONE_TO_ONE) {
            // 1V1布局
            menuLeftView = (MenuLeftView) findViewById(R.id.menu_view_left_1V1);
            // The control variant of the menu is shown to presenters and assistants.
            menuLeftView.setup(activity, userRole == CCAtlasClient.PRESENTER || userRole == CCAtlasClient.ASSISTANT,
                    menuActionListener, menuListener
            );
            menuLeftView.setMicClickStatus(true);
            simpleChatView = (SimpleChatView) findViewById(R.id.simple_chat_view);
            simpleChatView.setVisibility(View.VISIBLE);
            simpleChatView.setChatListener(chatOperationListener);
            // The auto hide timer starts with the one-to-one menu shown.
            startAutoHideTimer();
        } else if (classType == CLASS_TYPE_ONE_TO_N) {
            // 1VN布局
            menuView = (MenuView) findViewById(R.id.menu_view_rl);
            menuView.setVisibility(View.VISIBLE);
            menuView.setRoomType(roomType);
            menuView.setUserListRole(userRole);
            // The one-to-many menu also gets visibility, user list and chat listeners.
            menuView.initMenu(activity, userRole == CCAtlasClient.PRESENTER || userRole == CCAtlasClient.ASSISTANT,
                    menuActionListener, new MenuVisibilityHandler(), userListCallback,
                    chatBoardListener, chatUserListener
            );

            docMenuView = (DocMenuView) findViewById(R.id.menu_view_left);
            docMenuView.setVisibility(View.VISIBLE);
            docMenuView.setup(activity, userRole == CCAtlasClient.PRESENTER || userRole == CCAtlasClient.ASSISTANT, menuListener);
            docMenuView.setListener(new DocMenuView.DocListListener() {
                @Override
                public void onDocListToggled(boolean visible) {

                }

                @Override
                public void onDocSelected(DocListBean dropDoc) {
                    // Type 3 entries are uploaded documents opened by id; any other type shows the
                    // whiteboard.
                    if (dropDoc.getType() != 3) {
                        if (boardViewGroup != null) {
                            boardViewGroup.showWhiteboard(true, false);
                        }
                    } else {
                        if (boardViewGroup != null) {
                            boardViewGroup.openDoc(null, dropDoc.getId(), null, true);
                        }
                    }
                    // The doc list is usable again after any selection.
                    docMenuView.setDocListEnabled(true);
                }

                @Override
                public void onDocListShown() {
                    // Showing the doc list puts the board in document mode and hides the
                    // whiteboard; hiding it reverses both.
                    setBoardMaximized(true);
                }

                @Override
                public void onDocListHidden() {
                    setBoardRestored(true);
                }
            });

            menuView.setChatListener(chatOperationListener);
        }

        // Only talkers get the pen dialogs and their listener.
        if (userRole == CCAtlasClient.TALKER) {
            smartPenDialog = (CCSmartPenDialog) findViewById(R.id.smart_pen_view);
            lowBatteryDialog = (CCLowBatteryDialog) findViewById(R.id.smart_pen_low_battery_view);
            // The dialog's actions map to this screen's scan, connect and disconnect flow.
            smartPenDialog.setListener(new CCSmartPenDialog.SmartPenListener() {
                @Override
                public void onStartScan() {
                    checkBluetoothAndConnect();
                }

                @Override
                public void connectDevice(BleDevice device) {
                    // A running scan is cancelled before connecting; errors from cancel are
                    // handled so the connect still happens.
                    if (blePenScanning) {
                        try {
                            BlePenStreamManager.getInstance().cancelScan();
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                    connectPenDevice(device);
                }

                @Override
                public void onDisconnect() {
                    // The preference is written before the disconnect call.
                    SPUtil.getIntsance().put(bleConnectKey, "bleStr");
                    BlePenStreamManager.getInstance().disconnect(mBleDevice);
                }

                @Override
                public void onClose() {
                    // Clearing the flag first makes the pending onScanFinished ignore its result,
                    // since the user closed the list.
                    if (blePenScanning) {
                        blePenScanning = false;
                        try {
                            BlePenStreamManager.getInstance().cancelScan();
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                }

                @Override
                public void stopScan() {
                    if (blePenScanning) {
                        blePenScanning = false;
                        try {
                            BlePenStreamManager.getInstance().cancelScan();
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears skipAutoExit, since the permission flow is over, and reuses one scan handler for
     * every scan.
     */
    public void startBleScan() {
        skipAutoExit = false;
        if (null == bleScanHandler) {
            bleScanHandler = new BleScanHandler();
        }
        BlePenStreamManager.getInstance().scan(bleScanHandler);
    }

    /** The photo picker, once its permissions are granted (same as showPhotoMenu). */
    public void showPhotoPicker() {
        showPhotoMenu();
    }

    /** The camera permission for pictures was denied for good. */
    public void onCameraDenied() {
        skipAutoExit = false;
        Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT).show();
    }

    /** Same as showPermissionRationale. */
    public void showCameraRationale(PermissionRequest request) {
        showPermissionRationale(request);
    }

    /**
     * The permission flow is over, so the camera rule applies again.
     */
    public void onBleScanDenied() {
        skipAutoExit = false;
        Tools.showToast(R.string.cc_pan_no_permissions_no_find, false);
    }

    /**
     * Starts only when not running, which keeps a second touch from posting a second loop.
     */
    private void startAutoHideTimer() {
        if (!autoHideRunning && autoHideHandler != null && autoHideRunnable != null) {
            autoHideRunning = true;
            autoHideHandler.postDelayed(autoHideRunnable, 1000);
        }
    }

    /**
     * Stopping resets the idle count so the next start counts from zero.
     */
    private void stopAutoHideTimer() {
        if (autoHideRunning) {
            autoHideRunning = false;
            autoHideCounter = 0;
            if (autoHideHandler != null) {
                autoHideHandler.removeCallbacks(autoHideRunnable);
            }
        }
    }

    /**
     * Document mode on and the whiteboard hidden, in that order.
     */
    private void setBoardMaximized(boolean enable) {
        if (boardViewGroup != null) {
            boardViewGroup.enterDocMode(enable);
        }
        if (boardViewGroup != null) {
            boardViewGroup.showWhiteboard(false, false);
        }
    }

    /**
     * Document mode off and the whiteboard shown.
     */
    private void setBoardRestored(boolean enable) {
        if (boardViewGroup != null) {
            boardViewGroup.exitDocMode(enable);
        }
        if (boardViewGroup != null) {
            boardViewGroup.showWhiteboard(true, false);
        }
    }

    /**
     * Sizes the one-to-one board next to a side video column using 20 percent of the width.
     * Example for 1920x1080 with a 30 px padding: side column 384 wide, video 288 high, then 414
     * wide and (288+30)*2 = 636 high; board height 1020 gives a 16:9 width of 1813.
     */
    public void computeOneToOneDocSize() {
        int maxW = DensityUtil.getWidth(this);
        int maxH = DensityUtil.getHeight(this);
        int padding = Tools.dipToPixel(10);

        // The side height is based on the raw width, taken before the padding is added.
        sideWidth = (int) (maxW * 0.2);
        sideHeight = sideWidth * 3 / 4;
        sideWidth += padding;
        sideHeight = (sideHeight + padding) * 2;

        // The board first takes the full height less padding top and bottom.
        docHeight = maxH - padding * 2;
        // Only roomType 1, 2 and 3 set a width here; for other types docWidth keeps its last
        // value.
        if (roomType == 1) {    // 16:9宽屏
            docWidth = docHeight * 16 / 9;
            docAspectRatio = 1.7777777777777777;
        } else if (roomType == 2 || roomType == 3) { // 4:3
            docAspectRatio = 1.3333333333333333;
            docWidth = docHeight * 4 / 3;
        }

        // 宽度边界判断
        int maxWF = maxW - sideWidth - padding * 2;
        // Continuing the example, 1920 - 414 - 60 = 1446 is less than 1813, so the width becomes
        // 1446 and the height 1446*9/16 = 813.
        if (docWidth > maxWF) {
            docWidth = maxWF;
            if (roomType == 1) {
                docHeight = docWidth * 9 / 16;
            } else if (roomType == 2 || roomType == 3) {
                docHeight = docWidth * 3 / 4;
            }
        }
        // The board and side column are centred together: (1920 - 414 - 1446) / 2 = 30 px in the
        // example.
        docLeftMargin = (maxW - sideWidth - docWidth) / 2;
    }

    /**
     * Sizes the one-to-many board below the top strip. Example: screen height 1080, strip 200,
     * bottom padding 60 gives 820 high and (int)(820*16/9) = 1457 wide; on a 1920 wide screen the
     * margin is (1920-1457)/2 = 231.
     */
    private void computeMultiDocSize() {
        topVideoHeight = topView.getTopVideoHeight();
        int screenHeight = DensityUtil.getRealHeight(this).y;
        Tools.log(TAG, "screenHeight:" + screenHeight + ", topMargin:" + topVideoHeight);
        int bottomPadding = 0;
        // The bottom padding is added only on screens at least 1080 px tall.
        if (DensityUtil.getRealHeight(this).y >= 1080) {
            bottomPadding = DensityUtil.dp2px(this, 20);
        }
        docHeightPortrait = screenHeight - topVideoHeight - bottomPadding;
        docWidthPortrait = (int) (docHeightPortrait * docAspectRatio);
        int maxWidth = DensityUtil.getWidth(this);
        // When the width would pass the screen, the width takes the screen width and the height
        // follows from the ratio.
        if (docWidthPortrait > maxWidth) {
            docWidthPortrait = maxWidth;
            docHeightPortrait = (int) (maxWidth / docAspectRatio);
        }
        docMarginLeft = (maxWidth - docWidthPortrait) / 2;
    }

    /**
     * Sets up the board with sizes for the current class type and binds the board event handler;
     * both initData and setupTopAndPip depend on the sizes worked out here.
     */
    public void layoutDocBoard() {
        if (classType == CLASS_TYPE_ONE_TO_ONE) {
            computeOneToOneDocSize();
            // Vote panels sit inside the board edges, clear of the side video column, 10 dp from
            // the top.
            floatLayoutHelper.setVoteMargins(
                    docLeftMargin, sideWidth + docLeftMargin, Tools.dipToPixel(10));
            boardViewGroup.setupBoard(
                    activity, userRole,
                    true, docWidth, docHeight,
                    docAspectRatio, docPaintListener
            );
            // The pen dialogs match the board width and left margin.
            int dialogWidth = docWidth;
            if (smartPenDialog != null) {
                smartPenDialog.setNormalWidth(dialogWidth, docLeftMargin);
            }
            if (lowBatteryDialog != null) {
                lowBatteryDialog.setNormalWidth(dialogWidth, docLeftMargin);
            }
        } else if (classType == CLASS_TYPE_ONE_TO_N) {
            // 1vN
            int topMargin = topView.getTopVideoHeight();
            int screenHeight = DensityUtil.getRealHeight(this).y;
            Tools.log(TAG, "screenHeight:" + screenHeight + ", topMargin:" + topMargin);
            int bottomPadding = 0;
            if (DensityUtil.getRealHeight(this).y >= 1080) {
                bottomPadding = DensityUtil.dp2px(this, 20);
            }
            // Example: screen 1280 wide and 1080 high, top 200, bottom padding 60: 880 available,
            // 820 high, 1457 wide; that is too wide, so height (int)(1280/(16/9)) = 720 and
            // padding (880-720)/2 = 80.
            int availableHeight = screenHeight - topMargin;
            int boardHeight = availableHeight - bottomPadding;
            int boardWidth = (int) (boardHeight * docAspectRatio);
            int screenWidth = DensityUtil.getWidth(this);
            int verticalPadding;
            if (boardWidth > screenWidth) {
                boardHeight = (int) (screenWidth / docAspectRatio);
                verticalPadding = (availableHeight - boardHeight) / 2;
                boardWidth = screenWidth;
            } else {
                // A board that fits the width gets no extra padding.
                verticalPadding = 0;
            }
            boardViewGroup.setupBoard(
                    activity, userRole, false, boardWidth, boardHeight,
                    docAspectRatio, docPaintListener
            );
            // The same padding is put on top and bottom of the root so the capped board is centred
            // vertically.
            rootLayout.setPadding(0, verticalPadding, 0, verticalPadding);
        }
        // 完成初始化后绑定事件句柄
        boardViewGroup.bindActivity(activity, boardEventHandler);
    }

    /**
     * Applies a teacher permission change to the stored preference, the top strip and board
     * clickability, and in one-to-many rooms to the doc menu and user list; errors are logged, not
     * thrown.
     */
    public void onSetTeacherStatus(String userId, boolean allow) {
        try {
            SPUtil.getIntsance().put("setTeacherPermission", allow);
            topView.updateStreamSetting(userId, allow, false, 4);
            boardViewGroup.setViewClickable(allow);
            if (classType == CLASS_TYPE_ONE_TO_N) {
                if (docMenuView != null) {
                    docMenuView.setAuthTeacher(allow);
                }
                if (menuView != null) {
                    menuView.refreshUserList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a draw permission change: the user list refreshes in one-to-many rooms, and the draw
     * button changes only when the change is for this user.
     */
    public void updateDrawAuth(String userId, boolean allow) {
        try {
            boolean isSelf = TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher());
            if (classType == CLASS_TYPE_ONE_TO_ONE) {
                if (isSelf && menuLeftView != null) {
                    menuLeftView.setAuthDraw(allow);
                }
            } else if (classType == CLASS_TYPE_ONE_TO_N) {
                if (menuView != null) {
                    menuView.refreshUserList();
                }
                if (isSelf && docMenuView != null) {
                    docMenuView.setAuthDraw(allow);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as updateDrawAuth, for the document page control permission.
     */
    public void updatePptTrigger(String userId, boolean allow) {
        boolean isSelf = TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher());
        if (classType == CLASS_TYPE_ONE_TO_ONE) {
            if (isSelf && menuLeftView != null) {
                menuLeftView.setPPTTrigger(allow);
            }
        } else if (classType == CLASS_TYPE_ONE_TO_N) {
            if (menuView != null) {
                menuView.refreshUserList();
            }
            if (isSelf && docMenuView != null) {
                docMenuView.setPPTTrigger(allow);
            }
        }
    }

    /**
     * Offers camera or album for a board picture; before the live starts it only shows a toast.
     */
    public void showPhotoMenu() {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live));
            return;
        }
        // Raised before the menu opens, since both choices leave for another screen;
        // onActivityResult clears it.
        skipAutoExit = true;
        List<String> menuItems = new ArrayList<>();
        menuItems.add(Tools.getString(R.string.cc_saas_take_photo));
        menuItems.add(Tools.getString(R.string.cc_saas_photo_album));
        new BottomMenuDialog(this, menuItems, true)
                .setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String item, int position) {
                        if (position == 0) {
                            // Local video is turned off while the system camera is in use;
                            // onActivityResult turns it back on if videoOn is still set.
                            CCAtlasClient.getInstance().disableVideo(false);
                            PhotoPicker.openCamera(BaseRoomActivity.this, 2);
                        } else if (position == 1) {
                            PhotoPicker.openAlbum(BaseRoomActivity.this, 1);
                        }
                    }
                });
    }

    /**
     * Places the top strip and sizes the board for the current layout, links the pip callbacks,
     * and applies the room background; any failure is logged and the layout left as is.
     */
    public void setupTopAndPip() {
        FrameLayout.LayoutParams params = null;
        try {
            if (classType == CLASS_TYPE_ONE_TO_ONE) {
                // roomType 3 gets a zero-height side strip in the one-to-one layout; other types
                // get the full side size, both aligned right at the board margin.
                if (topView != null && roomType != 3) {
                    params = new FrameLayout.LayoutParams(sideWidth, sideHeight);
                    params.gravity = Gravity.RIGHT;
                    params.rightMargin = docLeftMargin;
                } else if (topView != null) {
                    params = new FrameLayout.LayoutParams(sideWidth, 0);
                    params.gravity = Gravity.RIGHT;
                    params.rightMargin = docLeftMargin;
                }
                // Placeholder teacher and student entries are added to the top strip.
                CCUser teacher = new CCUser();
                teacher.setUserRole(CCAtlasClient.PRESENTER);
                CCUser student = new CCUser();
                student.setUserRole(CCAtlasClient.TALKER);
                topView.addUser(teacher);
                topView.addUser(student);
                Tools.log(TAG, "W_DOC:" + docWidth + ", H_DOC:" + docHeight);
                // A zero size means layoutDocBoard has not run yet, so the size is worked out here
                // first.
                if (docWidth == 0 || docHeight == 0) {
                    computeOneToOneDocSize();
                }
                Tools.log(TAG, "W_DOC:" + docWidth + ", H_DOC:" + docHeight);
                boardViewGroup.setBoardSize(docWidth, docHeight);
                // The board's parent is expected to be a LinearLayout, since its params are cast
                // to that type.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) boardViewGroup.getLayoutParams();
                layoutParams.leftMargin = docLeftMargin;
                boardViewGroup.setLayoutParams(layoutParams);
                boardViewGroup.setVisibility(View.VISIBLE);
            } else if (classType == CLASS_TYPE_ONE_TO_N) {
                computeMultiDocSize();
                floatLayoutHelper.setVoteMargins(docMarginLeft, docMarginLeft, topView.getTopVideoHeight());
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topView.getTopVideoHeight());
                params.gravity = Gravity.CENTER_HORIZONTAL;
                boardViewGroup.setBoardSize(docWidthPortrait, docHeightPortrait);
                boardViewGroup.setVisibility(View.VISIBLE);
            }
            // If neither layout branch ran, params stays null and is still applied.
            applyLayoutParams(topView, params);
            topView.setOnPipTopVideoListerening(new CCTopView.OnPipTopVideoListener() {
                @Override
                public void onPipTopVideo(VideoStreamView view, int position) {
                    try {
                        switchStreamToPip(view);
                    } catch (Exception e) {
                        Tools.handleException(e);
                    }
                }
            });
            // Only users who are neither presenter nor assistant can restore a stream from the pip
            // window.
            if (CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER && CCAtlasClient.ASSISTANT != CCAtlasClient.getInstance().getRole()) {
                pipView.setOnRestorePipListerening(new CCPipView.OnRestorePipListener() {
                    @Override
                    public void onRestorePip(PipVideoView view) {
                        try {
                            restorePipStream(view);
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                });
            }
            CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
            String roomBackgroundUrl = interactBean.getRoomBackgroundUrl();
            String roomBackgroundColor = interactBean.getRoomBackgroundColor();
            // The background is set only when both a colour and an image url are present.
            if (!TextUtils.isEmpty(roomBackgroundColor) && !TextUtils.isEmpty(roomBackgroundUrl)) {
                backgroundImage.setBackgroundColor(Color.parseColor(roomBackgroundColor));
                Glide.with(activity).load(roomBackgroundUrl).into(backgroundImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the params and always makes the view visible.
     */
    public void applyLayoutParams(View view, ViewGroup.MarginLayoutParams params) {
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Moves a stream from the top strip or the board into the pip window; only talkers can do
     * this, and at most one stream is shown there at a time.
     */
    public void switchStreamToPip(VideoStreamView streamVideoView) {
        if (CCAtlasClient.getInstance().getRole() != CCAtlasClient.TALKER) {
            return;
        }
        // Empty tiles without a user name are ignored.
        if (TextUtils.isEmpty(streamVideoView.getUserName())) {
            return;
        }
        PipVideoView pipVideoView = pipView.getPipVideoView();
        // Without a pip view the active flag is cleared, so the checks below treat the window as
        // empty.
        if (pipVideoView == null) {
            pipActive = false;
        }
        // Tapping the stream already in pip changes nothing.
        if (pipActive && streamVideoView.getUserId() != null && streamVideoView.getUserId().equals(pipVideoView.getUserId())) {
            return;
        }
        // A different stream already in pip is sent back to its place first.
        if (pipActive) {
            restorePipStream(pipView.getPipVideoView());
        }
        boardViewGroup.setStreamVideoState(true, streamVideoView.getUserId());

        streamVideoView.setShowPipTip(true);
        pipActive = true;
        // The local stream is moved as a view object rather than through a subscription, then the
        // method returns.
        if (localStreamView.getStream() != null &&
                streamVideoView.getUserId() != null && streamVideoView.getUserId().equals(localStreamView.getStream().getUserId())) {
            if (localStreamView.getLocalVideoLocation() == 1) {
                //到白板的
                boardViewGroup.setVideoStreamIndex(localStreamView, 2);
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 12);
                pipSource = 1;
            } else {
                //到面板的
                topView.setPipUpdate(true);
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 12);
                pipSource = 0;
            }
            pipView.showStream(localStreamView, 0, 0, Tools.dipToPixel(280), Tools.dipToPixel(157));
            return;
        }
        // A remote tile without a stream cannot be moved, so the active flag is reset.
        if (streamVideoView.getStream() == null) {
            pipActive = false;
            return;
        }
        SubscribeRemoteStream stream;
        // Location 1 means the stream is on the board; otherwise it is looked up in the top
        // strip's subscriptions.
        if (streamVideoView.getLocalVideoLocation() == 1) {
            //到白板的
            stream = boardViewGroup.getSubscribeRemoteStream(streamVideoView.getStream().getStreamId());
            pipSource = 1;
        } else {
            //到面板的
            stream = topView.getAllSubscribeRemoteStream().get(streamVideoView.getStream().getStreamId());
            pipSource = 0;
        }
        // A stream not found in its source leaves the window as it was.
        if (stream == null) {
            return;
        }
        if (pipSource == 1) {
            boardViewGroup.setRemoteStreamIndex(stream, 2);
            topView.updateStreamPermission(stream.getUserId(), true, 12);
        } else {
            topView.setPipUpdate(true);
            topView.updateStreamPermission(stream.getUserId(), true, 12);
        }
        // The pip window is 280 by 157 dp at the top left.
        pipView.showRemoteStream(stream, 0, 0, Tools.dipToPixel(280), Tools.dipToPixel(157));
    }

    /**
     * Puts the stream in the pip window back where streamLocations says it was, to the board for
     * 1, 2 or 4 and to the top strip otherwise, and clears the pip state.
     */
    public void restorePipStream(PipVideoView view) {
        if (view == null) {
            return;
        }
        boardViewGroup.setStreamVideoState(false, view.getUserId());
        pipActive = false;
        // Missing map entries throw on intValue and keep the default 3, which sends the stream to
        // the top strip.
        int streamLocation = 3;
        try {
            streamLocation = streamLocations.get(view.getUserId()).intValue();
        } catch (Exception e) {
            Tools.log("默认是top");
        }
        // The local stream is handled by view and returns early; pipSource records where it went.
        if (localStreamView.getStream() != null
                && view.getUserId().equals(localStreamView.getStream().getUserId())) {
            //本人自己
            if (streamLocation != 1 && streamLocation != 2 && streamLocation != 4) {
                topView.setPipUpdate(true);
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 12);
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
                pipSource = 0;
            } else {
                // 本地流 回到白板
                if (localStreamView.getTexture() == null) {
                    // The surface of the pip view is reused if the local view has none.
                    localStreamView.setTexture(view.getStreamVideoViewSurfaceView());
                }
                boardViewGroup.setVideoStreamRect(localStreamView, 2, 0.0, 0.0, 0.0, 0.0);
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 12);
                pipSource = 1;
            }
            pipView.hideStream(localStreamView);
            return;
        }
        // Remote streams come from the pip view's own subscription; none means nothing to restore.
        SubscribeRemoteStream stream = pipView.getPipVideoView().getSubscribeRemoteStream();
        if (stream == null) {
            return;
        }
        // The pip window is released before the stream is placed elsewhere.
        pipView.release();
        if (streamLocation != 1 && streamLocation != 2 && streamLocation != 4) {
            topView.setPipUpdate(true);
            topView.updateStreamPermission(stream.getUserId(), false, 12);
            topView.updateStreamPermission(stream.getUserId(), false, 10);
        } else {
            boardViewGroup.setRemoteStreamRect(stream, 2, 0.0, 0.0, 0.0, 0.0);
            topView.updateStreamPermission(stream.getUserId(), false, 12);
        }
        // Remote restores always end with no pip source.
        pipSource = -1;
    }

    /**
     * Central handler for room events; each code reads its own obj, obj2 and obj3 types by cast,
     * and any cast or view error is caught at the end so one bad event cannot stop the rest.
     */
    @Override
    public void onInteractEvent(MyEBEvent event) {
        try {
            // Three frequent codes are kept out of the log.
            if (event.what != 4097 && event.what != 4469 && event.what != 4212) {
                Tools.log("onInteractEvent", "" + Tools.intToHex(event.what));
            }
            // Events after a kick-out or release are ignored, since views may already be gone.
            if (activityFinishing) {
                Tools.loge("onInteractEvent", "activity is finishing");
                return;
            }
            switch (event.what) {
                case 1:
                    RoomUtils.showToast((String) event.obj);
                    // 不中断，继续执行 4097 的处理
                case 4097:
                    if (topView != null) {
                        topView.refreshViews();
                    }
                    if (menuView != null) {
                        menuView.setAuditorNumNum((Integer) event.obj2);
                    }
                    break;
                // Chat messages go to the menu and board chat in one-to-many rooms, and to the
                // small chat in one-to-one rooms.
                case 4096:
                    if (classType == CLASS_TYPE_ONE_TO_N) {
                        menuView.addChatMessage((ChatEntity) event.obj);
                        boardChatView.addChatEntity((ChatEntity) event.obj);
                    } else if (classType == CLASS_TYPE_ONE_TO_ONE) {
                        simpleChatView.addChatEntity((ChatEntity) event.obj);
                    }
                    break;
                // A user list change refreshes every list view that exists for the layout, then
                // the top strip and the board.
                case 4098:
                    if (classType == CLASS_TYPE_ONE_TO_ONE) {
                        if (menuLeftView != null) {
                            menuLeftView.refreshUserList();
                        }
                    } else if (classType == CLASS_TYPE_ONE_TO_N) {
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                        if (roomGroupView != null) {
                            roomGroupView.notifyDataSetChanged();
                        }
                    }
                    if (topView != null) {
                        topView.notifyDataSetChanged();
                    }
                    if (boardViewGroup != null) {
                        boardViewGroup.notifyDataSetChanged();
                    }
                    break;
                case 4101: {
                    //更新麦序
                    ArrayList<CCUser> ccUsers = (ArrayList<CCUser>) event.obj;
                    // The queue order is worked out only while this user is waiting in the queue
                    // (maiStatus 1); user lists still refresh.
                    if (maiStatus == 1) {
                        updateMicOrder(ccUsers);
                    }
                    if (classType == CLASS_TYPE_ONE_TO_N) {
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                        if (roomGroupView != null) {
                            roomGroupView.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 4102:
                    // Both flags are set before the dialog so no later event runs during exit.
                    activityFinishing = true;
                    kickedOut = true;
                    showExitDialogOneBtn(Tools.getString(R.string.cc_saas_kick_out_room));
                    break;
                case 4116:
                    // The dialog is shown first, then the local stream is unpublished.
                    showExitDialogOneBtn(Tools.getString(R.string.cc_stream_error));
                    unpublishLocalStream();
                    break;
                case 4120:
                    showExitDialogOneBtn(Tools.getString(R.string.cc_saas_user_dead_line));
                    break;
                case 4129: {
                    // The live start is broadcast locally before the menus and board are updated.
                    Intent intent = new Intent("start_live_action");
                    localBroadcastManager.sendBroadcast(intent);
                    onLiveStarted();
                    break;
                }
                case 4130: {
                    Intent liveIntent = new Intent("end_live_action");
                    localBroadcastManager.sendBroadcast(liveIntent);
                    statusTipText.setText("直播已结束，感谢观看！");
                    onLiveEnded();
                    break;
                }
                // obj is the user id, obj2 and obj3 the new flags; the top strip and the board
                // tile are updated, the all-allow-audio flag is read again, and this user's own
                // mic state is stored in audioOn.
                case 4133: {
                    if (topView != null) {
                        topView.updateStreamSetting((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 0);
                    }
                    if (boardViewGroup != null && boardViewGroup.findStreamVideoView((String) event.obj) != null) {
                        boardViewGroup.findStreamVideoView((String) event.obj).initState();
                    }
                    if (boardViewGroup != null && boardViewGroup.hasStreamVideoView((String) event.obj)) {
                        boardViewGroup.setRemoteStreamState((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 0);
                    }
                    allAllowAudio = CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio();
                    if (classType == CLASS_TYPE_ONE_TO_ONE) {
                        // Only non-teacher users have their mic button locked by the room wide
                        // setting.
                        if (userRole != CCAtlasClient.PRESENTER && userRole != CCAtlasClient.ASSISTANT) {
                            menuLeftView.setMicClickStatus(allAllowAudio);
                        }
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            audioOn = (Boolean) event.obj2;
                            menuLeftView.setMicStatus(audioOn);
                        }
                    } else if (classType == CLASS_TYPE_ONE_TO_N) {
                        if (userRole != CCAtlasClient.PRESENTER && userRole != CCAtlasClient.ASSISTANT) {
                            menuView.setMicClickStatus(allAllowAudio);
                        }
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            audioOn = (Boolean) event.obj2;
                            menuView.setMicStatus(audioOn);
                        }
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                    }
                    if (boardViewGroup != null) {
                        boardViewGroup.notifyDataSetChanged();
                    }
                    break;
                }
                // Same as the audio case for the camera: when the event is for this user, videoOn
                // and the camera button follow obj2.
                case 4134: {
                    topView.updateStreamSetting((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 1);
                    if (boardViewGroup.findStreamVideoView((String) event.obj) != null) {
                        boardViewGroup.findStreamVideoView((String) event.obj).initState();
                    }
                    if (boardViewGroup.hasStreamVideoView((String) event.obj)) {
                        boardViewGroup.setRemoteStreamState((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 1);
                    }
                    if (classType == CLASS_TYPE_ONE_TO_ONE) {
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            videoOn = (Boolean) event.obj2;
                            menuLeftView.setCameraStatus(videoOn);
                        }
                    } else if (classType == CLASS_TYPE_ONE_TO_N) {
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            videoOn = (Boolean) event.obj2;
                            menuView.setCameraStatus(videoOn);
                        }
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                    }
                    if (boardViewGroup != null) {
                        boardViewGroup.notifyDataSetChanged();
                    }
                    break;
                }
                // Updates the top strip with setting code 2 and refreshes the one-to-many user
                // list.
                case 4147:
                    topView.updateStreamSetting((String) event.obj, (Boolean) event.obj2, false, 2);
                    if (classType == CLASS_TYPE_ONE_TO_N && menuView != null) {
                        menuView.refreshUserList();
                    }
                    break;
                // obj3 of the update is true when the event is for this user.
                case 4149:
                    topView.updateStreamSetting((String) event.obj, (Boolean) event.obj2,
                            atlasClient.getUserIdInPusher().equals(event.obj), 3);
                    break;
                // Video document messages go to the board, and their init and close handlers to
                // the doc menu.
                case 4152:
                    boardViewGroup.handleVideoDocMessage("", (JSONObject) event.obj);
                    handleDocHandler((JSONObject) event.obj);
                    break;
                case 4153:
                    // A teacher permission event updates the top strip and board clickability
                    // without the preference and menu work of onSetTeacherStatus.
                    topView.updateStreamSetting((String) event.obj, (Boolean) event.obj2, false, 4);
                    boardViewGroup.setViewClickable((Boolean) event.obj2);
                    boardViewGroup.setViewClickable((Boolean) event.obj2);
                    if (classType == CLASS_TYPE_ONE_TO_N && menuView != null) {
                        menuView.refreshUserList();
                    }
                    break;
                case 4165: {
                    String streamId = (String) event.obj;
                    // obj2 equal to "big" adds the stream id; any other value removes one entry.
                    if (((String) event.obj2).equals("big")) {
                        bigScreenIds.add(streamId);
                    } else {
                        bigScreenIds.remove(streamId);
                    }
                    break;
                }
                case 4178: {
                    if (classType == CLASS_TYPE_ONE_TO_N) {
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                        if (roomGroupView != null) {
                            roomGroupView.notifyDataSetChanged();
                        }
                    }
                    // Reward events show the cup with the user's name to everyone but inspectors.
                    SendReward sendReward = (SendReward) event.obj;
                    String reward = sendReward.getUserName();
                    if (userRole != CCAtlasClient.INSPECTOR) {
                        cupView.showCup(reward);
                    }
                    topView.updateStreamPermission(sendReward.getUserId(), true, 7);
                    if (null != boardViewGroup) {
                        boardViewGroup.notifyDataSetChanged();
                    }
                    break;
                }
                case 4182:
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_stop) + event.obj);
                    break;
                case 4183:
                    unpublishLocalStream();
                    showExitDialogOneBtn(Tools.getString(R.string.cc_saas_force_out_room));
                    break;
                case 4196:
                    boardViewGroup.handleBoardMessage((JSONObject) event.obj);
                    break;
                case 4201:
                    showExitDialogOneBtn(Tools.getString(R.string.cc_saas_line_optimize_fail));
                    break;
                // A user switch goes to the menu, which presenters and assistants then sync in
                // one-to-many rooms.
                case 4209:
                    if (menuView != null) {
                        menuView.onUserSwitched((String) event.obj);
                    }
                    if (classType == CLASS_TYPE_ONE_TO_N && menuView != null
                            && (userRole == CCAtlasClient.PRESENTER || userRole == CCAtlasClient.ASSISTANT)) {
                        menuView.syncMenu();
                    }
                    topView.updateStreamPermission((String) event.obj, true, 8);
                    break;
                case 4210:
                    if (classType == CLASS_TYPE_ONE_TO_N && menuView != null) {
                        menuView.refreshUserList();
                    }
                    break;
                case 4211: {
                    if (classType == CLASS_TYPE_ONE_TO_N) {
                        menuView.refreshUserList();
                    }
                    // Same as the named reward case, but the cup shows no name.
                    SendReward sendreward = (SendReward) event.obj;
                    if (userRole != CCAtlasClient.INSPECTOR) {
                        cupView.showCup("");
                    }
                    topView.updateStreamPermission(sendreward.getUserId(), true, 7);
                    if (null != boardViewGroup) {
                        boardViewGroup.notifyDataSetChanged();
                    }
                    break;
                }
                // A batch of DOM operations, each replayed with dataStatus 2.
                case 4213:
                    onDocDomOperationSync((JSONArray) event.obj);
                    break;
                // A single live DOM message, replayed with dataStatus 1.
                case 4215:
                    onDomSync((String) event.obj, null, 1);
                    break;
                case 4216: {
                    CCUser user = (CCUser) event.obj;
                    if (user != null && topView != null) {
                        topView.addUser(user);
                    }
                    break;
                }
                case 4217: {
                    CCUser user = (CCUser) event.obj;
                    if (user != null && topView != null) {
                        topView.removeUser(user);
                    }
                    break;
                }
                case 4224:
                    boardViewGroup.handleStreamMessage((String) event.obj);
                    break;
                case 4227:
                    if (classType == CLASS_TYPE_ONE_TO_N && menuView != null) {
                        menuView.updateUserState((String) event.obj, (Boolean) event.obj2);
                    }
                    break;
                case 4228:
                    // Draw permission with true as the board's third argument; the other draw
                    // permission case below passes false.
                    try {
                        String userId = String.valueOf(event.obj);
                        boolean allow = (Boolean) event.obj2;
                        updateDrawAuth(userId, allow);
                        boardViewGroup.setDrawAuth(userId, allow, true);
                    } catch (Exception e) {
                        Tools.handleException(TAG, e);
                    }
                    break;
                // Teacher status event: this screen's view updates run first, then the board.
                case 4229: {
                    String userId = String.valueOf(event.obj);
                    boolean allow = (Boolean) event.obj2;
                    onSetTeacherStatus(userId, allow);
                    boardViewGroup.setTeacherStatus(userId, allow, false);
                    break;
                }
                case 4230: {
                    String userId = String.valueOf(event.obj);
                    boolean allow = (Boolean) event.obj2;
                    updatePptTrigger(userId, allow);
                    boardViewGroup.setPptAuth(userId, allow);
                    break;
                }
                case 4231:
                    showExitDialogOneBtn(Tools.getString(R.string.cc_stream_disconnected));
                    unpublishLocalStream();
                    break;
                case 4232:
                    try {
                        // Inspectors ignore practice status; status 1 also updates whether
                        // practice is usable and closes the pen dialog when it is not.
                        if (userRole != CCAtlasClient.INSPECTOR) {
                            int status = (Integer) event.obj;
                            int usableStatus = (Integer) event.obj3;
                            setPracticeStatus(status);
                            if (status == 1) {
                                boardViewGroup.setPracticeVisible(usableStatus);
                                if (usableStatus == 0 && smartPenDialog.isShowing()) {
                                    smartPenDialog.dismiss();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Tools.handleException(TAG, e);
                    }
                    break;
                case 4240:
                    if (topView != null) {
                        topView.notifyDataSetChanged();
                    }
                    if (boardViewGroup != null) {
                        boardViewGroup.notifyDataSetChanged();
                    }
                    break;
                case 4241:
                    if (topView != null) {
                        // Sound levels for many streams go to the top strip as a list, and a
                        // single one as an info object.
                        List list = (List) event.obj2;
                        topView.updateSoundLevels(list);
                    }
                    break;
                case 4242:
                    if (topView != null) {
                        CCStreamSoundLevelInfo infos = (CCStreamSoundLevelInfo) event.obj2;
                        topView.updateSoundLevel(infos);
                    }
                    break;
                case 4248:
                    try {
                        String userId = String.valueOf(event.obj);
                        boolean allow = (Boolean) event.obj2;
                        updateDrawAuth(userId, allow);
                        boardViewGroup.setDrawAuth(userId, allow, false);
                    } catch (Exception e) {
                        Tools.handleException(TAG, e);
                    }
                    break;
                case 4249:
                    // The star sound plays only when obj is true.
                    if ((Boolean) event.obj) {
                        playStarSound();
                    }
                    break;
                case 4356: {
                    final PPTRefreshInfo refreshInfo = (PPTRefreshInfo) event.obj;
                    // A document refresh is handled only when it is addressed to this user: the
                    // history is fetched, replayed with dataStatus 3, and the outcome reported
                    // back, 1 for done and 0 for failed.
                    if (CCAtlasClient.getInstance().getUserIdInPusher().equals(refreshInfo.getUserId())) {
                        setDocHistoryCallback(new DocHistoryCallback() {
                            @Override
                            public void onDocHistoryLoaded(JSONArray jsonArray, ArrayList<DocPageInfo> docLoadedBeans) {
                                try {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (videoDoneType.equals(((JSONObject) jsonArray.get(i)).optJSONObject("value")
                                                .optString("type"))) {
                                            String streamId = ((JSONObject) jsonArray.get(i)).optJSONObject("value")
                                                    .optString("rid");
                                            domHistoryMap.put(streamId, jsonArray.getJSONObject(i).toString());
                                        }
                                        onDomSync(jsonArray.getJSONObject(i).toString(), docLoadedBeans, 3);
                                    }
                                    if (atlasClient.getRole() == CCAtlasClient.PRESENTER || (atlasClient.getRole() == CCAtlasClient.ASSISTANT && boardViewGroup != null)) {
                                        boardViewGroup.setTeacherStatus(atlasClient.getUserIdInPusher(), true, true);
                                    } else if (boardViewGroup != null
                                            && atlasClient.getUser(atlasClient.getUserIdInPusher()) != null
                                            && atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting() != null
                                            && atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting().isAllowPPT()) {
                                        boardViewGroup.setPptAllowed(true, true);
                                    }
                                    new PPTRefreshRequest(refreshInfo, atlasClient.getRoomId(),
                                            atlasClient.getmSessionId(), "refresh_doc_result",
                                            atlasClient.getUserIdInPusher(), atlasClient.getUserName(), 1,
                                            new CCRequestCallback<JSONObject>() {
                                                @Override
                                                public void onSuccess(JSONObject object) {
                                                }

                                                @Override
                                                public void onFailure(int errCode, String errMsg) {
                                                }
                                            });
                                } catch (Exception e) {
                                    boardViewGroup.setAllViewOnRefreshEnable(true);
                                    Log.e(TAG, String.valueOf(e.getMessage()));
                                }
                                // The callback clears itself after a load, including after a
                                // replay error.
                                docHistoryCallback = null;
                            }

                            @Override
                            public void onDocHistoryFailed() {
                                boardViewGroup.setAllViewOnRefreshEnable(true);
                                new PPTRefreshRequest(refreshInfo, atlasClient.getRoomId(),
                                        atlasClient.getmSessionId(), "refresh_doc_result",
                                        atlasClient.getUserIdInPusher(), atlasClient.getUserName(), 0,
                                        new CCRequestCallback<JSONObject>() {
                                            @Override
                                            public void onSuccess(JSONObject object) {
                                            }

                                            @Override
                                            public void onFailure(int errCode, String errMsg) {
                                            }
                                        });
                            }
                        });
                        requestDocHistory();
                    }
                    break;
                }
                case 4357: {
                    CCUserRoomStatus status = (CCUserRoomStatus) event.obj;
                    // A status change of the private chat partner clears the chat, the small chat
                    // first if it exists.
                    if (status != null && chatTargetUser != null && status.getUserId().equals(chatTargetUser.getUserId())) {
                        if (simpleChatView != null) {
                            simpleChatView.clearChat();
                        } else if (menuView != null) {
                            menuView.clearChat();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Plays the star sound from the assets with a new player each time, releasing the previous
     * one; IO errors are printed and no sound plays.
     */
    private void playStarSound() {
        try {
            if (starPlayer != null) {
                starPlayer.release();
            }
            starPlayer = new MediaPlayer();
            AssetFileDescriptor afd = activity.getAssets().openFd(starSoundFile);
            starPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            starPlayer.prepare();
            starPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only status 1 counts as practising; status 0 also closes the pen dialog, and the board gets
     * the status with an empty teacher id and time 0.
     */
    private void setPracticeStatus(int status) {
        penPracticing = status == 1;
        boardViewGroup.handlePracticeEvent(status, "", 0L, false);
        if (status == 0) {
            if (smartPenDialog != null) {
                smartPenDialog.close();
            }
        }
    }

    /**
     * Stops publishing the local stream: on success hands are lowered and, in one-to-many rooms,
     * the local stream is dropped; both outcomes end in refreshAfterUnpublish.
     */
    public void unpublishLocalStream() {
        localStreamView.setShowPlaceHolder(false);
        atlasClient.unpublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                lowerHands();
                if (classType == CLASS_TYPE_ONE_TO_N) {
                    localStreamView.setStream(null);
                }
                refreshAfterUnpublish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                RoomUtils.showToast(errorMsg);
                refreshAfterUnpublish();
            }
        });
    }

    /**
     * Resets the queue state and removes the local stream from the top strip and the board on the
     * UI thread, skipping the views once the screen is finishing.
     */
    public void refreshAfterUnpublish() {
        setMaiStatus(0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activityFinishing && topView != null && localStreamView != null) {
                    topView.removeLocalStream(localStreamView);
                }
                if (!activityFinishing && boardViewGroup != null) {
                    // Both board indices 0 and 1 are cleared so the local view leaves either board
                    // slot.
                    boardViewGroup.setVideoStreamIndex(localStreamView, 0);
                    boardViewGroup.setVideoStreamIndex(localStreamView, 1);
                }
            }
        });
    }

    /**
     * The loading indicator is dismissed on both success and failure.
     */
    public void lowerHands() {
        showLoading();
        CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                RoomUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Reads the "handler" field of a video document message: "init" adds a type 1 doc list entry
     * under videoKey named after the file, and "close" removes it; both apply only to one-to-many
     * rooms.
     */
    private void handleDocHandler(JSONObject docMsgJson) {
        try {
            switch (docMsgJson.getString("handler")) {
                case "init":
                    // 初始化视频文件类型文件
                    if (classType == CLASS_TYPE_ONE_TO_N) {
                        String filename = docMsgJson.getJSONObject("msg").getString("filename");
                        DocListBean item = new DocListBean();
                        item.setId(videoKey);
                        item.setName(filename);
                        item.setType(1);
                        docMenuView.addDocListBean(item);
                    }
                    break;
                case "close":
                    // 关闭文档
                    if (classType == CLASS_TYPE_ONE_TO_N) {
                        docMenuView.removeDocFile(videoKey);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the cached placement for a stream in both this map and the top strip's copy.
     */
    public void removeDomHistory(String streamId) {
        if (domHistoryMap != null) {
            domHistoryMap.remove(streamId);
        }
        if (null != topView) {
            topView.removeDomHistory(streamId);
        }
    }

    /**
     * Finds this user's place among users in or up on the mic, in RequestTimeComparator order.
     * Example: sorted A, B, then this user gives micOrder 3 and sets maiStatus 1; when this user
     * is not found, micOrder ends at list size plus one and the status is unchanged.
     */
    public void updateMicOrder(ArrayList<CCUser> ccUsers) {
        ArrayList<CCUser> shouyiList = new ArrayList<>();
        for (CCUser ccUser : ccUsers) {
            if (ccUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IN_MAI || ccUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI) {
                shouyiList.add(ccUser);
            }
        }
        Collections.sort(shouyiList, new RequestTimeComparator());
        micOrder = 1;
        for (CCUser ccUser : shouyiList) {
            if (ccUser.getUserId().equals(atlasClient.getUserIdInPusher())) {
                setMaiStatus(1);
                break;
            } else {
                micOrder++;
            }
        }
    }

    /**
     * Runs on the UI thread, so the new value is seen only after the posted runnable runs; status
     * 2 also shows a success toast.
     */
    public void setMaiStatus(final int mai) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                maiStatus = mai;
                if (mai == 2) {
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_mai_suc));
                }
            }
        });
    }

    /**
     * Subscribes a remote stream with render mode 2; success only logs the stream ids, failure
     * shows the error toast.
     */
    @Deprecated
    public void subscribeRemote(final SubscribeRemoteStream streamRender) throws StreamException {
        atlasClient.SubscribeStream(streamRender.getRemoteStream(), 2, new CCAtlasCallBack<CCStream>() {
            @Override
            public void onSuccess(CCStream ccStream) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log(TAG, "SubscribeStream ：" + "onSuccess getStreamId=" + streamRender.getRemoteStream().getStreamId() + ", getUserid=" + streamRender.getRemoteStream().getUserid() + ",getSubRenderId= " + streamRender.getRemoteStream().getSubRenderId());
                    }
                });

            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                Tools.log(TAG, "SubscribeStream ：" + "onFailure");
                RoomUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Replays each entry of a DOM operation batch with dataStatus 2; a bad entry is handled on its
     * own and the loop goes on.
     */
    private void onDocDomOperationSync(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject domObject = jsonArray.getJSONObject(i);
                    domObject.optJSONObject("value");
                    onDomSync(domObject.toString(), null, 2);
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }
        }
    }

    /**
     * Parses one DOM message, re-enables the view of its rid, stamps docDone messages with the
     * current time when dataStatus is 3, then passes it on to handleDomSync.
     */
    private void onDomSync(String domStr, ArrayList<DocPageInfo> bannerList, int dataStatus) {
        Tools.log("Dom同步" + domStr);
        DomVideoBean domVideoBean = new Gson().fromJson(domStr, DomVideoBean.class);
        // A message without a value object throws here, before any handling, and the caller gets
        // the exception.
        boardViewGroup.setDocViewEnabled(domVideoBean.getValue().getRid(), true);
        // 实时更新接收时间
        if (dataStatus == 3 && "docDone".equals(domVideoBean.getValue().getType())) {
            // The fresh time makes refresh replays newer than anything applied before, so
            // applyDocDone never drops them.
            domVideoBean.getValue().setReceiveTime(System.currentTimeMillis());
        }
        handleDomSync(domStr, domVideoBean, bannerList, dataStatus);
    }

    /**
     * 处理文档操作同步信息
     *
     * @param domStr         数据
     * @param domVideoBean   对象
     * @param bannerList     文档页信息
     * @param dataFromServer 消息来源
     */
    private void handleDomSync(String domStr, DomVideoBean domVideoBean,
                               ArrayList<DocPageInfo> bannerList, int dataFromServer) {
        // Applies one DOM message: docDone goes to applyDocDone and docMediaDone to the board
        // media list, then the operation chooses the video move, inset, share screen or vote
        // handling.
        Tools.log("Dom同步 DomVideoBean" + domVideoBean);
        if (domVideoBean == null) {
            Tools.log(TAG, "domBean==null");
            return;
        }
        try {
            DomVideoBean.ValueBean value = domVideoBean.getValue();
            // Messages this user sent are ignored, since the local view already shows them.
            if (TextUtils.equals(domVideoBean.getMessage_from(), CCAtlasClient.getInstance().getUserIdInPusher())) {
                Tools.log(TAG, "receive self send msg");
                return;
            }
            Tools.log(TAG, "domSync data  from dataStatus :" + dataFromServer);
            if ("docDone".equals(value.getType())) {
                applyDocDone(domVideoBean, domStr, bannerList);
            } else if (TextUtils.equals(value.getType(), "docMediaDone")) {
                // The media item is parsed from the raw string without adding progress, unlike the
                // history load.
                DocMediaBean docMediaBean = parseDocMedia(new JSONObject(domStr), false);
                boardViewGroup.addDocMedia(docMediaBean);
            }
            // The operation is read with equals, so a message without an operation throws and the
            // outer catch ends handling here.
            if (domVideoBean.getValue().getOperation().equals("videoDragToDoc")) {
                onVideoDragToDoc(domVideoBean);// 拖进去
            } else if (domVideoBean.getValue().getOperation().equals("videoDragToDefault")) {
                onVideoDragToDefault(domVideoBean);// 拖出来
            } else if (domVideoBean.getValue().getOperation().equals("videoDoubleClickToDoc")) {
                onVideoDoubleClickToDoc(domVideoBean);// 双击放大
            } else if (domVideoBean.getValue().getOperation().equals("videoDoubleClickToDefault")) {
                onVideoDoubleClickToDefault(domVideoBean);// 双击回来
            } else if (domVideoBean.getValue().getType().equals(shareScreenDoneType)) {
                // 屏幕共享同步
                boardViewGroup.syncShareScreen(domVideoBean);
            } else if (domVideoBean.getValue().getType().equals(insetDoneType)) {
                try {
                    // Inset move and resize pass left, top, width and height to setDocRect, unlike
                    // setPosition below, which takes top first.
                    if ("insetChangeBig".equals(domVideoBean.getValue().getOperation()) ||
                            "insetChangeSmall".equals(domVideoBean.getValue().getOperation()) ||
                            "insetMove".equals(domVideoBean.getValue().getOperation())
                    ) {
                        boardViewGroup.setDocRect(domVideoBean.getValue().getData().getPosition().getLeft(),
                                domVideoBean.getValue().getData().getPosition().getTop(),
                                domVideoBean.getValue().getData().getPosition().getWidth(),
                                domVideoBean.getValue().getData().getPosition().getHeight());

                    } else if ("insetChangeHide".equals(domVideoBean.getValue().getOperation())) {
                        // Hiding the inset pauses all board media and showing it resumes them.
                        boardViewGroup.pauseAllMedia();
                    } else if ("insetChangeShow".equals(domVideoBean.getValue().getOperation())) {
                        boardViewGroup.resumeAllMedia();
                    }
                    // 收到同步，则移除缓存
                    if (classType == CLASS_TYPE_ONE_TO_ONE
                            && domHistoryMap.containsKey(insetDoneType)) {
                        // Cleared so a later history replay does not re-apply an old inset state.
                        domHistoryMap.remove(insetDoneType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (domVideoBean.getValue().getOperation().equals("videoMove")) {
                // 顶部视频栏中的流，未在白板上时按拖入处理
                if (topView.getAllSubscribeRemoteStream().containsKey(domVideoBean.getValue().getData().getProperty().getStreamId())
                        && !boardViewGroup.getStreamVideoViews().containsKey(domVideoBean.getValue().getData().getProperty().getStreamId())) {
                    // A stream still in the top strip and not yet on the board cannot be moved, so
                    // the move is treated as a drag onto the board.
                    onVideoDragToDoc(domVideoBean);
                    return;
                }
                // A move of this user's own stream sets the local board view and brings it to the
                // front.
                if (localStreamView.getStream() != null &&
                        domVideoBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
                    // 本人自己移动视频
                    boardViewGroup.getStreamVideoLocalView().setPosition(domVideoBean.getValue().getData().getPosition().getTop(),
                            domVideoBean.getValue().getData().getPosition().getLeft(),
                            domVideoBean.getValue().getData().getPosition().getWidth(),
                            domVideoBean.getValue().getData().getPosition().getHeight());
                    boardViewGroup.setHierarchy(boardViewGroup.getStreamVideoLocalView());
                    return;
                }
                // 白板上的其它同学的视频
                StreamVideoView streamVideoView = null;
                // Other users' tiles are found by stream id; none found means the message is
                // dropped.
                for (String key : boardViewGroup.getStreamVideoViews().keySet()) {
                    if (domVideoBean.getValue().getData().getProperty().getStreamId()
                            .equals(key)) {
                        streamVideoView = boardViewGroup.getStreamVideoViews().get(key);
                    }
                }
                if (null == streamVideoView) {
                    return;
                }
                // setPosition takes top, left, width and height in that order, then the tile is
                // brought to the front.
                streamVideoView.setPosition(domVideoBean.getValue().getData().getPosition().getTop(),
                        domVideoBean.getValue().getData().getPosition().getLeft(),
                        domVideoBean.getValue().getData().getPosition().getWidth(),
                        domVideoBean.getValue().getData().getPosition().getHeight());
                boardViewGroup.setHierarchy(streamVideoView);
            } else if (domVideoBean.getValue().getOperation().equals("videoChangeSize")) {
                //调整大小的白板上的视频
                if (localStreamView.getStream() != null &&
                        domVideoBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
                    //本人自己调整大小
                    boardViewGroup.getStreamVideoLocalView().setPosition(domVideoBean.getValue().getData().getPosition().getTop(),
                            domVideoBean.getValue().getData().getPosition().getLeft(),
                            domVideoBean.getValue().getData().getPosition().getWidth(),
                            domVideoBean.getValue().getData().getPosition().getHeight());
                    boardViewGroup.setHierarchy(boardViewGroup.getStreamVideoLocalView());
                    return;
                }
                //调整大小的白板上的其它同学的视频
                StreamVideoView streamVideoView = null;
                // Resize uses the same lookup and position call as a move.
                for (String key : boardViewGroup.getStreamVideoViews().keySet()) {
                    if (domVideoBean.getValue().getData().getProperty().getStreamId()
                            .equals(key)) {
                        streamVideoView = boardViewGroup.getStreamVideoViews().get(key);
                    }
                }
                if (null == streamVideoView) {
                    return;
                }
                streamVideoView.setPosition(domVideoBean.getValue().getData().getPosition().getTop(),
                        domVideoBean.getValue().getData().getPosition().getLeft(),
                        domVideoBean.getValue().getData().getPosition().getWidth(),
                        domVideoBean.getValue().getData().getPosition().getHeight());
                boardViewGroup.setHierarchy(streamVideoView);
            } else if (domVideoBean.getValue().getOperation().equals("voteMove")) {
                // Vote moves go to the subclass hook, which does nothing here.
                onVoteMove(domVideoBean);//投票同步
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Builds the streamLocations key: the user id, with "-10" appended when the rid contains
     * "-10-". Example: uid "u1" and rid "a-10-b" give "u1-10"; a null rid gives "u1".
     */
    private String resolveStreamKey(DomVideoBean domVideoBean) {
        String keyEntity = domVideoBean.getValue().getData().getProperty().getUid();
        if (null == domVideoBean.getValue().getRid()) {
            return keyEntity;
        }
        if (domVideoBean.getValue().getRid().contains("-10-")) {
            return keyEntity + "-10";
        }
        return keyEntity;
    }

    /**
     * Puts a stream on the board at the message's position and records location 1; the local
     * stream moves by view, a remote one by its top strip subscription.
     */
    private void onVideoDragToDoc(DomVideoBean domVideoBean) {
        // 视频拖到文档
        streamLocations.put(resolveStreamKey(domVideoBean), 1);
        if (localStreamView.getStream() != null &&
                domVideoBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
            // A local stream already on the board is left alone, so repeated messages do not
            // re-place it.
            if (localStreamView.getLocalVideoLocation() == 1) {
                return;
            }
            localStreamView.setLocalVideoLocation(1);
            topView.setPipUpdate(false);
            topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            // Board index 0 is the dragged position; the double click case uses index 1 with a
            // zero rectangle.
            boardViewGroup.setVideoStreamRect(
                    localStreamView,
                    0,
                    domVideoBean.getValue().getData().getPosition().getTop(),
                    domVideoBean.getValue().getData().getPosition().getLeft(),
                    domVideoBean.getValue().getData().getPosition().getWidth(),
                    domVideoBean.getValue().getData().getPosition().getHeight());
            return;
        }
        // Remote streams must be subscribed in the top strip to move; otherwise the message is
        // dropped after the location is recorded.
        SubscribeRemoteStream stream =
                topView.getAllSubscribeRemoteStream().get(domVideoBean.getValue().getData().getProperty().getStreamId());
        if (stream == null) {
            return;
        }
        boardViewGroup.setRemoteStreamRect(
                stream, 0,
                domVideoBean.getValue().getData().getPosition().getTop(),
                domVideoBean.getValue().getData().getPosition().getLeft(),
                domVideoBean.getValue().getData().getPosition().getWidth(),
                domVideoBean.getValue().getData().getPosition().getHeight());
        topView.setPipUpdate(false);
        topView.setLocalVideoLocationByStream(1, stream);
        topView.updateStreamPermission(stream.getUserId(), true, 10);
        // The stream is on the board now, so its cached placement is dropped and not replayed
        // later.
        removeDomHistory(domVideoBean.getValue().getData().getProperty().getStreamId());
    }

    /**
     * Sends a stream back from the board to the top strip and records location 3; in one-to-one
     * rooms the board is also told a view was detached.
     */
    public void onVideoDragToDefault(DomVideoBean domVideoBean) {
        // 视频拖回顶部
        streamLocations.put(resolveStreamKey(domVideoBean), 3);
        if (classType == CLASS_TYPE_ONE_TO_ONE) {
            boardViewGroup.onViewDetached();
        }
        if (localStreamView.getStream() != null &&
                domVideoBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
            localStreamView.setLocalVideoLocation(0);
            boardViewGroup.setVideoStreamIndex(localStreamView, 0);
            topView.setPipUpdate(false);
            // A stream that is also in the pip window keeps its top strip flag on (true);
            // otherwise the flag is cleared.
            if (pipActive && domVideoBean.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            } else {
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
            }
            return;
        }
        SubscribeRemoteStream stream = null;
        // The board's subscription is found by stream id; none found means nothing moves.
        for (String key : boardViewGroup.getSubscribeRemoteStreams().keySet()) {
            if (domVideoBean.getValue().getData().getProperty().getStreamId()
                    .equals(key)) {
                stream = boardViewGroup.getSubscribeRemoteStreams().get(key);
            }
        }
        if (stream == null) {
            return;
        }
        boardViewGroup.setRemoteStreamIndex(stream, 0);
        topView.setPipUpdate(false);
        topView.setLocalVideoLocationByStream(0, stream);
        if (pipActive && domVideoBean.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
            topView.updateStreamPermission(stream.getUserId(), true, 10);
        } else {
            topView.updateStreamPermission(stream.getUserId(), false, 10);
        }
    }

    /**
     * Shows a stream full size on the board (index 1) and records location 2, using the same
     * lookups as a drag.
     */
    public void onVideoDoubleClickToDoc(DomVideoBean domVideoBean) {
        // 双击视频全屏
        streamLocations.put(resolveStreamKey(domVideoBean), 2);
        if (localStreamView.getStream() != null &&
                domVideoBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
            //本人自己
            if (localStreamView.getLocalVideoLocation() == 1) {
                return;
            }
            localStreamView.setLocalVideoLocation(1);
            topView.setPipUpdate(false);
            topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            // A zero rectangle is passed, since the full size slot ignores position.
            boardViewGroup.setVideoStreamRect(localStreamView, 1, 0.0, 0.0, 0.0, 0.0);
            return;
        }
        // 其他人
        SubscribeRemoteStream stream = topView.getAllSubscribeRemoteStream().get(domVideoBean.getValue().getData().getProperty().getStreamId());
        if (stream == null) {
            return;
        }
        boardViewGroup.setRemoteStreamRect(stream, 1, 0.0, 0.0, 0.0, 0.0);
        topView.setPipUpdate(false);
        topView.setLocalVideoLocationByStream(1, stream);
        topView.updateStreamPermission(stream.getUserId(), true, 10);
        removeDomHistory(domVideoBean.getValue().getData().getProperty().getStreamId());
    }

    /**
     * Returns a full size stream to the top strip and records location 5.
     */
    public void onVideoDoubleClickToDefault(DomVideoBean domVideoBean) {
        // 双击视频回来
        streamLocations.put(resolveStreamKey(domVideoBean), 5);
        if (classType == CLASS_TYPE_ONE_TO_ONE) {
            boardViewGroup.onViewDetached();
        }
        if (localStreamView.getStream() != null &&
                domVideoBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
            //本人自己
            localStreamView.setLocalVideoLocation(0);
            boardViewGroup.setVideoStreamIndex(localStreamView, 1);
            topView.setPipUpdate(false);
            if (pipActive && domVideoBean.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            } else {
                topView.updateStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
            }
            return;
        }
        //其他人
        VideoStreamView streamVideoView = null;
        // Board tiles are searched for a remote stream with the message's stream id; tiles without
        // a remote stream are skipped.
        for (VideoStreamView vv : boardViewGroup.getVideoStreamViews()) {
            if (vv.getStream().getRemoteStream() != null &&
                    domVideoBean.getValue().getData().getProperty().getStreamId().equals(vv.getStream().getRemoteStream().getStreamId())) {
                streamVideoView = vv;
                break;
            }
        }
        if (streamVideoView == null) {
            return;
        }
        boardViewGroup.setRemoteStreamIndex(streamVideoView.getStream(), 1);
        topView.setPipUpdate(false);
        // The top strip takes the view back at location 0.
        topView.setLocalVideoLocationByView(0, streamVideoView);
        if (pipActive && domVideoBean.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
            topView.updateStreamPermission(streamVideoView.getUserId(), true, 10);
        } else {
            topView.updateStreamPermission(streamVideoView.getUserId(), false, 10);
        }
    }

    /**
     * Builds the doc_medias map keyed by doc id and hands it to the board; a missing or empty
     * array sets nothing.
     */
    private void loadDocMedias(JSONObject jsonObject) {
        try {
            JSONArray docMedias = jsonObject.optJSONArray("doc_medias");
            if (docMedias == null || docMedias.length() == 0) {
                Tools.log(TAG, "have no docMedias");
                return;
            }
            HashMap<String, DocMediaBean> docMediaMap = new HashMap<>();
            for (int i = 0; i < docMedias.length(); i++) {
                JSONObject jsonObjectDocMedia = docMedias.optJSONObject(i);
                DocMediaBean docMediaBean = parseDocMedia(jsonObjectDocMedia, true);
                // One entry without media items ends the whole load, so no map is set at all.
                if (docMediaBean == null) {
                    return;
                }
                // A later entry with the same doc id replaces an earlier one.
                docMediaMap.put(docMediaBean.getDocId(), docMediaBean);
            }
            boardViewGroup.setDocMediaMap(docMediaMap);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Reads value.value as the media list of one page: the doc id and page number come from the
     * outer value, the handle from the first item, and the whole list is kept as a JSON string; an
     * empty or missing list returns null.
     */
    public DocMediaBean parseDocMedia(JSONObject jsonObjectDocMedia, boolean fromGetAllView) throws JSONException {
        JSONObject jsonObjectValue = jsonObjectDocMedia.optJSONObject("value");
        JSONArray jsonArray = jsonObjectValue.optJSONArray("value");
        // A missing outer value object throws NullPointerException here, not JSONException.
        if (jsonArray == null || jsonArray.length() == 0) {
            Tools.log(TAG, "handleDocMedia jsonArray ==null");
            return null;
        }
        JSONObject firstItem = jsonArray.optJSONObject(0);
        DocMediaBean docMediaBean = new DocMediaBean();
        // History entries get progress 0 on the first item before the list is turned into a
        // string, so the stored data includes it.
        if (fromGetAllView) {
            // 添加进度
            firstItem.put("progress", 0);
        }

        docMediaBean.setDocId(jsonObjectValue.optString("docId"));
        docMediaBean.setPageNum(jsonObjectValue.optInt("pageNum"));
        docMediaBean.setDpData(jsonArray.toString());
        docMediaBean.setHandle(firstItem.optString("handle"));

        return docMediaBean;
    }

    /**
     * When a stream in the top strip becomes ready, any cached placement for it is replayed with
     * dataStatus 0.
     */
    public void bindSubStreamListener() {
        CCTopView.SubStreamStateListener subStreamStateListener = new CCTopView.SubStreamStateListener() {
            @Override
            public void onSubStreamReady(SubscribeRemoteStream stream) {
                if (domHistoryMap.get(stream.getRemoteStream().getStreamId()) == null) {
                    return;
                }
                if (domHistoryMap.containsKey(stream.getRemoteStream().getStreamId())) {
                    String domStr = domHistoryMap.get(stream.getRemoteStream().getStreamId());
                    onDomSync(domStr, null, 0);
                }
            }
        };
        topView.setOnSubStreamStateListener(subStreamStateListener);
    }

    /**
     * Replays the cached placement of one stream, if any.
     */
    public void replayDomHistory(String streamId) {
        if (domHistoryMap.get(streamId) == null) {
            return;
        }
        onDomSync(domHistoryMap.get(streamId), null, 0);
    }

    /**
     * Logs hide and show operations and drops the cached insetDone entry.
     */
    @Deprecated
    public void applyInsetDone(DomVideoBean domVideoBean, String domStr) {
        if (!"insetChangeBig".equals(domVideoBean.getValue().getOperation())
                && !"insetChangeSmall".equals(domVideoBean.getValue().getOperation())
                && !"insetMove".equals(domVideoBean.getValue().getOperation())) {
            if ("insetChangeHide".equals(domVideoBean.getValue().getOperation())) {
                Tools.loge(TAG, "insetChangeHide:  setSVVVisibility");
            } else if ("insetChangeShow".equals(domVideoBean.getValue().getOperation())) {
                Tools.loge(TAG, "insetChangeShow:  setSVVVisibility");
            }
        }

        if (!TextUtils.isEmpty(insetDoneType) && domHistoryMap.containsKey(insetDoneType)) {
            domHistoryMap.remove(insetDoneType);
        }
    }

    /**
     * Forwards screen share sync to the board and drops the cached share entry.
     */
    @Deprecated
    public void applyShareDone(DomVideoBean domVideoBean, String domStr) {
        Tools.log(TAG, "synDomShareVideo \n" + domStr);
        // 屏幕共享同步
        boardViewGroup.syncShareScreen(domVideoBean);
        if (!TextUtils.isEmpty(shareScreenDoneType) && domHistoryMap.containsKey(shareScreenDoneType)) {
            domHistoryMap.remove(shareScreenDoneType);
        }
    }

    /**
     * 白板文档同步的操作区分
     * 接收同步时的处理逻辑
     *
     * @param domVideoBean
     * @param domStr
     * @param docLoadedBeans
     */
    private void applyDocDone(DomVideoBean domVideoBean, String domStr, ArrayList<DocPageInfo> docLoadedBeans) {
        // Applies a docDone message unless an equal or newer one for the same rid was applied:
        // with a page list it adds the document page, otherwise the operation chooses the board
        // action.
        try {
            DomVideoBean.ValueBean value = domVideoBean.getValue();
            // 忽略不比已处理数据更新的消息
            if (docLastReceiveTime.containsKey(value.getRid())) {
                // Example: a stored time of 1000 drops a message with time 900 or 1000 and accepts
                // 1001; a stored 0 or null never drops, so a message without a receive time is
                // always applied.
                Long currentReceiveTime = docLastReceiveTime.get(value.getRid());
                if (currentReceiveTime != null && currentReceiveTime != 0 && value.getReceiveTime() <= currentReceiveTime) {
                    Tools.log(TAG, "domSync docDone add not latest data");
                    return;
                }
            }
            // The time is stored before handling, so a message that later fails still blocks older
            // ones.
            docLastReceiveTime.put(value.getRid(), value.getReceiveTime());

            DocPageInfo docLoadedBean = null;
            // With a page list, any operation but delete takes this path; a document not in the
            // list ends handling.
            if (docLoadedBeans != null && !docLoadedBeans.isEmpty()
                    && !"delete".equals(value.getOperation())) {
                for (DocPageInfo docLoadedBeanA : docLoadedBeans) {
                    if (TextUtils.equals(docLoadedBeanA.getDocid(), value.getRid())) {
                        docLoadedBean = docLoadedBeanA;
                        break;
                    }
                }
                if (docLoadedBean == null) {
                    return;
                }

                // The doc menu entry is added only for live updates, not while a history callback
                // or data callback is pending.
                if (docHistoryCallback == null && docDataCallback == null
                        && classType == CLASS_TYPE_ONE_TO_N && docMenuView != null) {
                    DocListBean uploadFile = new DocListBean();
                    uploadFile.setId(value.getRid());
                    uploadFile.setName(docLoadedBean.getFileName());
                    uploadFile.setType(3);
                    docMenuView.addDocListBean(uploadFile);
                }

                // true marks a page added from the page list; the "add" operation below passes
                // false.
                boardViewGroup.addDomVideoPage(value, docLoadedBean, true);
                return;
            }

            // Reached with no page list, or for delete.
            String operation = value.getOperation();
            if (TextUtils.equals(operation, "drag") || TextUtils.equals(operation, "zoom")) {
                boardViewGroup.addDomVideo(value);

            } else if (TextUtils.equals(operation, "zoomIn")) {
                boardViewGroup.removeDomVideo(value);

            } else if (TextUtils.equals(operation, "enlarge")) {
                // 文档翻页时
                int page = value.getData().getPptDisplay();
                // The page index comes from pptDisplay.
                boardViewGroup.setDocPageIndex(value.getRid(), page);

            } else if (TextUtils.equals(value.getOperation(), "scroll")) {
                boardViewGroup.updateDomVideo(value);

            } else if (domVideoBean.getValue().getOperation().equals("zoom")) {
                boardViewGroup.addDomVideo(value);

            } else if (TextUtils.equals(operation, "delete")) {
                // Removing also takes the document out of the one-to-many doc menu.
                boardViewGroup.removeMediaDoc(value.getRid());
                if (classType == CLASS_TYPE_ONE_TO_N) {
                    // docMenuView 移除文档文件
                    docMenuView.removeDocFile(value.getRid());
                }

            } else if (TextUtils.equals(operation, "add")) {
                // Any non-empty page list was handled above, so the page info normally comes from
                // the message's own property.
                if (docLoadedBeans != null && !docLoadedBeans.isEmpty()) {
                    for (DocPageInfo docLoadedBeanA : docLoadedBeans) {
                        if (TextUtils.equals(docLoadedBeanA.getDocid(), value.getRid())) {
                            docLoadedBean = docLoadedBeanA;
                            break;
                        }
                    }
                }
                if (docLoadedBean == null) {
                    docLoadedBean = value.getData().getProperty();
                }
                if (classType == CLASS_TYPE_ONE_TO_N && docMenuView != null) {
                    DocListBean uploadFile = new DocListBean();
                    uploadFile.setId(value.getRid());
                    uploadFile.setName(docLoadedBean.getFileName());
                    uploadFile.setType(3);
                    docMenuView.addDocListBean(uploadFile);
                }
                // New documents also get an uploaded-type (3) entry in the one-to-many doc menu.
                boardViewGroup.addDomVideoPage(value, docLoadedBean, false);
            } else if (TextUtils.equals("minimize", value.getOperation())) {
                // Minimize selects the media document; restore re-adds the document using the
                // flags in its property.
                boardViewGroup.selectMediaDoc(value.getRid());

            } else if (TextUtils.equals("restore", value.getOperation())) {
                String flags = value.getData().getProperty().getFlag();
                boardViewGroup.addDomVideoWithIds(value, value.getRid(), flags, false);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Saving state always releases the camera, whatever skipAutoExit or the background setting
     * say.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        releaseCamera();
    }

    /**
     * Clears cached placements when finishing, stops the board, and releases the camera when the
     * screen simply goes to the background, no system screen is in front, and background running
     * is off.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing()) {
            if (domHistoryMap != null) {
                domHistoryMap.clear();
            }
        }
        if (boardViewGroup != null) {
            boardViewGroup.onStop();
        }
        if (!skipAutoExit && !isFinishing() && !atlasClient.getInteractBean().isSwitch_background()) {
            releaseCamera();
        }
    }

    /**
     * Frees everything the screen set up; steps run in order inside one try, so a failure skips
     * the later ones but the super call always runs.
     */
    @Override
    public void onDestroy() {
        try {
            // With background running on, onStop kept the camera, so it is released here instead.
            if (atlasClient.getInteractBean().isSwitch_background()) {
                releaseCamera();
            }
            if (docLastReceiveTime != null) {
                docLastReceiveTime.clear();
            }
            if (mBleDevice != null) {
                BlePenStreamManager.getInstance().disconnect(mBleDevice);
            }
            bleScanHandler = null;
            if (autoHideHandler != null) {
                autoHideHandler.removeCallbacksAndMessages(null);
            }
            if (boardViewGroup != null) {
                boolean roomLive = CCAtlasClient.getInstance().isRoomLive();
                // The board is told to release fully only when the room is no longer live.
                boardViewGroup.releaseBoard(!roomLive);
            }
            if (screenStateReceiver != null) {
                screenStateReceiver.stopMonitoring();
            }
            if (domHistoryMap != null) {
                domHistoryMap.clear();
            }
            if (starPlayer != null) {
                starPlayer.release();
            }
            AppStateUtils.unregisterHomeKeyReceiver(this);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
        super.onDestroy();
    }

    /**
     * Marks the screen as finishing, clears the top strip and floating panels, releases the menus
     * of the current layout, and finishes.
     */
    @Override
    public void releaseViewData() {
        // Set first so events that arrive during release do nothing.
        activityFinishing = true;
        if (topView != null) {
            topView.clearAll();
            // The top strip is set to null, so later code that uses it must check for null.
            topView = null;
        }
        if (floatLayoutHelper != null) {
            floatLayoutHelper.resetInteractions();
        }

        if (classType == CLASS_TYPE_ONE_TO_ONE) {
            menuLeftView.releaseViewData();
            stopAutoHideTimer();
            menuLeftView.release();
            if (autoHideHandler != null) {
                // Nulling the handler stops the auto hide loop from posting again.
                autoHideHandler = null;
            }
        } else if (classType == CLASS_TYPE_ONE_TO_N) {
            docMenuView.releaseViewData();
            menuView.release();
        }
        SPUtil.getIntsance().put("STREAM_TYPE_16", false);

        finish();
    }

    /**
     * Handles picture results (codes 0, 1 and 2), the Bluetooth enable result and the return from
     * location settings; each clears skipAutoExit.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the album and 2 from the camera in showPhotoMenu; the picker calls
        // back with the image path and size.
        if (requestCode == 0 || requestCode == 1 || requestCode == 2) {
            skipAutoExit = false;
            Tools.loge("QQ", "openSystemAlbum:" + true);
            new PhotoPicker(BaseRoomActivity.this, requestCode, data, new PhotoPicker.PickCallback() {
                @Override
                public void onImageReady(String path, int width, int height) {
                    switch (requestCode) {
                        case 0:
                            // Code 0 sends the picture to chat: in roomType 3 privately to every
                            // presenter, otherwise to the chat partner or to everyone when there
                            // is none.
                            if (roomType == 3) {
                                for (CCUser u : CCAtlasClient.getInstance().getUserList()) {
                                    if (u.getUserRole() == CCAtlasClient.PRESENTER) {
                                        CCChatManager.getInstance().sendPrivatePic(path, u);
                                    }
                                }
                            } else if (chatTargetUser == null) {
                                CCChatManager.getInstance().sendPic(path);
                            } else {
                                CCChatManager.getInstance().sendPrivatePic(path, chatTargetUser);
                            }
                            break;
                        case 2:
                            // Video turned off for the camera is turned back on if the user still
                            // wants it.
                            if (videoOn) {
                                CCAtlasClient.getInstance().enableVideo(false);
                            }
                            // 继续插入图片到白板
                        case 1:
                            if (boardViewGroup != null) {
                                boardViewGroup.insertImage(path, width, height);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (requestCode == requestBluetooth) {
            skipAutoExit = false;
            // After Bluetooth is turned on the connect flow starts again; a refusal shows the no
            // permission toast.
            if (resultCode == RESULT_OK) {
                checkBluetoothAndConnect();
            } else {
                Tools.showToast(R.string.cc_pan_no_permissions, false);
            }
        } else if (requestCode == requestLocationSettings) {
            skipAutoExit = false;
        }
    }

    /**
     * Passes the live start to the current menu and the board, and removes any preview document
     * first.
     */
    public void onLiveStarted() {
        if (classType == CLASS_TYPE_ONE_TO_N) {
            if (menuView != null) {
                menuView.onLiveStarted();
            }
        } else if (classType == CLASS_TYPE_ONE_TO_ONE) {
            if (menuLeftView != null) {
                menuLeftView.onLiveStarted();
            }
        }
        if (previewDocId != null) {
            deletePreviewDoc();
        }
        if (boardViewGroup != null) {
            boardViewGroup.onLiveStarted();
        }
    }

    /**
     * Resets floating panels and the board, ends any practice, and clears the stream type
     * preference.
     */
    public void onLiveEnded() {
        if (floatLayoutHelper != null) {
            floatLayoutHelper.resetInteractions();
        }
        if (boardViewGroup != null) {
            boardViewGroup.onLiveEnded();
        }
        setPracticeStatus(0);
        SPUtil.getIntsance().put("STREAM_TYPE_16", false);
    }

    /**
     * Dismisses each given dialog that is visible; a null array or null entries are skipped.
     */
    public void dismissDialogs(CommonDialog... cCDialogs) {
        if (cCDialogs == null) return;
        for (CommonDialog dialog : cCDialogs) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The board's media interaction follows the mute state.
     */
    @Override
    public void onVolumeChange(boolean mute) {
        if (boardViewGroup != null) {
            boardViewGroup.setMediaInteractable(mute);
        }
    }

    @Override
    public void forceExit() {
        finish();
    }

    /**
     * Only one of the two callbacks should be set for each request; see requestDocHistory for the
     * order in which they are checked.
     */
    private void setDocDataCallback(DocDataCallback callback) {
        docDataCallback = callback;
    }

    private void setDocHistoryCallback(DocHistoryCallback callback) {
        docHistoryCallback = callback;
    }

    /**
     * A dialog that cannot be cancelled and makes the user grant or refuse the permission request.
     */
    public void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this).setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCancelable(false)
                .setMessage("当前应用需要开启相机扫码和进行推流")
                .show();
    }

    /**
     * Shown when the camera permission was denied for good.
     */
    void onCameraNeverAskAgain() {
        Tools.showToast("相机权限被拒绝，并且不会再次询问", false);
    }

    /**
     * Subclasses start the class or live when the menu's start is pressed.
     */
    public abstract void onMenuStartRequest();

    public void onMenuStopRequest() {
    }

    /**
     * Subclasses free the camera; called on screen off, home, onStop, save state and destroy under
     * the rules there.
     */
    public abstract void releaseCamera();

    public void onBoardTapped() {
    }

    /**
     * Decides whether the one-to-many menu may open the user list.
     */
    public abstract boolean canShowUserList();

    public void onVoteMove(DomVideoBean domVideoBean) {
    }

    @Deprecated
    public void onRemoteStreamAdded(SubscribeRemoteStream streamRender) throws StreamException {
    }

    @Deprecated
    public void onRemoteStreamRemoved(SubscribeRemoteStream streamRender) throws StreamException {
    }

    /**
     * Callback for a document refresh request; the loaded handler must clear docHistoryCallback
     * itself.
     */
    private interface DocHistoryCallback {
        void onDocHistoryLoaded(JSONArray jsonArray, ArrayList<DocPageInfo> docLoadedBeans);

        void onDocHistoryFailed();
    }

    /**
     * Callback for a single document request from the board.
     */
    private interface DocDataCallback {
        void onDocDataFailed();

        void onDocDataLoaded(JSONArray jsonArray, ArrayList<DocPageInfo> docLoadedBeans);
    }

    /**
     * Receives board events: full screen hides the top strip and background, tool mode hides the
     * menus, and doc list and pen actions go to the doc menu and pen dialog.
     */
    private class BoardEventHandler implements BoardView {

        @Override
        public void setDrawEnable(boolean isFullScreen) {
            // Full screen also resizes the pen dialogs.
            Tools.log(TAG, "changeSize isFullScreen： " + isFullScreen);
            if (isFullScreen) {
                topView.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);
            } else {
                topView.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
            }

            if (smartPenDialog != null) {
                smartPenDialog.setIsFullScreen(isFullScreen);
            }

            if (lowBatteryDialog != null) {
                lowBatteryDialog.setIsFullScreen(isFullScreen);
            }
        }

        @Override
        public void setToolEnable(boolean enable) {
            // While the tool is on, the menus of the current layout are hidden, the small chat too
            // in one-to-one rooms.
            if (classType == CLASS_TYPE_ONE_TO_ONE) {
                menuLeftView.setVisibility(enable ? View.GONE : View.VISIBLE);
                simpleChatView.setVisibility(enable ? View.GONE : View.VISIBLE);
            } else if (classType == CLASS_TYPE_ONE_TO_N) {
                menuView.setVisibility(enable ? View.GONE : View.VISIBLE);
                if (docMenuView != null) {
                    docMenuView.setVisibility(enable ? View.GONE : View.VISIBLE);
                }
            }
        }

        @Override
        public void showDocs(DocListBean listBean) {
            // Adds a doc list entry.
            if (docMenuView != null) {
                docMenuView.addDocListBean(listBean);
            }
        }

        @Override
        public void showPage(String docid) {
            // Removes the given doc id from the doc menu.
            if (docMenuView != null) {
                docMenuView.removeDocFile(docid);
            }
        }

        @Override
        public void showTitle(String titleText) {
            // Removes the entry with the given title from the doc menu.
            if (docMenuView != null) {
                docMenuView.removeDocListItem(titleText);
            }
        }

        @Override
        public void switchDoc(String userId, boolean allow) {
            // Applies a page control change through updatePptTrigger.
            updatePptTrigger(userId, allow);
        }

        @Override
        public void showDocList() {
            // Goes to the subclass board tap hook.
            onBoardTapped();
        }

        @Override
        public void hideDocList() {
            // Starts the permission request flow through the LocationPreviewPermissions helper.
            LocationPreviewPermissions.requestPreview(BaseRoomActivity.this);
        }

        @Override
        public void showPageList() {
            //请求定位开关
            if (!AppStateUtils.isLocationEnabled(activity)) {
                // With location off, the settings screen is opened so the pen can be scanned for;
                // its result clears skipAutoExit.
                skipAutoExit = true;
                Tools.showToast(R.string.cc_pan_open_gps, false);
                Intent locationIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(locationIntent, requestLocationSettings);
                return;
            }
            // With location on, the pen dialog is set to state 1, the same state it gets on
            // disconnect.
            if (smartPenDialog != null) {
                smartPenDialog.applyState(1, penPracticing);
            }
        }

        @Override
        public void hidePageList() {
            if (smartPenDialog != null) {
                // The pen is asked for its info before the dialog is set to state 4.
                BlePenStreamManager.getInstance().getPenInfo();
                smartPenDialog.applyState(4, penPracticing);
            }
        }
    }

    /**
     * Hides the side menu while a video is shown and shows it again after.
     */
    protected class MenuVisibilityHandler implements MenuStatusListener {

        public MenuVisibilityHandler() {
        }

        @Override
        public void onChanged(boolean isVideoVisible) {
            // The one-to-one layout toggles the left menu; the one-to-many layout toggles the doc
            // menu.
            if (classType == CLASS_TYPE_ONE_TO_ONE) {
                menuLeftView.setVisibility(isVideoVisible ? View.GONE : View.VISIBLE);
            } else if (classType == CLASS_TYPE_ONE_TO_N && docMenuView != null) {
                docMenuView.setVisibility(isVideoVisible ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Passes pen scan progress to the pen dialog and decides what it shows once the scan ends.
     */
    private class BleScanHandler extends BleScanCallback {

        @Override
        public void onScanStarted(boolean success) {
            Tools.log(TAG, "onScanStarted:" + success);
            // The flag is set even when the scan failed to start, and the dialog is told the
            // result.
            blePenScanning = true;
            if (smartPenDialog != null) {
                smartPenDialog.onScanStarted(success);
            }
        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            super.onLeScan(bleDevice);
        }

        @Override
        public void onScanning(BleDevice result) {
            Tools.log(TAG, "onScanning:" + result.getName());
            if (smartPenDialog != null) {
                smartPenDialog.onScanning(result);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            Tools.log(TAG, "onScanFinished:" + scanResultList);
            // A cleared flag means the user closed or stopped the scan, so late results are
            // ignored.
            if (!blePenScanning) {
                Tools.logw(TAG, "手动关闭扫描结果窗口");
                return;
            }
            blePenScanning = false;
            // Found devices set the dialog to state 3; none shows a toast and goes back to state
            // 1.
            if (null != scanResultList && !scanResultList.isEmpty()) {
                if (smartPenDialog != null) {
                    smartPenDialog.applyState(3, penPracticing);
                }
            } else {
                if (smartPenDialog != null) {
                    Tools.showToast(R.string.cc_pan_no_find, false);
                    smartPenDialog.applyState(1, penPracticing);
                }
            }
        }
    }
}
