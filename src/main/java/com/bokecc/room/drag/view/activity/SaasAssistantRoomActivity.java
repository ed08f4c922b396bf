/*
 * Runs the assistant-role live-room screen on top of BaseRoomActivity. Setup fixes the role,
 * builds the start button and the cycle-live and group views, then initData either stops at a
 * dialog that exits the room or restores state when the room is already live, including inserted
 * audio or video. Bus events reach onInteractEvent, which sends streams, menu state and network
 * figures to the top view, the board group and the menus. Starting, stopping and leaving call
 * atlasClient asynchronously, and views change in the callbacks. Exiting unpublishes when live,
 * then leaves, then releases views. Board taps open a document library fragment that is created
 * lazily and kept.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.fragment.DocLibFragment;
import com.bokecc.room.drag.view.interact.CCClassEndTipView;
import com.bokecc.room.drag.view.interact.CycleLiveView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStreamQuality;

import permissions.dispatcher.PermissionRequest;

/**
 * 云课堂Saas助教Activity
 */
public class SaasAssistantRoomActivity extends BaseRoomActivity implements View.OnClickListener {


    /**
     * Shown in initView and hidden once a start succeeds or the room is already live. It is shown
     * again only after unpublishLocalStream2 succeeds. Clicking it calls startLive(false).
     */
    private View startLiveButton;
    /** The local user's status as last reported for this user (event 4148). */
    private boolean localUserStatus;
    /**
     * Dismissed in releaseViewData before the base class releases its own views.
     */
    private CommonDialog pendingDialog;
    private CommonDialog alertDialog;
    /**
     * Created on the first stop request and reused on later ones. Its right button calls stopLive.
     */
    private CommonDialog endLiveDialog;    // 结束直播
    /**
     * Found in initView. Its listener mirrors cycle start and stop into menuView, and event 4243
     * queries or hides it.
     */
    private CycleLiveView cycleLiveView;
    /**
     * Receives the CCCountClassOverInfo object carried by event 4247.
     */
    private CCClassEndTipView classEndTipView;

    // 资源库相关
    private DocLibFragment docLibFragment;

