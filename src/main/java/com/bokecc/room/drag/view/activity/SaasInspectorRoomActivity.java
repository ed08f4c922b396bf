/*
 * Room screen for the inspector role, which watches a class but does not take part in it.
 * beforeSetContentView fixes the role, and initData reads the interact bean to restore settings,
 * live state and inserted media before it switches chat and menus to a view-only mode. Remote
 * events arrive in onInteractEvent, which sends screen, inter-cut and camera streams to
 * boardViewGroup or topView through addVideoView and removeStreamView. onLiveStarted and
 * onLiveEnded switch the live layout, guarded by pendingPipRestore. exitRoom chains unpublish,
 * handsDown and leave, and sets activityFinishing so that events are ignored meanwhile.
 */
package com.bokecc.room.drag.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStreamQuality;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import org.json.JSONObject;

import java.util.List;

/**
 * Relies on fields and helpers of BaseRoomActivity (atlasClient, topView, boardViewGroup, pipView,
 * classType, maiStatus, extraValue, pendingPipRestore, activityFinishing) and overrides its
 * lifecycle and event hooks.
 */
public class SaasInspectorRoomActivity extends BaseRoomActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous callback declares its
     * own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true and is replaced from the interact bean in initData and from an "assistCamera"
     * message in onInteractEvent; it gives the video state of the "-10" suffixed stream.
     */
    protected boolean assistCamera = true;

    /**
     * Set to true only in the branch of onInteractEvent that re-runs initData.
     */
    private boolean reinitRequested;

    @Override
    public void beforeSetContentView() {
        // When PatchProxy.proxy reports the call as supported, the method body is skipped; every
        // method below opens with the same guard and its own int id.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.beforeSetContentView();
        // Assigned after super so that the inspector role replaces whatever the base class set.
        userRole = CCAtlasClient.INSPECTOR;// 初始化为监课
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The board is built by super.initView and hidden here; no code in this class makes it
        // visible again.
        super.initView();
        boardViewGroup.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // 初始化时bean可能为空，手动获取
        CCInteractBean interactBean = atlasClient.getInteractBean();
        // If the bean or its user settings are missing, videoOn, audioOn and assistCamera keep
        // their current values.
        if (interactBean != null && interactBean.getUserSetting() != null) {
            videoOn = interactBean.getUserSetting().isAllowVideo();
            audioOn = interactBean.getUserSetting().isAllowAudio();
            assistCamera = interactBean.getAssistCamera();
            // The camera angle goes to SPUtil under "CAMREA_ANGLE"; the "assistCameraAngle"
            // message writes the same key, so readers get the latest value.
            SPUtil.getIntsance().put("CAMREA_ANGLE",interactBean.getCameraAngle());
        }
        // pendingPipRestore marks that the live layout is already set up; with it true,
        // onLiveStarted returns early instead of calling setupTopAndPip a second time.
        if (!atlasClient.isRoomLive()) {
            pendingPipRestore = false;
            statusTipLayout.setVisibility(View.VISIBLE);
        } else {
            pendingPipRestore = true;
            statusTipLayout.setVisibility(View.GONE);
            setupTopAndPip();
            boardViewGroup.onStartClass();
            requestDocHistory();
            // classType 0 uses menuView and classType 1 uses menuLeftView; any other value starts
            // neither menu.
            if (classType == 0) {
                if (menuView != null) {
                    menuView.onStartClass();
                }
            } else if (classType == 1) {
                if (menuLeftView != null) {
                    menuLeftView.onStartClass();
                }
            }
        }

        if (classType == 1) {
            // initView set menuLeftView (menuView for classType 0) before the join that calls
            // initData, and the interact bean is set by that join.
            menuLeftView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
            simpleChatView.initChatView(activity, docLeftMargin, sideWidth, sideHeight, new MenuVisibilityHandler(), chatUserListener);
        } else if (classType == 0) {
            menuView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
        }

        // Only the classType 0 menu gets initData here.
        if (classType == 0) {
            if (menuView != null)
                menuView.initData();
        }

        // getString throws a JSONException when a key is missing, so the catch also skips the
        // view-only switch below. For example, an audio object without "filename" leaves the menus
        // interactive. optInt returns 0 when "insertMediaType" is absent, so such media is still
        // handled.
        try {
            // 对于有音频或视频的情况
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                // 音频
                if (atlasClient.getInteractBean().getAudio() != null && atlasClient.getInteractBean().getAudio().optInt("insertMediaType") == 0) {
                    // Only the string "1" counts as paused; any other status, or a missing one,
                    // plays.
                    boolean paused = atlasClient.getInteractBean().getAudio().getString("status").equals("1");
                    String src = atlasClient.getInteractBean().getAudio().getString("src");
                    String filename = atlasClient.getInteractBean().getAudio().getString("filename");
                    String videoKey = atlasClient.getInteractBean().getAudio().getString("mediaid");
                    // The fourth argument tells the board what kind of media it is: false for
                    // audio here, true for video below.
                    boardViewGroup.removeDocVideoInfo(videoKey, src, filename, false, paused);
                    if (classType == 0) {
                        // Both audio and video add a doc entry with the literal id "videokey" and
                        // type 1, named after the media file, and only for classType 0.
                        DocListBean bean = new DocListBean();
                        bean.setId("videokey");
                        bean.setName(filename);
                        bean.setType(1);
                        docMenuView.addDocItem(bean);
                    }
                }
                // 视频
                if (atlasClient.getInteractBean().getVideo() != null && atlasClient.getInteractBean().getVideo().optInt("insertMediaType") == 0) {
                    // Same extraction as for audio, read from the video object.
                    boolean paused = atlasClient.getInteractBean().getVideo().getString("status").equals("1");
                    String src = atlasClient.getInteractBean().getVideo().getString("src");
                    String filename = atlasClient.getInteractBean().getVideo().getString("filename");
                    String videoKey = atlasClient.getInteractBean().getVideo().getString("mediaid");
                    boardViewGroup.removeDocVideoInfo(videoKey, src, filename, true, paused);
                    if (classType == 0) {
                        DocListBean bean = new DocListBean();
                        bean.setId("videokey");
                        bean.setName(filename);
                        bean.setType(1);
                        docMenuView.addDocItem(bean);
                    }
                }
            }

            // The inspector only watches, so chat and menu input are turned off and both menus
            // switch to inspect mode.
            if (simpleChatView != null){
                simpleChatView.setInteractionEnabled(false);
            }
            if (menuView != null){
                menuView.setInspectView(true);
                menuView.setInteractionEnabled(false);
            }
            if (menuLeftView != null){
                menuLeftView.setInspectView(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onInteractEvent runs first for the shared handling, then the switch adds the
     * inspector-specific handling. The activityFinishing check comes before super, so neither
     * layer handles events while exitRoom is running.
     */
    @Override
    public void onInteractEvent(MyEBEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 428, new Class[]{MyEBEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityFinishing) {
            Tools.loge("onInteractEvent", "activity is finishing， event ：" + Tools.intToHex(event.what));
            return;
        }
        super.onInteractEvent(event);
        try {
            switch (event.what) {
                // Re-running initData reloads the bean state and, if the room is live, sets up the
                // live layout again.
                case 4200:
                    reinitRequested = true;
                    initData();
                    break;

                case 4114://刷新摄像头
                    addVideoView(event);
                    break;
                // Acts only while maiStatus is 3. An obj of 1 enables video and any other integer
                // disables it, and videoOn is kept in step with the client.
                case 4105:
                    if (maiStatus == 3) {
                        if ((Integer) event.obj == 1) {
                            atlasClient.enableVideo(true);
                            videoOn = true;
                        } else {
                            atlasClient.disableVideo(true);
                            videoOn = false;
                        }
                    }
                    break;
                // Touches only TALKER streams: obj 0 pauses their audio and obj 1 plays it. Any
                // other value, or a stream with another role, is left as it is.
                case 4193:
                    int onStatus = (Integer) event.obj;
                    List<SubscribeRemoteStream> streams = atlasClient.getSubscribeRemoteStreams();
                    for (SubscribeRemoteStream stream : streams) {
                        if (stream.getUserRole() == CCAtlasClient.TALKER && onStatus == 0) {
                            atlasClient.pauseAudio(stream.getRemoteStream(), null);
                        } else if (stream.getUserRole() == CCAtlasClient.TALKER && onStatus == 1) {
                            atlasClient.playAudio(stream.getRemoteStream(), null);
                        }
                    }
                    break;
                // With code 3, mai status is refreshed only if maiStatus is already 3. Any other
                // code always re-applies setMaiStatus, and code 0 with cameraMuted first rebuilds
                // the mic order from the user list.
                case 4112:
                    int code = (Integer) event.obj;
                    if (code == 3) {
                        if (maiStatus == 3) {
                            setMaiStatus(maiStatus);
                        }
                        if (classType == 0 & menuView != null) {
                            menuView.refreshMaiState();
                        }
                    } else {
                        if (code == 0 && cameraMuted) {
                            updateMicOrder(atlasClient.getUserList());
                        }
                        setMaiStatus(maiStatus);
                        if (classType == 0 & menuView != null) {
                            menuView.refreshMaiState();
                        }
                    }
                    break;
                case 4181:
                    refreshAfterUnpublish();
                    break;
                // obj holds the stream id and obj2 the quality. Only the stream stored in
                // extraValue, the presenter's stream set by addVideoView, updates the network
                // indicator. For example, with extraValue "s1", an event for "s2" is ignored.
                case 4212:
                    CCStreamQuality streamQuality = (CCStreamQuality) event.obj2;
                    String streamId = (String) event.obj;
                    if (!TextUtils.isEmpty(extraValue) && extraValue.equals(streamId)) {
                        if (classType == 1) {
                            if (menuLeftView != null) {
                                menuLeftView.updateNetworkQuality(streamQuality.getRxQuality(), streamQuality.getRtt(), streamQuality.getPktLostRate());
                            }
                        } else if (classType == 0) {
                            if (menuView != null) {
                                menuView.updateNetworkQuality(streamQuality.getRxQuality(), streamQuality.getRtt(), streamQuality.getPktLostRate());
                            }
                        }
                    }
                    break;
                case 4115:
                    // Nothing follows the switch except the catch, so returning and breaking both
                    // end the handling here.
                    if (removeStreamView(event)) return;
                    break;
                // Both event codes lead to the same doc-state refresh.
                case 4226:
                case 4354:
                    if (menuView != null) {
                        menuView.refreshDocState();
                    }
                    break;
                case 4355:
                    if (menuView != null) {
                        menuView.updateCount((Count) event.obj);
                    }
                    break;
                // obj is a JSON string holding "userId" and a "msg" object. optJSONObject gives
                // null when "msg" is missing, and the NullPointerException that follows goes to
                // the catch below.
                case 4225: {
                    String jsonStr = (String) event.obj;
                    JSONObject dataJson = new JSONObject(jsonStr);
                    String userId = dataJson.optString("userId");
                    JSONObject msgJson = dataJson.optJSONObject("msg");
                    if (msgJson.has("assistCamera")) {
                        // Any nonzero value turns the assist camera on. The stream key userId +
                        // "-10" matches the id that addVideoView gives to merged streams, so "u1"
                        // updates "u1-10".
                        assistCamera = msgJson.optInt("assistCamera") != 0;
                        CCAtlasClient.getInstance().getInteractBean().setAssistCamera(assistCamera);
                        topView.setRemoteStreamState(userId + "-10", assistCamera, 1);
                        if (boardViewGroup.getStreamVideoView(userId) != null)
                            boardViewGroup.getStreamVideoView(userId).initState();
                        if (boardViewGroup.isStreamExist(userId)) {
                            boardViewGroup.setRemoteStreamState(userId, assistCamera,false,1);
                        }
                        if (boardViewGroup != null)
                            boardViewGroup.notifyDataSetChanged();
                    }
                    if (msgJson.has("assistCameraAngle")){
                        String assistCameraAngle = msgJson.optString("assistCameraAngle");
                        SPUtil.getIntsance().put("CAMREA_ANGLE",assistCameraAngle);
                    }
                }
                break;
                default:
                    break;

            }

        } catch (Exception e) {
            // Cast failures on event.obj and JSON parse errors in any case end up here.
            Tools.handleException(e);
        }
    }

    /**
     * Screen streams go to the board. Streams that are not improved, or any stream when classType
     * is not 1, are split into inter-cut media for the board and camera streams for topView. An
     * improved stream with classType 1 matches neither branch and is not shown.
     */
    private void addVideoView(MyEBEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 429, new Class[]{MyEBEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A non-SubscribeRemoteStream obj throws a ClassCastException, which the catch prints.
            SubscribeRemoteStream stream = (SubscribeRemoteStream) event.obj;
            if (stream.getRemoteStream().isScreenStream()) {
                if (boardViewGroup != null) {
                    boardViewGroup.addRemoteStream(stream);
                }
            } else if (!stream.getRemoteStream().getHasImprove() || classType != 1) {
                // Inter-cut audio and video are played by the board, not shown as camera tiles.
                if (stream.getRemoteStream().isInterCutVideo() || stream.getRemoteStream().isInterCutAudio()) {
                    if (boardViewGroup != null) {
                        boardViewGroup.startRemoteStream(stream);
                    }
                } else {
                    if (stream.getRemoteStream().getHasImprove() && classType == 0) {//两个视频变成一个的逻辑，基于横屏
                        stream.setUserName(stream.getUserName());
                        // The "-10" suffix is what the "assistCamera" message handling uses to
                        // find this stream in topView, and its video flag follows the bean's
                        // assistCamera.
                        stream.setUserId(stream.getUserId() + "-10");
                        stream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                    }
                    // The presenter's stream id is kept so that only its quality reports reach the
                    // menu.
                    if (stream != null && stream.getUserRole() == CCAtlasClient.PRESENTER) {
                        extraValue = stream.getStreamId();
                    }
                    Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + stream.getUserId() + ":" + stream.getUserName() + ":" + stream.getUserRole() + ":" + stream.getStreamId());
                    // topView may not exist yet if the live layout was never set up, so it is
                    // created before use.
                    if (topView == null) {
                        setupTopAndPip();
                    }
                    topView.addRemoteStream(stream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true after a screen stream is removed, or when no board video view matches a camera
     * stream. It returns false in the other cases, including when an exception is caught.
     */
    private boolean removeStreamView(MyEBEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 430, new Class[]{MyEBEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            SubscribeRemoteStream obj = (SubscribeRemoteStream) event.obj;
            // 当前正在小窗播放此画面，则恢复到大屏
            if (pipActive && obj.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                restorePipStream(pipView.getPipVideoView());
            }
            // If unsubscribing fails, the error is printed and the finally block still removes the
            // screen stream from the board.
            if (obj.getRemoteStream().isScreenStream()) {
                try {
                    atlasClient.unSubscribeStream(obj.getRemoteStream(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    boardViewGroup.removeRemoteStream(obj);
                }
                return true;
            } else if (obj.getRemoteStream().isInterCutVideo() || obj.getRemoteStream().isInterCutAudio()) {
                boardViewGroup.stopRemoteStream(obj);
            } else {
                // Camera streams are looked up by stream id: removed from topView if present, and
                // given index 0 on the board if the board holds them.
                if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                    topView.removeRemoteStream((SubscribeRemoteStream) event.obj, true);
                }
                if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                    boardViewGroup.setRemoteStreamIndex((SubscribeRemoteStream) event.obj, 0);
                }
                // This first-match search by stream id skips views without a remote stream; a
                // match is given index 1 on the board.
                VideoStreamView targetVideo = null;
                for (VideoStreamView view : boardViewGroup.getVideoStreamViews()) {
                    if (view.getStream().getRemoteStream() != null &&
                            ((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(view.getStream().getRemoteStream().getStreamId())) {
                        targetVideo = view;
                        break;
                    }
                }
                if (targetVideo != null) {
                    boardViewGroup.setRemoteStreamIndex(targetVideo.getStream(), 1);
                } else {
                    return true;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The inspector may always open the user list.
     */
    @Override
    public boolean canShowUserList() {
        return true;
    }

    /**
     * Sets up the live layout once per live period. If initData or an earlier start already set
     * pendingPipRestore, it returns after super; onLiveEnded clears the flag so that the next
     * start runs this again.
     */
    @Override
    public void onLiveStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLiveStarted();
        Tools.log(TAG, "startClass:");
        if (pendingPipRestore) {
            return;
        }
        pendingPipRestore = true;
        statusTipLayout.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        setupTopAndPip();
    }

    /**
     * Tears down the live layout: clears topView streams, stops and hides the board, clears the
     * doc menu for classType 0, resets the pip view and shows the status tip.
     */
    @Override
    public void onLiveEnded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLiveEnded();
        Tools.log(TAG, "endClass:");
        RoomUtils.showToast(getString(R.string.cc_live_end_hint));
        // Cleared so that a later onLiveStarted rebuilds the layout.
        pendingPipRestore = false;
        if (topView != null) {
            topView.clearStreams();
            topView.setVisibility(View.GONE);
        }
        rollDiceView.setVisibility(View.GONE);
        if (boardViewGroup != null) {
            boardViewGroup.onStopClass(false);
            boardViewGroup.setVisibility(View.GONE);
        }
        if (classType == 0) {
            if (docMenuView != null) {
                docMenuView.clearDocList();
                docMenuView.releaseViewData();
                docMenuView.resetDocMenu();
            }
            if (menuView != null) {
                menuView.onStopClass();
            }
        } else if (classType == 1) {
            if (menuLeftView != null) {
                menuLeftView.onStopClass();
            }
        }
        floatLayoutHelper.clearViews();
        if (pipView != null)
            pipView.resetPip();
        statusTipLayout.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
        // Unpublishes only with maiStatus 3 or 2. Loading is dismissed on both outcomes, and a
        // failure also shows a toast.
        if (maiStatus == 3 || maiStatus == 2) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Void result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 440, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissLoading();
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 441, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissLoading();
                    RoomUtils.showToast(msg);
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * Vote moves are not handled for the inspector.
     */
    @Override
    public void onVoteMove(DomVideoBean obj) {
    }

    @Override
    public void releaseViewData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.releaseViewData();
    }

    /**
     * The menu's start request is sent to onBackPressed, so it opens the exit dialog.
     */
    @Override
    public void onMenuStartRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // roomType 4 uses the meeting exit text; every other room type uses the room text.
        if (roomType != 4) {
            showExitDialog(Tools.getString(R.string.cc_saas_exit_room));
        } else {
            showExitDialog(Tools.getString(R.string.cc_saas_exit_meeting));
        }
    }

    /**
     * Starts an asynchronous exit and returns before any callback runs; the visible result comes
     * later through the callbacks.
     */
    @Override
    public void exitRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        // Set before the async calls so onInteractEvent ignores events while the exit runs.
        activityFinishing = true;
        // With maiStatus 3 the exit order is unpublish, then hands down, then leave;
        // releaseViewData runs only after leave succeeds. If unpublish fails, loading is dismissed,
        // a toast is shown and the user stays in the room, free to leave again.
        if (maiStatus == 3) {
            // When unpublish succeeds, handsDown is started, then refreshAfterUnpublish runs at
            // once without waiting for handsDown.
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Void result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 442, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When handsDown succeeds, loading is dismissed before leave is called; leave
                    // success dismisses it again and then releases view data.
                    atlasClient.handsDown(new CCBarLeyCallBack<Void>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Void result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 444, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dismissLoading();
                            atlasClient.leave(new CCAtlasCallBack<Void>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onSuccess(Void result) {
                                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 446, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dismissLoading();
                                    releaseViewData();
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 447, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dismissLoading();
                                    RoomUtils.showToast(errMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 445, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dismissLoading();
                            RoomUtils.showToast(errMsg);
                        }
                    });
                    // Runs right after handsDown is started, in the same unpublish success
                    // callback.
                    refreshAfterUnpublish();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 443, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cleared so that onInteractEvent handles events again while the user stays in
                    // the room.
                    activityFinishing = false;
                    dismissLoading();
                    RoomUtils.showToast(errMsg);
                    refreshAfterUnpublish();
                }
            });
        } else {
            // Any maiStatus other than 3 skips unpublish and handsDown and calls leave directly.
            atlasClient.leave(new CCAtlasCallBack<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Void result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 448, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissLoading();
                    releaseViewData();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 449, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissLoading();
                    RoomUtils.showToast(errMsg);
                }
            });
        }
        // Written at once, after the asynchronous calls start and before any of their callbacks
        // run.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    /**
     * Releasing the camera for this role means exiting the whole room through exitRoom.
     */
    @Override
    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        exitRoom();
    }
}
