/*
 * Runs the teacher side of a live room on top of BaseRoomActivity, using CCAtlasClient callbacks
 * to start and stop the live session, publish the local stream and leave the room. initView wires
 * the start button, cycle-live view, group view and class-end tip, and initData then branches on
 * classType and on whether the room is already live. The permission chain runs through
 * TeacherRoomPermissions: camera and storage first, then audio, then startPreview, which puts the
 * local camera view into topView. startLive and onLiveStarted both lead to startPublish, and the
 * livePublishing flag stops the second path from publishing again. Both ways out of the room,
 * releaseCamera and exitRoom, first stop the outgoing stream and then call leaveRoom. Most methods
 * begin with a PatchProxy guard that returns early, or returns its result, when the proxy reports
 * the call as supported.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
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

import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * <p>教师端Saas直播间
 */
public class SaasTeacherRoomActivity extends BaseRoomActivity implements View.OnClickListener {
    /**
     * Redirect handle passed to every PatchProxy.proxy guard in this class. Each anonymous class
     * below declares its own field of the same name, so its guards read that class's handle and
     * not this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 申请权限
     */
    private static final String[] requiredPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * 开始直播按钮
     */
    private View startLiveButton;
    /**
     * 直播中重新进入提示Dialog
     */
    private CommonDialog goOnLiveDialog;
    /**
     * 退出房间Dialog
     */
    private CommonDialog exitRoomDialog;
    /**
     * 停止直播Dialog
     */
    private CommonDialog stopLiveDialog;
    /**
     * 循环直播
     */
    private CycleLiveView cycleLiveView;
    /**
     * 课时结束提示
     */
    private CCClassEndTipView classEndTipView;
    /**
     * 文档库
     */
    private DocLibFragment docLibFragment;
    /**
     * 直播推流
     */
    private boolean livePublishing = false;
    /**
     * Callbacks from the document library fragment. Every action hides the library first. Document
     * clicks then go through shouldBlockDocOpen before reaching the board. Video clicks also need
     * the room to be live, and they fetch a playable URL before anything is added.
     */
    private DocLibFragment.OnDocLibActionListener docLibListener = new DocLibFragment.OnDocLibActionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClose() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 583, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SaasTeacherRoomActivity.this.hideDocLib();
        }

        @Override
        public void onDocItemClick(DocLibDocBean doc, int pos) {
            if (PatchProxy.proxy(new Object[]{doc, new Integer(pos)}, this, changeQuickRedirect, false, 584, new Class[]{DocLibDocBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Hiding comes before the block check, so the library closes even when the open is
            // refused. A refused open either selects the existing document or shows the limit
            // dialog, and both need the board visible.
            SaasTeacherRoomActivity.this.hideDocLib();
            if (SaasTeacherRoomActivity.this.shouldBlockDocOpen(doc.getId())) {
                return;
            }
            // Only reached when the document is not already open and, for classType 0, fewer than
            // five documents are open.
            SaasTeacherRoomActivity.this.boardViewGroup.addDocLibDoc(doc);
        }

        @Override
        public void onVideoItemClick(final DocLibVideoBean video, int pos) {
            if (PatchProxy.proxy(new Object[]{video, new Integer(pos)}, this, changeQuickRedirect, false, 585, new Class[]{DocLibVideoBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SaasTeacherRoomActivity.this.hideDocLib();
            // A media item cannot be inserted before the live session starts. roomType 4 gets the
            // meeting wording of the toast, and every other room type gets the class wording.
            if (!CCAtlasClient.getInstance().isRoomLive()) {
                if (SaasTeacherRoomActivity.this.roomType != 4) {
                    RoomUtils.showToast(SaasTeacherRoomActivity.this.activity.getResources().getString(R.string.cc_class_start_tip));
                    return;
                } else {
                    RoomUtils.showToast(SaasTeacherRoomActivity.this.activity.getResources().getString(R.string.cc_meeting_start_tip));
                    return;
                }
            }
            if (!SaasTeacherRoomActivity.this.shouldBlockDocOpen(video.getId())) {
                // The document menu list is cleared before the URL request is sent. It therefore
                // stays cleared even if the request fails and nothing is added.
                SaasTeacherRoomActivity.this.docMenuView.clearDocList();
                // The URL lookup is asynchronous. Its result object is cast to String in onSuccess
                // and handled by onUrlReceived, and a failure shows a generic toast.
                SaasTeacherRoomActivity.this.atlasClient.getMediaVideoUrl(video.getId(), video.getMediaType(), new CCAtlasCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object obj) {
                        onUrlReceived((String) obj);
                    }

                    public void onUrlReceived(String url) {
                        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 586, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null URL only produces a toast. Otherwise mediaType 1 becomes the
                        // fourth argument, the same slot initData fills with true for the restored
                        // video and false for the restored audio.
                        if (url != null) {
                            SaasTeacherRoomActivity.this.boardViewGroup.addDocVideoInfo(video.getId(), url, video.getTitle(), video.getMediaType() == 1, true);
                        } else {
                            Tools.showToast(R.string.cc_play_url_is_empty, false);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 587, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Tools.showToast(R.string.cc_play_url_fail, false);
                    }
                });
            }
        }
    };

    /**
     * Sets userRole to the presenter role after the base method runs, so any value the base
     * assigns there is replaced.
     */
    @Override
    public void beforeSetContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.beforeSetContentView();
        userRole = CCAtlasClient.PRESENTER;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // The teacher screen hides the status tip strip and shows its own start button instead.
        statusTipLayout.setVisibility(View.GONE);
        startLiveButton = findViewById(R.id.cc_start_live_btn);
        // roomType 4 relabels the button with the meeting wording; every other room type keeps the
        // label from the layout.
        if (roomType == 4) {
            ((TextView) startLiveButton).setText(Tools.getString(R.string.cc_start_meeting));
        }
        startLiveButton.setVisibility(View.VISIBLE);
        startLiveButton.setOnClickListener(this);
        startLiveButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));

        // Only classType 0 installs the tools listener on the document menu. In classType 1,
        // initData shows a dialog that exits the room.
        if (classType == 0) {
            docMenuView.setToolsSelectListener(new DocMenuView.ToolsListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onToolsOpen() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 570, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The tools panel opens only while the room is live; before that a toast asks
                    // the teacher to start first.
                    if (!SaasTeacherRoomActivity.this.atlasClient.isRoomLive()) {
                        Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live));
                    } else {
                        SaasTeacherRoomActivity.this.floatLayoutHelper.showPanel();
                    }
                }

                @Override
                public void onToolsClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 571, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Closing the tools hands the view over to the cycle-live panel.
                    SaasTeacherRoomActivity.this.cycleLiveView.openCycleLive();
                }

                @Override
                public void onToolsReset() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 572, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // While the cycle-live view is visible, the group panel stays closed and a
                    // toast is shown instead.
                    if (SaasTeacherRoomActivity.this.cycleLiveView.getVisibility() == View.VISIBLE) {
                        Tools.showToast(R.string.cc_group_no_start, false);
                    } else {
                        SaasTeacherRoomActivity.this.roomGroupView.openPanel();
                    }
                }
            });
        }
        // The cycle-live view reports loading through the activity's shared loading indicator and
        // mirrors its start and stop state into menuView, which may be null here.
        cycleLiveView = (CycleLiveView) findViewById(R.id.cycle_live_view);
        cycleLiveView.attach(this, new CycleLiveView.CycleLiveListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void startLoading() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 588, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SaasTeacherRoomActivity.this.showLoading();
            }

            @Override
            public void stopLoading() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 589, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SaasTeacherRoomActivity.this.dismissLoading();
            }

            @Override
            public void onCycleStarted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 590, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (SaasTeacherRoomActivity.this.menuView != null) {
                    SaasTeacherRoomActivity.this.menuView.setCycleLiveStats(true);
                }
            }

            @Override
            public void onCycleStopped() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 591, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (SaasTeacherRoomActivity.this.menuView != null) {
                    SaasTeacherRoomActivity.this.menuView.setCycleLiveStats(false);
                }
            }
        });
        // Called after attach, so the listener above is already in place when the status query
        // reports back.
        cycleLiveView.queryCycleStatus();

        // onToolsReset reads roomGroupView. It is assigned here, before any tools callback can
        // fire.
        roomGroupView = findViewById(R.id.cc_room_group_view);
        roomGroupView.setRoomActivity(this);

        // Used later by the class-end interact event to show the remaining-time tip.
        classEndTipView = findViewById(R.id.cc_room_class_end_tip_view);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Local video and audio start enabled for the teacher.
        this.videoOn = true;
        this.audioOn = true;
        // classType 1 hides the start button and shows a one-button dialog whose confirm leaves
        // the room. No local stream or permission request is set up on this path.
        if (classType == 1) {
            startLiveButton.setVisibility(View.GONE);
            showNoOneOnOneDialog();
        } else {
            // Prepares the top and picture-in-picture views, marks the teacher as present and
            // builds the local stream. That last step also schedules the permission request one
            // second later.
            setupTopAndPip();
            onSetTeacherStatus(atlasClient.getUserIdInPusher(), true);
            setupTeacherStream();
            // When rejoining a room that is already live, this path restores state instead of
            // offering to start: it hides the button, flags the picture-in-picture restore,
            // requests document history, starts the board, resubscribes remote streams and asks
            // whether to continue.
            if (atlasClient.isRoomLive()) {
                startLiveButton.setVisibility(View.GONE);
                Tools.log(TAG, "已经开播。。。");
                pendingPipRestore = true;
                requestDocHistory();
                boardViewGroup.onStartClass();
                showGoOnLiveDialog();
                atlasClient.setSubscribeRemoteStreams();
                if (classType == 0) {
                    menuView.setStatusBar(true);
                    menuView.onStartLive();
                } else if (classType == 1) {
                    menuLeftView.setStatusBar(true);
                    menuLeftView.onStartLive();
                }
            } else {
                // Not live yet: the preview document is shown and stopping is disabled, because
                // nothing has started.
                showPreviewDoc();
                if (classType == 0) {
                    menuView.setStopLiveEnable(false);
                }
            }
            // Restores any inserted audio or video recorded in the interact bean. getString throws
            // when a key is missing, and the single catch then skips everything after it. For
            // example, an audio entry with no "src" key also prevents the video entry from being
            // restored.
            try {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                    if (atlasClient.getInteractBean().getAudio() != null) {
                        boolean audioState = atlasClient.getInteractBean().getAudio().getString("status").equals("1");
                        String url = atlasClient.getInteractBean().getAudio().getString("src");
                        String name = atlasClient.getInteractBean().getAudio().getString("filename");
                        String audioId = atlasClient.getInteractBean().getAudio().getString("mediaid");
                        // The fourth argument is false for audio here and true for the video
                        // below.
                        boardViewGroup.addDocVideoInfo(audioId, url, name, false, true);
                    }
                    if (atlasClient.getInteractBean().getVideo() != null) {
                        boolean videoState = atlasClient.getInteractBean().getVideo().getString("status").equals("1");
                        String url = atlasClient.getInteractBean().getVideo().getString("src");
                        String name = atlasClient.getInteractBean().getVideo().getString("filename");
                        String videoId = atlasClient.getInteractBean().getVideo().getString("mediaid");
                        boardViewGroup.addDocVideoInfo(videoId, url, name, true, true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs for every class type whenever menuView exists, after the branch above has set its
        // live or stopped state.
        if (menuView != null) {
            menuView.initData();
        }
    }

    /**
     * Blocking notice for classType 1: its only button calls exitRoom, so the teacher cannot stay
     * in the room.
     */
    private void showNoOneOnOneDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = dialog.createOneButtonBundle(Tools.getString(R.string.cc_saas_no_1v1_teacher),
                Tools.getString(R.string.cc_saas_affirm), false);
        dialog.setArguments(bundle);
        dialog.setConfirmListener(new CommonDialog.CommonDialogConfirmListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SaasTeacherRoomActivity.this.exitRoom();
            }
        });
        dialog.showInActivity(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 536, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.cc_start_live_btn) {
            // A fresh start from the button passes publish as false, so startPublish clears the
            // board and document menu before publishing.
            startLive(false);
        }
    }

    private void showGoOnLiveDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built once and reused on later calls. releaseViewData dismisses it.
        if (goOnLiveDialog == null) {
            goOnLiveDialog = new CommonDialog();
            Bundle bundleLeave = goOnLiveDialog.createBundle(Tools.getString(R.string.cc_saas_go_on_live),
                    Tools.getString(R.string.cc_saas_stop), Tools.getString(R.string.cc_saas_go_on));
            goOnLiveDialog.setArguments(bundleLeave);
            goOnLiveDialog.setListener(new CommonDialog.CommonDialogListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLeftClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The left button ends the live session that is still running from before the
                    // rejoin.
                    SaasTeacherRoomActivity.this.stopLive();
                }

                @Override
                public void onRightClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 594, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Continuing passes publish as true, so startPublish keeps the board and
                    // documents restored by initData.
                    SaasTeacherRoomActivity.this.startLive(true);
                }
            });
        }
        goOnLiveDialog.showInActivity(this);
    }

    private void setupTeacherStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new view replaces any previous one. Its stream is filled only when the interact bean
        // exists; startPreview later reads the user id and name from that stream.
        localStreamView = new VideoStreamView();
        if (atlasClient.getInteractBean() != null) {
            SubscribeRemoteStream ccStream = new SubscribeRemoteStream();
            ccStream.setUserName(atlasClient.getInteractBean().getUserName());
            ccStream.setUserId(atlasClient.getUserIdInPusher());
            ccStream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            ccStream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            ccStream.setLock(atlasClient.getInteractBean().isLock());
            ccStream.setUserRole(CCAtlasClient.PRESENTER);
            localStreamView.setStream(ccStream);
        }
        // The no-argument Handler posts to the current thread's looper. The camera and storage
        // request runs one second later and starts the chain that ends in startPreview.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 595, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TeacherRoomPermissions.requestCameraStorage(SaasTeacherRoomActivity.this);
            }
        }, 1000L);
    }

    /**
     * Calls the base method first. When a rationale may still be shown for any of the four
     * permissions and a result in grantResults is not granted, a toast sends the user to the
     * settings. TeacherRoomPermissions then dispatches the result by request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 539, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, requiredPermissions)) {
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                Toast.makeText(this, "权限被拒绝，请至设置页面授予权限！", Toast.LENGTH_SHORT).show();
            }
        }

        TeacherRoomPermissions.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Last step of the permission chain: the device status is uploaded and the camera preview
     * starts.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onMicrophonePermissionGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkAndUploadDeviceStatusActivityPermission();
        startPreview();
    }

    /**
     * Camera granted: the audio request follows. The preview waits for the microphone result, so
     * the order is camera, then audio, then preview.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onCameraPermissionGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeacherRoomPermissions.requestAudio(this);
        checkAndUploadDeviceStatusActivityPermission();
    }

    /**
     * Builds and shows the local camera view. The resolution comes from the "teacher_resolution"
     * preference, with the client default when no value is stored. The preview is mirrored,
     * attached to localStreamView with join time, name, id and presenter role, and added to
     * topView. Any exception is caught and its message shown as a toast.
     */
    public void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The orientation flag is true only when defaultRoomType is 0.
            atlasClient.setAppOrientation(defaultRoomType == 0);
            int resolution = SPUtil.getIntsance().getInt("teacher_resolution", atlasClient.getDefaultResolution());
            atlasClient.setResolution(resolution, false);
            View cameraView = atlasClient.startPreview2(SaasTeacherRoomActivity.this, 1);
            atlasClient.setLocalVideoMirror(true);
            localStreamView.setTexture(cameraView);
            localStreamView.setJoinTime(atlasClient.getUserJoinTime(localStreamView.getStream().getUserId()));
            localStreamView.setUserName(localStreamView.getStream().getUserName());
            localStreamView.setUserId(localStreamView.getStream().getUserId());
            localStreamView.setRole(CCAtlasClient.PRESENTER);
            topView.addLocalStream(localStreamView);
        } catch (Exception ex) {
            ex.printStackTrace();
            RoomUtils.showToast(ex.getMessage());
        }
    }

    /**
     * Calls the base handler first, then reacts to the event codes below. Codes without a case are
     * ignored.
     */
    @Override
    public void onInteractEvent(MyEBEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 543, new Class[]{MyEBEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInteractEvent(event);
        switch (event.what) {
            case 4194:
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_ON: ");
                // Speaking switched on: the preview is rebuilt and the local view is added to
                // topView again.
                startPreview();
                break;
            case 4195:
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_OFF: ");
                topView.removeLocalStream(localStreamView);
                break;
            case 4197:
                // Shows loading, removes the local view and resets whichever menu the class type
                // uses. Cases 4198 and 4201 below dismiss loading.
                showLoading();
                topView.removeLocalStream(localStreamView);
                if (classType == 1) {
                    menuLeftView.reset();
                } else if (classType == 0) {
                    menuView.reset();
                }
                break;
            case 4135:
                showExitDialogOneBtn(Tools.getString(R.string.cc_saas_stream_remove));
                break;
            case 4151:
                // event.obj2 is put in front of the microphone error text, as the name of whoever
                // it concerns.
                RoomUtils.showToast(event.obj2 + Tools.getString(R.string.cc_saas_mic_error));
                break;
            case 4099:
                if (classType == 0 && menuView != null) {
                    menuView.refreshDocState();
                }
                break;
            case 4114:
                try {
                    // Routes a newly subscribed stream. Screen shares go to the board. Streams
                    // with getHasImprove in classType 1 are dropped. Inserted audio or video
                    // starts on the board player, and every other stream becomes a tile in
                    // topView.
                    SubscribeRemoteStream subscribeRemoteStream = (SubscribeRemoteStream) event.obj;
                    if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                        boardViewGroup.addRemoteStream(subscribeRemoteStream);
                    } else if (subscribeRemoteStream.getRemoteStream().getHasImprove() && classType == 1) {
                        return;
                    } else {
                        if (subscribeRemoteStream.getRemoteStream().isInterCutVideo() || subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                            if (boardViewGroup != null) {
                                boardViewGroup.startRemoteStream(subscribeRemoteStream);
                            }
                        } else {
                            // For classType 0, an improve stream gets "-10" appended to its user
                            // id so that it differs from the user's main stream; for example
                            // "1001" becomes "1001-10". Its video follows getAssistCamera.
                            if (subscribeRemoteStream.getRemoteStream().getHasImprove() && classType == 0) {
                                subscribeRemoteStream.setUserName(subscribeRemoteStream.getUserName());
                                subscribeRemoteStream.setUserId(subscribeRemoteStream.getUserId() + "-10");
                                subscribeRemoteStream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                            }
                            // The presenter's stream id is kept in extraValue.
                            if (subscribeRemoteStream != null && subscribeRemoteStream.getUserRole() == CCAtlasClient.PRESENTER) {
                                extraValue = subscribeRemoteStream.getStreamId();
                            }
                            Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + subscribeRemoteStream.getUserId() + ":" + subscribeRemoteStream.getUserName() + ":" + subscribeRemoteStream.getUserRole() + ":" + subscribeRemoteStream.getStreamId());
                            // topView is built on demand when a stream arrives before the views
                            // exist.
                            if (topView == null) {
                                setupTopAndPip();
                            }
                            topView.addStreamView(subscribeRemoteStream);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 4115:
                try {
                    // Undoes the routing of case 4114. When the leaving user is shown in
                    // picture-in-picture, that view is restored first so the removal acts on its
                    // normal place.
                    SubscribeRemoteStream subscribeRemoteStream = (SubscribeRemoteStream) event.obj;
                    if (pipActive && subscribeRemoteStream.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                        restorePipStream(pipView.getPipVideoView());
                    }
                    if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                        try {
                            // The board removes the screen stream in finally, so it goes away even
                            // when unsubscribe throws.
                            atlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            boardViewGroup.removeRemoteStream(subscribeRemoteStream);
                        }
                    } else {
                        if (subscribeRemoteStream.getRemoteStream().isInterCutVideo() || subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                            boardViewGroup.stopRemoteStream(subscribeRemoteStream);
                        } else {
                            // Both maps are keyed by remote stream id. The view is removed from
                            // topView only when present there, and the board index is set to 0
                            // only for a stream the board holds.
                            if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                                topView.removeStreamView((SubscribeRemoteStream) event.obj, true);
                            }
                            if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                                boardViewGroup.setRemoteStreamIndex((SubscribeRemoteStream) event.obj, 0);
                            }
                            VideoStreamView defaultViews = null;
                            // Finds the first board view whose remote stream id matches the
                            // removed stream, skipping views without a remote stream, and gives it
                            // index 1.
                            for (final VideoStreamView view : boardViewGroup.getVideoStreamViews()) {
                                if (view.getStream().getRemoteStream() != null && ((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(view.getStream().getRemoteStream().getStreamId())) {
                                    defaultViews = view;
                                    break;
                                }
                            }
                            if (defaultViews != null) {
                                boardViewGroup.setRemoteStreamIndex(defaultViews.getStream(), 1);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 4469:
                //更新网络质量
                CCStreamQuality quality = (CCStreamQuality) event.obj2;
                // A null quality object is ignored. Otherwise receive quality, round-trip time and
                // packet loss go to the left menu for classType 1 or the top menu for classType 0.
                if (quality != null) {
                    if (classType == 1) {
                        if (menuLeftView != null) {
                            menuLeftView.updateNetworkQuality(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                        }
                    } else if (classType == 0) {
                        if (menuView != null) {
                            menuView.updateNetworkQuality(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                        }
                    }
                }
                break;
            case 4162:
                Tools.logw(TAG, "学生翻页了");
                break;
            case 4148:
                // Only events about this client's own pusher id change screenShareActive;
                // event.obj2 carries the new Boolean state.
                if (((String) event.obj).equals(atlasClient.getUserIdInPusher())) {
                    screenShareActive = (Boolean) event.obj2;
                }
                break;
            case 4247:
                classEndTipView.showTip((CCCountClassOverInfo) event.obj);
                break;
            case 4244:
                if (menuView != null) {
                    menuView.updateVideoState((Boolean) event.obj);
                }
                break;
            case 4243:
                // A value of 1 re-queries the cycle status and enables cycle live in the menu. Any
                // other value hides the cycle view and disables the menu entry.
                int resolution = (Integer) event.obj;
                if (resolution == 1) {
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
            case 4198:
            case 4201:
                dismissLoading();
                break;
            case 4200:
                // Starts the camera and storage request again, leading back to startPreview once
                // camera and microphone are granted.
                TeacherRoomPermissions.requestCameraStorage(this);
                break;
            case 4117:
                // Float-panel status, general and reset events are handed to floatLayoutHelper
                // unchanged.
                floatLayoutHelper.onStatusEvent((Integer) event.obj);
                break;
            case 4118:
                floatLayoutHelper.onEvent(event);
                break;
            case 4119:
                floatLayoutHelper.onResetEvent();
                break;

            default:
                break;
        }
    }

    /**
     * The live session has ended: the menus switch to the stopped state, classType 0 also clears
     * the document menu, the board is cleared, and the local stream is unpublished.
     */
    @Override
    public void onLiveEnded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLiveEnded();
        if (classType == 0) {
            if (menuView != null) {
                menuView.onStopLive();
            }
            if (docMenuView != null) {
                docMenuView.releaseViewData();
            }
        } else if (classType == 1) {
            if (menuLeftView != null) {
                menuLeftView.onStopLive();
            }
        }
        if (boardViewGroup != null) {
            boardViewGroup.releaseViews();
        }
        unPublishLive();
    }

    /**
     * Runs when the room reports that the live session has started. Publishing happens here only
     * if this client did not start the session itself, because startLive sets livePublishing and
     * publishes from its own callback.
     */
    @Override
    public void onLiveStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLiveStarted();
        if (!livePublishing) {
            startPublish(true);
        }
        // Three seconds later the preview document configured for the room is opened on the board,
        // if any.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 596, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SaasTeacherRoomActivity.this.showPreviewDocument();
            }
        }, 3000L);
    }

    /**
     * Opens the preview document from the room configuration, but only when the configuration
     * exists and preview_document_open equals 1. optInt and optString give 0 and an empty string
     * for missing keys, so the bean is built even from partial data.
     */
    private void showPreviewDocument() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = CCAtlasClient.getInstance().getPreviewDocJson();
        if (object == null) {
            return;
        }
        boolean isOpenPreviewDoc = object.optInt("preview_document_open") == 1;
        if (!isOpenPreviewDoc) {
            return;
        }
        String title = object.optString("file_name");
        String docId = object.optString("doc_id");
        int totalPage = object.optInt("total_page");
        String picDomain = object.optString("pic_domain");
        String roomId = object.optString("rooom_id");
        int mode = object.optInt("mode");
        int sdk = object.optInt("use_sdk");

        DocLibDocBean bean = new DocLibDocBean();
        bean.setMode(mode);
        bean.setId(docId);
        bean.setPageSize(totalPage);
        bean.setPicDomain(picDomain);
        bean.setName(title);
        bean.setRoomId(roomId);
        bean.setUseSDK(sdk);
        boardViewGroup.addDocLibDoc(bean);
    }

    /**
     * 开始直播
     */
    private void startLive(final boolean publish) {
        if (PatchProxy.proxy(new Object[]{new Byte(publish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 547, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // livePublishing is set before the request returns, so an onLiveStarted that arrives in
        // the meantime does not publish a second time.
        showLoading();
        livePublishing = true;
        atlasClient.startLive(1, new CCAtlasCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                onStartLiveSuccess((Void) obj);
            }

            public void onStartLiveSuccess(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 597, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissLoading();
                // publish is passed through: false for the start button, true for continuing after
                // a rejoin.
                startPublish(publish);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 598, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 推流操作
     */
    private void startPublish(boolean publish) {
        if (PatchProxy.proxy(new Object[]{new Byte(publish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 548, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With publish false (a fresh start), the document menu and board are cleared so that
        // nothing from the preview stays on screen. With publish true, the restored content is
        // kept.
        if (classType == 0) {
            if (!publish && docMenuView != null) {
                docMenuView.releaseViewData();
            }
            if (menuView != null) {
                menuView.setStatusBar(true);
            }
        }
        if (!publish) {
            boardViewGroup.releaseViews();
        }

        startLiveButton.setVisibility(View.GONE);
        maiStatus = 3;
        if (classType == 0) {
            // Stopping becomes possible once publishing has been requested.
            menuView.setStopLiveEnable(true);
        }
        // The loading indicator shown here is dismissed on both success and failure of the publish
        // call.
        showLoading();
        atlasClient.publish(new CCAtlasCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                onPublishSuccess((Void) obj);
            }

            public void onPublishSuccess(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 599, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log(TAG, "thread:" + Thread.currentThread() + ", onSuccess: [ " + atlasClient.getLocalStreamId() + " ]");
                dismissLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 600, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 停止直播
     */
    public void stopLive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        // Only the live session is stopped here. Unpublishing and resetting the views happen
        // later, in onLiveEnded through unPublishLive.
        atlasClient.stopLive(new CCAtlasCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                onStopLiveSuccess((Void) obj);
            }

            public void onStopLiveSuccess(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 601, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 602, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissLoading();
                // The failure toast includes the raw error code and message.
                Tools.showToast(Tools.getString(R.string.cc_stop_live_fail) + "errCode：" + errCode + "， errMsg：" + errMsg);
            }
        });
    }

    /**
     * 停止推流
     */
    private void unPublishLive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before the result arrives, so a later onLiveStarted publishes again
        // even if this unpublish fails.
        livePublishing = false;
        atlasClient.unPublish(new CCAtlasCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                onUnPublishSuccess((Void) obj);
            }

            public void onUnPublishSuccess(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 573, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success the room returns to the not-live layout: the start button comes back,
                // stopping is disabled, cycle live is turned off and hidden, and the board is
                // cleared.
                startLiveButton.setVisibility(View.VISIBLE);
                if (classType == 0) {
                    menuView.setStopLiveEnable(false);
                }
                Tools.showToast(R.string.cc_saas_live_stop, false);
                //停止直播时在直播设置菜单中设置循环直播不可点击
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
                //停止直播时隐藏循环直播
                if (cycleLiveView != null) {
                    cycleLiveView.hideCycleLive();
                }
                // 停止直播时画布的所有元素清空
                if (boardViewGroup != null) {
                    boardViewGroup.releaseViews();
                }
                Tools.loge(TAG, "unpublish ：success");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 574, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure only a toast appears. The start button stays hidden and the other
                // views keep their live state.
                Tools.showToast(Tools.getString(R.string.cc_stop_live_fail) + "errCode：" + errCode + "， errMsg：" + errMsg);
            }
        });
    }

    @Override
    public void releaseViewData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses the continue-live dialog, which only this class owns, before the base releases
        // the rest.
        dismissDialogs(goOnLiveDialog);
        super.releaseViewData();
    }

    @Override
    public void onMenuStartRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A start request from the menu goes through the same exit choice as the back key.
        onBackPressed();
    }

    @Override
    public void onMenuStopRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built once and reused. Only the right button acts, by stopping the live session; the
        // left button just closes the dialog.
        if (stopLiveDialog == null) {
            stopLiveDialog = new CommonDialog();
            Bundle bundle = stopLiveDialog.getBundle(Tools.getString(R.string.cc_saas_is_stop_live));
            stopLiveDialog.setArguments(bundle);
            stopLiveDialog.setListener(new CommonDialog.CommonDialogListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRightClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 575, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SaasTeacherRoomActivity.this.stopLive();
                }

                @Override
                public void onLeftClick() {

                }
            });
        }
        stopLiveDialog.showInActivity(this);
    }

    @Override
    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves the room but keeps the live session: only the local publish is stopped.
        Tools.loge(TAG, "======clickHomeKey===");
        //先停止本地推流，再离开房间
        atlasClient.unLocalPublish(new CCAtlasCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                onUnLocalPublishSuccess((Void) obj);
            }

            public void onUnLocalPublishSuccess(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 576, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Leaving the room waits for the local unpublish callback.
                leaveRoom();
            }

            // leaveRoom runs on failure as well, so the teacher can always get out of the room.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //直播中可选择仅退出房间或结束直播并退出
        if (atlasClient.isRoomLive()) {
            if (exitRoomDialog == null) {
                exitRoomDialog = new CommonDialog();
                String title = Tools.getString(roomType == 4 ? R.string.cc_saas_living_exit_meeting : R.string.cc_saas_living_exit_room);
                String leftTip = Tools.getString(R.string.cc_saas_only_exit_room);
                String rightTip = Tools.getString(R.string.cc_saas_exit_stop_live);
                Bundle bundle = exitRoomDialog.createBundle(title, leftTip, rightTip, true, 2);
                exitRoomDialog.setArguments(bundle);
                exitRoomDialog.setListener(new CommonDialog.CommonDialogListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLeftClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 577, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        //只退出房间
                        releaseCamera();
                    }

                    @Override
                    public void onRightClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 578, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        //停止直播，退出房间
                        exitRoom();
                    }
                });
            }
            exitRoomDialog.showInActivity(this);
        }
        //未直播
        else {
            // When not live, the plain exit dialog is shown, with room or meeting wording chosen
            // by roomType 4.
            if (roomType != 4) {
                showExitDialog(Tools.getString(R.string.cc_saas_exit_room));
            } else {
                showExitDialog(Tools.getString(R.string.cc_saas_exit_meeting));
            }
        }
    }

    private void leaveRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses the loading shown by exitRoom. Views are released only after a successful
        // leave; on failure a toast appears and the screen stays as it is.
        atlasClient.leave(new CCAtlasCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                onLeaveSuccess((Void) obj);
            }

            public void onLeaveSuccess(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 579, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log(TAG, "leave room onSuccess:");
                dismissLoading();
                releaseViewData();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 580, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log(TAG, "leave room  onFailure ,errCode:" + errCode + ",errMsg:" + errMsg);
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    @Override
    public void exitRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //直播中先停止推流，再退出房间
        showLoading();
        // While live, unpublishing comes before leaving, and a failed unpublish still leads to
        // leaveRoom. When not live, the room is left directly.
        if (atlasClient.isRoomLive()) {
            atlasClient.unpublish(new CCAtlasCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj) {
                    onUnpublishSuccess((Void) obj);
                }

                public void onUnpublishSuccess(Void aVoid) {
                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 581, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    leaveRoom();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 582, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Tools.log(TAG, "errCode:" + errCode + ", errMsg:" + errMsg);
                    RoomUtils.showToast(errMsg);
                    leaveRoom();
                }
            });
        } else {
            leaveRoom();
        }
        // Runs right after the requests are issued, without waiting for their callbacks, so the
        // flag is reset even if leaving later fails.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    @Override
    public void onBoardTapped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A tap on the board opens the document library.
        showDocLib();
    }

    private void showDocLib() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment is created once with docLibListener and added to the fl_doc_lib container
        // on first use. Later calls only show it again, because hideDocLib hides it and does not
        // remove it.
        Tools.logd(TAG, "open resource lib");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (docLibFragment != null) {
            if (!docLibFragment.isAdded()) {
                transaction.add(R.id.fl_doc_lib, docLibFragment)
                        .show(docLibFragment)
                        .commit();
            } else {
                transaction.show(docLibFragment).commit();
            }
        } else {
            docLibFragment = new DocLibFragment();
            docLibFragment.setActionListener(docLibListener);
            transaction.add(R.id.fl_doc_lib, docLibFragment)
                    .show(docLibFragment)
                    .commit();
        }
    }

    private void hideDocLib() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding keeps the fragment and its state for the next showDocLib. Nothing happens if the
        // library was never opened.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (docLibFragment != null) {
            transaction.hide(docLibFragment).commit();
        }
    }

    private void releaseDocLib() {
        if (docLibFragment != null) {
            docLibFragment = null;
        }
    }

    /**
     * 检测是否应该阻止文档打开，处理文档已存在、文档数量超限等情况
     */
    private boolean shouldBlockDocOpen(String docId) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{docId}, this, changeQuickRedirect, false, 561, new Class[]{String.class}, Boolean.TYPE);
        if (rs.isSupported) {

            return (Boolean) rs.result;
        }
        // The checks apply to classType 0 only; other class types never block. An open document is
        // selected again instead of being added twice. With five or more documents open, for
        // example a sixth request when five are open, a one-button dialog refuses; with four it
        // passes.
        if (classType == 0) {
            DocListBean docBean = docMenuView.getDocListBean(docId);
            if (docBean != null) {
                Tools.log(TAG, "doc  is exist： " + docId);
                docMenuView.notifyDocSelected(docBean);
                return true;
            }
            if (docMenuView.getDocListCount() >= 5) {
                Tools.log(TAG, "doc num is： " + docMenuView.getDocListCount());
                CommonDialog dialog = new CommonDialog();
                Bundle bundle = dialog.createOneButtonBundle(getString(R.string.cc_doc_max_count_hint),
                        Tools.getString(R.string.cc_saas_affirm), false);
                dialog.setArguments(bundle);
                dialog.showInActivity(this);
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean canShowUserList() {
        PatchProxyResult rs = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 562, new Class[0], Boolean.TYPE);
        if (rs.isSupported) {
            return (Boolean) rs.result;
        }
        // While the cycle-live pop-up is showing, its dialog is brought up and the user list stays
        // closed.
        if (cycleLiveView != null && cycleLiveView.isPopShowing()) {
            cycleLiveView.showDialog();
            return false;
        }
        return true;
    }

    void handlePermissionRequest(PermissionRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 563, new Class[]{PermissionRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request object is passed on to showCameraRationale, which decides whether to proceed
        // or cancel.
        showCameraRationale(request);
    }

    /**
     * Camera and storage were refused while a rationale may still be shown: wheat condition 2
     * still asks for audio; condition 1 only while the camera is not denied.
     */
    void onCameraWheatRequested() {
        if ((CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2) || (!isCameraDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            TeacherRoomPermissions.requestAudio(this);
        }
    }

    void requestCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2) || (!isCameraDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            TeacherRoomPermissions.requestAudio(this);
        }
    }

    void startPreviewIfMicAllowed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Wheat condition 1 starts the preview whatever the microphone state; condition 2 starts
        // it only when the microphone is not denied. Any other value does nothing.
        if ((CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1) || (!isMicDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            startPreview();
        }
    }

    void requestCameraWithToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same rule as onCameraWheatRequested for requesting audio. When the rule fails, a toast
        // tells the user that the camera was refused permanently and must be enabled in the
        // settings.
        if ((CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2) || (!isCameraDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            TeacherRoomPermissions.requestAudio(this);
        } else {
            Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    void startPreviewWithMicToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same rule as startPreviewIfMicAllowed. When it fails, a toast says the microphone was
        // refused permanently and must be enabled in the settings.
        if ((CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1) || (!isMicDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            startPreview();
        } else {
            Toast.makeText(this, "麦克风权限被拒绝并不再提示，请至设置页面开启麦克风权限", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isMicDenied() {
        PatchProxyResult rs = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 568, new Class[0], Boolean.TYPE);
        if (rs.isSupported) {
            return (Boolean) rs.result;
        }
        // Below API level 23 (Android M) permissions are granted at install time, so the method
        // reports false; from M on, it checks RECORD_AUDIO at runtime.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
    }

    private boolean isCameraDenied() {
        PatchProxyResult rs = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 569, new Class[0], Boolean.TYPE);
        if (rs.isSupported) {
            return (Boolean) rs.result;
        }
        // Same check as isMicDenied, but for the camera permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED;
    }
}