    /**
     * The role is assigned after the base call, so any role the base class sets here is
     * overwritten before the content view exists.
     */
    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        userRole = CCAtlasClient.ASSISTANT;
    }

    /**
     * Wires the start button, the toolbar callbacks, the cycle-live view and the group view. The
     * toolbar listener reads cycleLiveView and roomGroupView, which are assigned further down. It
     * only fires on a later toolbar action, after this method has finished.
     */
    @Override
    public void initView() {
        super.initView();

        // The assistant screen does not use the base status tip.
        this.statusTipLayout.setVisibility(View.GONE);
        startLiveButton = findViewById(R.id.cc_start_live_btn);
        // roomType 4 swaps the button label for the meeting string resource. Every other room type
        // keeps the layout text.
        if (roomType == 4) {
            ((TextView) startLiveButton).setText(Tools.getString(R.string.cc_start_meeting));
        }
        startLiveButton.setVisibility(View.VISIBLE);
        startLiveButton.setOnClickListener(this);
        startLiveButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));

        // Toolbar callbacks are registered only for classType 0. docMenuView, floatLayoutHelper
        // and atlasClient are inherited from the base activity.
        if (classType == 0) {
            // 互动直播顶部工具栏点击回调
            docMenuView.setToolsSelectListener(new DocMenuView.ToolsListener() {
                @Override
                public void onToolsOpen() {
                    // Roll call needs a live room. Otherwise a toast is shown and nothing else
                    // happens.
                    if (!atlasClient.isRoomLive()) {
                        Tools.showToast("请先开启直播后再发起点名！");
                        return;
                    }

                    floatLayoutHelper.startRollCall();
                }

                @Override
                public void onToolsClose() {
                    // The toolbar close action opens the cycle-live panel rather than closing
                    // anything.
                    cycleLiveView.openCycleLive();
                }

                @Override
                public void onToolsReset() {
                    // Grouping is refused while the cycle-live view is visible, so the two
                    // features cannot be opened together from here.
                    if (cycleLiveView.getVisibility() == View.VISIBLE) {
                        Tools.showToast("循环连麦中不支持使用分组！");
                    } else {
                        roomGroupView.openPanel();
                    }
                }
            });
        }

        cycleLiveView = findViewById(R.id.cycle_live_view);
        // The listener maps loading to the base loading indicator and reports cycle start and stop
        // to menuView when it exists.
        cycleLiveView.attach(this, new CycleLiveView.CycleLiveListener() {

            @Override
            public void startLoading() {
                showLoading();
            }

            @Override
            public void stopLoading() {
                dismissLoading();
            }

            @Override
            public void onCycleStarted() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(true);
                }
            }

            @Override
            public void onCycleStopped() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
            }
        });
        // Queried once at setup, so the view reflects the current cycle state before any 4243
        // event arrives.
        cycleLiveView.queryCycleStatus();
        roomGroupView = findViewById(R.id.cc_room_group_view);
        roomGroupView.setRoomActivity(this);
        classEndTipView = findViewById(R.id.cc_room_class_end_tip_view);
    }

    /**
     * The base data comes first, then the assistant defaults. With classType 1 only the
     * unsupported dialog is shown. Every other class type builds the views, restores live state
     * and restores any inserted media. menuView.initData runs in both cases.
     */
    @Override
    public void initData() {
        super.initData();

        // 助教默认开启音视频
        videoOn = true;
        audioOn = true;
        // Hiding the button and showing the dialog is all that happens for this class type. Its
        // confirm button exits the room.
        if (classType == 1) {
            startLiveButton.setVisibility(View.GONE);
            showOneOnOneUnsupportedDialog();
        } else {
            // The top and pip views are created before the local stream view. startLocalPreview
            // adds the local video to topView, and publishes, only when topView exists.
            setupTopAndPip();
            onSetTeacherStatus(atlasClient.getUserIdInPusher(), true);
            setupLocalStreamView();
            // Rejoin path for a room that is already live. It hides the start button, marks the
            // pip for restoring, requests document history, starts the board and subscribes to
            // remote streams, so the screen matches a class in progress.
            if (atlasClient.isRoomLive()) {
                startLiveButton.setVisibility(View.GONE);
                Tools.log(TAG, "已经开播。。。");
                pendingPipRestore = true;
                requestDocHistory();
                boardViewGroup.onStartClass();
                atlasClient.setSubscribeRemoteStreams();
                if (classType == 0) {
                    menuView.setStatusBar(true);
                    menuView.onLiveStarted();
                } else if (classType == 1) {
                    menuLeftView.setStatusBar(true);
                    menuLeftView.onLiveStarted();
                }
                // Enables the menu's stop action because the room is already live. A room that is
                // not yet live gets it disabled in the branch below.
                menuView.setStopLiveEnable(true);
            } else if (classType == 0) {
                menuView.setStopLiveEnable(false);
            }

            // Restores inserted media from the interact bean, one pass for audio and one for
            // video, each only when insertMediaType is 0. A status of "1" gives a play flag of
            // true, and any other value gives false.
            try {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                    if (atlasClient.getInteractBean().getAudio() != null && atlasClient.getInteractBean().getAudio().optInt("insertMediaType") == 0) {
                        boolean audioPlay = atlasClient.getInteractBean().getAudio().getString("status").equals("1");
                        String audioUrl = atlasClient.getInteractBean().getAudio().getString("src");
                        String audioTitle = atlasClient.getInteractBean().getAudio().getString("filename");
                        String audioId = atlasClient.getInteractBean().getAudio().getString("mediaid");
                        // The fourth argument is false here for audio. The matching video call
                        // below passes true.
                        boardViewGroup.removeDocVideoInfo(audioId, audioUrl, audioTitle, false, audioPlay);

                        if (classType == 0) {
                            // Adds a row with id "videokey" and type 1 to the document menu, so
                            // the media appears in the list. Audio and video share that id.
                            DocListBean docListBean = new DocListBean();
                            docListBean.setId("videokey");
                            docListBean.setName(audioTitle);
                            docListBean.setType(1);
                            docMenuView.addDocListBean(docListBean);
                        }

                    }
                    if (atlasClient.getInteractBean().getVideo() != null && atlasClient.getInteractBean().getVideo().optInt("insertMediaType") == 0) {
                        boolean videoPlay = atlasClient.getInteractBean().getVideo().getString("status").equals("1");
                        String videoUrl = atlasClient.getInteractBean().getVideo().getString("src");
                        String videoTitle = atlasClient.getInteractBean().getVideo().getString("filename");
                        String videoId = atlasClient.getInteractBean().getVideo().getString("mediaid");
                        boardViewGroup.removeDocVideoInfo(videoId, videoUrl, videoTitle, true, videoPlay);

                        if (classType == 0) {
                            DocListBean docListBean = new DocListBean();
                            docListBean.setId("videokey");
                            docListBean.setName(videoTitle);
                            docListBean.setType(1);
                            docMenuView.addDocListBean(docListBean);
                        }

                    }
                }

            } catch (Exception e) {
                // A missing key makes getString throw. The exception is only printed, so the
                // remaining initData steps still run.
                e.printStackTrace();
            }
        }

        // Runs for every class type, including the branch that only shows the unsupported dialog.
        if (menuView != null) {
            menuView.initData();
        }
    }

    /**
     * Builds a one-button dialog whose confirm listener calls exitRoom, so the user can only leave
     * from this state.
     */
    private void showOneOnOneUnsupportedDialog() {
        final CommonDialog dialog = new CommonDialog();
        Bundle bundle = dialog.createOneButtonBundle("暂不支持 1v1 助教端", "确定", false);
        dialog.setArguments(bundle);
        dialog.setConfirmListener(new CommonDialog.CommonDialogConfirmListener() {
            @Override
            public void onConfirm() {
                exitRoom();
            }
        });
        dialog.showInActivity(this);
    }


    /**
     * Only the start-live button is handled. Passing false makes showLiveStartedState clear the
     * document menu data and the board views before marking the room live.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.cc_start_live_btn) {
            startLive(false);
        }
    }

    /**
     * Creates the local VideoStreamView. Its stream is filled only when the interact bean exists.
     * startLocalPreview later reads this stream's user id and name, and the user id is the pusher
     * id set here.
     */
    private void setupLocalStreamView() {
        localStreamView = new VideoStreamView();
        if (atlasClient.getInteractBean() != null) {
            SubscribeRemoteStream stream = new SubscribeRemoteStream();
            stream.setUserName(atlasClient.getInteractBean().getUserName());
            stream.setUserId(atlasClient.getUserIdInPusher());
            stream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            stream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            stream.setLock(atlasClient.getInteractBean().isLock());
            stream.setUserRole(CCAtlasClient.ASSISTANT);
            localStreamView.setStream(stream);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * The base class handles the result first, then the helper gets this activity, the request
     * code and the grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AssistantRoomPermissions.onRequestPermissionsResult(SaasAssistantRoomActivity.this, requestCode, grantResults);
    }

    /**
     * Calls the helper's audio request, then runs the base device-permission check and report.
     */
    public void requestCameraPermission() {
        AssistantRoomPermissions.requestAudio(this);
        checkAndUploadDeviceStatusActivityPermission();
    }

    /**
     * Starts the preview, then runs the base device-permission check again.
     */
    public void onCameraPermissionGranted() {
        startPreview();
        checkAndUploadDeviceStatusActivityPermission();
    }


    /**
     * Public entry used by the permission callbacks below and by event 4194. It starts the local
     * preview, then runs the device-permission check.
     */
    public void startPreview() {
        startLocalPreview();
        checkAndUploadDeviceStatusActivityPermission();
    }

    /**
     * Builds and publishes the local video. The orientation flag is true only when defaultRoomType
     * is 0. The resolution comes from the stored "teacher_resolution" value, falling back to the
     * client default. The texture returned by startPreview2 goes into localStreamView, together
     * with the join time, name, id and assistant role. Any exception is printed and its message
     * shown as a toast.
     */
    private void startLocalPreview() {
        try {
            atlasClient.setAppOrientation(defaultRoomType == 0 ? true : false);

            atlasClient.setResolution(SPUtil.getIntsance().getInt("teacher_resolution", atlasClient.getDefaultResolution()), false);

            View texture = atlasClient.startPreview2(SaasAssistantRoomActivity.this, 1);
            localStreamView.setTexture(texture);
            // The join time is looked up by the stream's user id, which setupLocalStreamView set
            // to the pusher id.
            localStreamView.setJoinTime(atlasClient.getUserJoinTime(localStreamView.getStream().getUserId()));
            localStreamView.setUserName(localStreamView.getStream().getUserName());
            localStreamView.setUserId(localStreamView.getStream().getUserId());
            localStreamView.setRole(CCAtlasClient.ASSISTANT);
            // Adding the view and publishing happen together. Without a topView the preview
            // texture is created but neither step runs.
            if (topView != null) {
                topView.addLocalVideoView(localStreamView);
                publishLocalStream();
            }

        } catch (Exception e) {
            e.printStackTrace();
            RoomUtils.showToast(e.getMessage());
        }
    }

    /**
     * The base class handles each event first, then this switch applies the assistant-specific
     * reactions for the codes below. Unknown codes fall through to default and do nothing.
     */
    @Override
    public void onInteractEvent(MyEBEvent event) {
        super.onInteractEvent(event);
        switch (event.what) {
            case 4099:
                if (classType == 0 && menuView != null) {
                    menuView.checkLiveStatus();
                }
                break;
            case 4135:
                showExitDialogOneBtn("老师流异常remove");
                break;
            case 4148:
                // obj carries a user id string and obj2 a Boolean. Only an event for the local
                // pusher id updates localUserStatus.
                if (((String) event.obj).equals(atlasClient.getUserIdInPusher())) {
                    localUserStatus = (Boolean) event.obj2;
                }
                break;
            case 4151:
                // obj2 is placed in front of the device-unavailable message.
                RoomUtils.showToast(event.obj2 + " 连麦设备不可用，上麦失败");
                break;
            case 4162:
                Tools.logw(TAG, "学生翻页了");
                break;
            case 4247:
                classEndTipView.showClassOverInfo((CCCountClassOverInfo) event.obj);
                break;
            case 4469:
                // The receive quality, round-trip time and packet loss go to menuLeftView when
                // classType is 1 and to menuView when classType is 0. A null quality object is
                // ignored.
                CCStreamQuality streamQuality = (CCStreamQuality) (event.obj2);
                if (streamQuality != null) {
                    if (classType == 1) {
                        if (menuLeftView != null) {
                            menuLeftView.updateNetworkQuality(streamQuality.getRxQuality(), streamQuality.getRtt(), streamQuality.getPktLostRate());
                        }
                    } else if (classType == 0) {
                        if (menuView != null)
                            menuView.updateNetworkQuality(streamQuality.getRxQuality(), streamQuality.getRtt(), streamQuality.getPktLostRate());
                    }
                }
                break;
            case 4103:
                AssistantRoomPermissions.requestCameraStorage(this);
                break;
            case 4104:
                // If the local user is shown in the pip, the pip is restored first. A locked local
                // stream stays published. Any other local stream is unpublished, with empty
                // callbacks.
                if (localStreamView != null && localStreamView.getStream() != null) {
                    if (pipActive && CCAtlasClient.getInstance().getUserIdInPusher().equals(pipView.getPipVideoView().getUserId())) {
                        restorePipStream(pipView.getPipVideoView());
                    }
                    if (localStreamView.getStream().isLock()) {
                        // Leaves the whole switch, so the unpublish call below is skipped.
                        break;
                    }
                    atlasClient.unPublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                        }
                    });
                }
                break;
            case 4114:
                try {
                    // A screen stream goes to the board. Streams with the improve flag are ignored
                    // when classType is 1. Intercut video or audio goes to the board player. Any
                    // other stream becomes a video in topView, created first if it is missing.
                    // Exceptions are printed only.
                    SubscribeRemoteStream remoteStream = (SubscribeRemoteStream) event.obj;
                    if (remoteStream.getRemoteStream().isScreenStream()) {
                        boardViewGroup.addRemoteStream(remoteStream);
                    } else if (!(remoteStream.getRemoteStream().getHasImprove() && classType == 1)) {
                        if (remoteStream.getRemoteStream().isInterCutVideo() || remoteStream.getRemoteStream().isInterCutAudio()) {
                            if (boardViewGroup != null) {
                                boardViewGroup.startRemoteStream(remoteStream);
                            }
                        } else {
                            // In classType 0, an improve stream gets "-10" appended to its user
                            // id, so user "u1" becomes "u1-10" and gets a separate top view entry.
                            // Its video permission comes from the assist-camera setting.
                            if (remoteStream.getRemoteStream().getHasImprove() && classType == 0) {
                                remoteStream.setUserName(remoteStream.getUserName());
                                remoteStream.setUserId(remoteStream.getUserId() + "-10");
                                remoteStream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                            }
                            // The presenter's stream id is kept in the base field extraValue.
                            if (remoteStream != null && remoteStream.getUserRole() == CCAtlasClient.PRESENTER) {
                                extraValue = remoteStream.getStreamId();
                            }
                            Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + remoteStream.getUserId() + ":" + remoteStream.getUserName() + ":" + remoteStream.getUserRole() + ":" + remoteStream.getStreamId());
                            if (topView == null) {
                                setupTopAndPip();
                            }
                            topView.addRemoteVideoView(remoteStream);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4115:
                try {
                    // A removed stream is first taken out of the pip if it is shown there. A
                    // screen stream is unsubscribed, and the finally block removes it from the
                    // board even when unsubscribing throws. Intercut media is stopped on the
                    // board. Camera streams go through the lookups below.
                    SubscribeRemoteStream subscribeRemoteStream = (SubscribeRemoteStream) event.obj;
                    if (pipActive && subscribeRemoteStream.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                        restorePipStream(pipView.getPipVideoView());
                    }
                    if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                        try {
                            atlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            boardViewGroup.removeRemoteStream((SubscribeRemoteStream) event.obj);
                        }
                    } else {
                        if (subscribeRemoteStream.getRemoteStream().isInterCutVideo() || subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                            boardViewGroup.stopRemoteStream((SubscribeRemoteStream) event.obj);
                        } else {
                            // Becomes true when any lookup below finds the stream id in topView,
                            // in the board map or in the board list.
                            boolean videoRemoved = false;
                            //预览小视频位置没有就尝试移除
                            if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                                topView.removeRemoteVideoView((SubscribeRemoteStream) event.obj, true);
                                videoRemoved = true;
                            }
                            //画板上位置没有就尝试移除
                            if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                                // A stream found in the board's stream-view map is passed to
                                // setRemoteStreamIndex with index 0.
                                boardViewGroup.setRemoteStreamIndex((SubscribeRemoteStream) event.obj, 0);
                                videoRemoved = true;
                            }
                            VideoStreamView tmpView = null;
                            //遍历ArrayList也没有就尝试去remove
                            for (VideoStreamView videoStreamView : boardViewGroup.getVideoStreamViews()) {
                                if (null != videoStreamView.getStream().getRemoteStream() && ((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(videoStreamView.getStream().getRemoteStream().getStreamId())) {
                                    videoRemoved = true;
                                    tmpView = videoStreamView;
                                    break;
                                }
                            }

                            // A non-null tmpView only comes from the loop, which also sets
                            // videoRemoved. So this second call with index 1 runs exactly when the
                            // list held a match.
                            if (videoRemoved && tmpView != null) {
                                boardViewGroup.setRemoteStreamIndex(tmpView.getStream(), 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4194:
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_ON: ");
                // Event 4194 starts the local preview and publishes. Event 4195 only removes the
                // local view from topView.
                startPreview();
                break;
            case 4195:
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_OFF: ");
                topView.removeLocalVideoView(localStreamView);
                break;
            case 4197:
                // Shows loading, removes the local view and resets the menu for the class type.
                // Events 4198 and 4201 dismiss that loading.
                showLoading();
                topView.removeLocalVideoView(localStreamView);
                if (classType == 1) {
                    menuLeftView.reset();
                } else if (classType == 0) {
                    menuView.reset();
                }
                break;
            case 4198:
            case 4201:
                dismissLoading();
                break;
            case 4200:
                AssistantRoomPermissions.requestCameraStorage(this);
                break;
            case 4243:
                // An int payload of 1 re-queries the cycle state and marks the menu as cycling.
                // Any other value hides the cycle view and clears the menu flag.
                if ((int) event.obj == 1) {
                    if (cycleLiveView != null) {
                        cycleLiveView.queryCycleStatus();
                    }
                    if (menuView != null) {
                        menuView.setCycleLiveStats(true);
                    }
                } else {
                    if (cycleLiveView != null) {
                        cycleLiveView.hideCycleLive();
                    }
                    if (menuView != null) {
                        menuView.setCycleLiveStats(false);
                    }
                }
                break;
            case 4244:
                if (menuView != null) {
                    menuView.setFullScreenStatus((boolean) event.obj);
                }
                break;
            case 4117:
                // Events 4117 to 4119 hand packet loss, round-trip delay and the delay check to
                // floatLayoutHelper.
                floatLayoutHelper.updatePacketLoss((Integer) event.obj);
                break;
            case 4118:
                floatLayoutHelper.updateRttDelay(event);
                break;
            case 4119:
                floatLayoutHelper.checkNetworkDelay();
                break;
            default:
                break;
        }
    }

    // 推流
    public void publishLocalStream() {
        // Loading is dismissed in both callbacks. A failure also shows the error message.
        showLoading();
        atlasClient.publish(new CCAtlasCallBack<Void>() {

            @Override
            public void onSuccess(Void data) {
                Tools.log(TAG, "thread:" + Thread.currentThread() + ", onSuccess: [ " + atlasClient.getLocalStreamId() + " ]");
                dismissLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    /**
     * The base class runs first. Then the menus for the class type reset, the board views are
     * released, and the local stream is unpublished. That unpublish restores the start button on
     * success.
     */
    @Override
    public void onLiveEnded() {
        super.onLiveEnded();
        if (classType == 0) {
            if (menuView != null) {
                menuView.onLiveEnded();
            }

            if (docMenuView != null) {
                docMenuView.releaseViewData();
            }
        } else if (classType == 1) {
            if (menuLeftView != null) {
                menuLeftView.onLiveEnded();
            }
        }

        if (boardViewGroup != null) {
            boardViewGroup.releaseViews();
        }
        unpublishLocalStream2();
    }

    @Override
    public void onLiveStarted() {
        // Passing true keeps the document menu data and the board views, unlike a start made from
        // the button.
        super.onLiveStarted();
        showLiveStartedState(true);
    }


    /**
     * started is only forwarded to showLiveStartedState on success. A failure leaves the button
     * visible and shows the error.
     */
    private void startLive(final boolean started) {
        showLoading();
        atlasClient.startLive(1, new CCAtlasCallBack<Void>() {

            @Override
            public void onSuccess(Void data) {
                dismissLoading();
                showLiveStartedState(started);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    /**
     * started false clears the document menu data (classType 0 only) and the board views. In every
     * case the method hides the start button, sets maiStatus to 3 and, for classType 0, enables
     * the stop action.
     */
    private void showLiveStartedState(boolean started) {
        if (classType == 0) {
            if (!started && docMenuView != null) {
                docMenuView.releaseViewData();
            }
            if (menuView != null)
                menuView.setStatusBar(true);
        }
        if (!started) {
            boardViewGroup.releaseViews();
        }
        startLiveButton.setVisibility(View.GONE);
        maiStatus = 3;
        if (classType == 0) {
            menuView.setStopLiveEnable(true);
        }
    }

    // 停止直播
    public void stopLive() {
        // Success only dismisses the loading; this method changes no other view itself. Failure
        // shows the error code and message.
        showLoading();
        atlasClient.stopLive(new CCAtlasCallBack<Void>() {

            @Override
            public void onSuccess(Void data) {
                dismissLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                Tools.showToast("结束直播失败：errCode：" + errCode + "， errMsg：" + errMsg);

            }
        });
    }

    // 停止推流
    private void unpublishLocalStream2() {
        // On success it restores the start button, disables stop for classType 0, clears the
        // cycle-live state and releases the board views. On failure it only shows a toast, so the
        // button stays hidden.
        atlasClient.unPublish(new CCAtlasCallBack<Void>() {

            @Override
            public void onSuccess(Void data) {
                startLiveButton.setVisibility(View.VISIBLE);
                if (classType == 0) {
                    menuView.setStopLiveEnable(false);
                }
                RoomUtils.showToast("已结束直播");
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
                if (cycleLiveView != null) {
                    cycleLiveView.hideCycleLive();
                }
                if (boardViewGroup != null) {
                    boardViewGroup.releaseViews();
                }
                Tools.loge(TAG, "unpublish ：success");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.showToast("结束推流失败：errCode：" + errCode + "， errMsg：" + errMsg);

            }
        });

    }

    @Override
    public void releaseViewData() {
        // The pending dialog is dismissed before the base class releases the views.
        dismissDialogs(pendingDialog);
        super.releaseViewData();
    }


    @Override
    public void onMenuStartRequest() {
        onBackPressed();
    }

    /**
     * The dialog's right button calls stopLive. Its left button does nothing beyond the dialog's
     * own handling.
     */
    @Override
    public void onMenuStopRequest() {
        if (endLiveDialog == null) {
            endLiveDialog = new CommonDialog();
            endLiveDialog.setArguments(endLiveDialog.getBundle("是否结束直播？"));
            endLiveDialog.setListener(new CommonDialog.CommonDialogListener() {
                @Override
                public void onRightClick() {
                    stopLive();
                }

                @Override
                public void onLeftClick() {
                }
            });
        }
        endLiveDialog.showInActivity(SaasAssistantRoomActivity.this);
    }

    /**
     * Uses unLocalPublish whether or not the room is live. exitRoom instead unpublishes only when
     * live and shows loading first.
     */
    @Override
    public void releaseCamera() {
        Tools.loge(TAG, "======clickHomeKey===");
        // The room is left once the local unpublish answers; a failure is shown first.
        atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                leaveRoom();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.log(TAG, "errCode:" + errCode + ", errMsg:" + errMsg);
                RoomUtils.showToast(errMsg);
                leaveRoom();
            }
        });
    }


    @Override
    public void onBackPressed() {
        exitRoom();
    }

    /**
     * Success dismisses loading and releases the view data. Failure dismisses loading and shows
     * the message, but keeps the views.
     */
    private void leaveRoom() {
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                Tools.log(TAG, "leave room onSuccess:");
                dismissLoading();
                releaseViewData();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.log(TAG, "leave room  onFailure ,errCode:" + errCode + ",errMsg:" + errMsg);
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });


    }

    /**
     * Shows loading, then leaves the room, unpublishing first when live. A failed unpublish still
     * leads to leaveRoom, so exit never stops at that step.
     */
    @Override
    public void exitRoom() {
        showLoading();
        //先结束推流，再离开房间
        if (atlasClient.isRoomLive()) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void data) {
                    leaveRoom();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.log(TAG, "errCode:" + errCode + ", errMsg:" + errMsg);
                    RoomUtils.showToast(errMsg);
                    leaveRoom();
                }
            });
        } else {
            leaveRoom();
        }
        // Written right after the asynchronous calls are issued, without waiting for the leave to
        // finish.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }


    @Override
    public void onBoardTapped() {
        showDocLibFragment();
    }

    /**
     * The fragment is created once, and its listener is attached at creation. It is added to the
     * container when not yet added and otherwise just shown, so its state survives between
     * openings.
     */
    private void showDocLibFragment() {
        Tools.logd(TAG, "open resource lib");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (docLibFragment != null) {
            if (!docLibFragment.isAdded()) {
                ft.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
            } else {
                ft.show(docLibFragment).commit();
            }
        } else {
            docLibFragment = new DocLibFragment();
            docLibFragment.setActionListener(docLibListener);
            ft.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
        }
    }

    /**
     * Hiding keeps the fragment added, so the next show reuses it.
     */
    private void hideDocLibFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (docLibFragment != null) {
            ft.hide(docLibFragment).commit();
        }
    }

    /**
     * Drops the reference, so the next showDocLibFragment builds a new fragment and listener.
     */
    private void clearDocLibFragment() {
        if (docLibFragment != null) {
            docLibFragment = null;
        }
    }

    /**
     * Every action hides the library first, so the library is closed even when the item is then
     * refused.
     */
    private DocLibFragment.OnDocLibActionListener docLibListener = new DocLibFragment.OnDocLibActionListener() {
        @Override
        public void onClose() {
            hideDocLibFragment();
        }

        @Override
        public void onDocItemClick(DocLibDocBean item, int position) {
            hideDocLibFragment();
            if (isDocAddBlocked(item.getId())) {
                return;
            }
            boardViewGroup.addDocLibDoc(item);
        }

        @Override
        public void onVideoItemClick(final DocLibVideoBean video, int position) {
            hideDocLibFragment();
            // Videos need a live room. The toast uses the meeting text for roomType 4 and the
            // class text otherwise.
            if (!CCAtlasClient.getInstance().isRoomLive()) {
                if (roomType != 4) {
                    RoomUtils.showToast(activity.getResources().getString(R.string.cc_class_start_tip));
                } else {
                    RoomUtils.showToast(activity.getResources().getString(R.string.cc_meeting_start_tip));
                }
                return;
            }

            if (isDocAddBlocked(video.getId())) {
                return;
            }

            // The document list is cleared before the URL request, so it is cleared whatever the
            // request's outcome.
            docMenuView.clearDocList();
            atlasClient.getMediaVideoUrl(video.getId(), video.getMediaType(), new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    // A null URL stops here with a toast. Otherwise the board gets the video, with
                    // the isVideo flag true when mediaType is 1 and play set to true.
                    if (data == null) {
                        Tools.showToast("播放地址为空！");
                        return;
                    }

                    boardViewGroup.addDocVideoInfo(video.getId(), data, video.getTitle(), video.getMediaType() == 1, true);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.showToast("获取播放地址错误(" + errMsg + ")");
                }
            });
        }
    };

    /**
     * 检查文档是否可以被打开
     *
     * @param id doc id
     * @return true，阻止打开；false，正常打开
     */
    private boolean isDocAddBlocked(String id) {
        // 正常模式检查文档个数限制
        if (classType == 0) {
            // 已经存在的文档，忽略文档个数限制
            DocListBean bean = docMenuView.getDocListBean(id);
            // An id that is already listed is re-selected instead of added. The method still
            // returns true, so the caller does not add it again.
            if (bean != null) {
                Tools.log(TAG, "doc  is exist： " + id);
                docMenuView.notifyDocSelected(bean);
                return true;
            }
            // 不存在的文档，受文档个数限制检查控制
            if (docMenuView.getDocListCount() >= 5) {
                // Reached when five or more documents are listed. For example, with five listed, a
                // new id shows the limit dialog and returns true. With four listed, the add goes
                // ahead.
                Tools.log(TAG, "doc num is： " + docMenuView.getDocListCount());
                CommonDialog dialog = new CommonDialog();
                Bundle bundle = dialog.createOneButtonBundle(getString(R.string.cc_doc_max_count_hint), "确定", false);
                dialog.setArguments(bundle);
                dialog.showInActivity(this);

                return true;
            }

        }

        // Class types other than 0 are never blocked.
        return false;
    }

    /**
     * While the cycle-live popup is open, its dialog is shown and the user list is refused.
     */
    @Override
    public boolean canShowUserList() {
        if (cycleLiveView != null && cycleLiveView.isPopShowing()) {
            cycleLiveView.showDialog();
            return false;
        }

        return true;
    }

    /**
     * The pending request is passed to the base rationale UI, which decides whether to proceed.
     */
    void handlePermissionRequest(PermissionRequest request) {
        showCameraRationale(request);
    }

    /**
     * Continues to the audio request when the condition is 2, or when it is 1 and the camera is
     * not denied. Any other value stops here.
     */
    void onCameraWheatRequested() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 || (!isCameraPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            AssistantRoomPermissions.requestAudio(this);
        }
    }

    /**
     * Starts the preview when the condition is 1, or when it is 2 and the microphone is not
     * denied.
     */
    void onCameraWheatGranted() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 || (!isMicPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            startPreview();
        }
    }

    /**
     * Condition 2 continues to the audio request. Condition 1 also continues if the camera is
     * granted, but shows the toast if the camera is denied. Any other condition value shows the
     * toast.
     */
    void showCameraDeniedToast() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() != 2 && (isCameraPermissionDenied() || CCAtlasClient.getInstance().getInteractBean().getWheat_condition() != 1)) {
            Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT)
                    .show();
        } else {
            AssistantRoomPermissions.requestAudio(this);
        }
    }

    /**
     * Mirrors showCameraDeniedToast with the roles swapped. Condition 1 starts the preview.
     * Condition 2 starts it only when the microphone is granted. Every other case shows the toast.
     */
    void showMicDeniedToast() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() != 1 && (isMicPermissionDenied() || CCAtlasClient.getInstance().getInteractBean().getWheat_condition() != 2)) {
            Toast.makeText(this, "麦克风权限被拒绝并不再提示，请至设置页面开启麦克风权限", Toast.LENGTH_SHORT)
                    .show();
        } else {
            startPreview();
        }
    }

    private boolean isMicPermissionDenied() {
        // Below API 23 permissions are granted at install, so this always returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * The SDK check short-circuits, so checkSelfPermission is only called on API 23 and above.
     * Below that the method returns false.
     */
    private boolean isCameraPermissionDenied() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED;
    }

}
