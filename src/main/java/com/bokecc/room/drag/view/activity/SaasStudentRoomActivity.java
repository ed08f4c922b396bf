/*
 * Runs the student's side of a live class room on top of BaseRoomActivity. It fixes the role to
 * TALKER before layout, hides the board until class starts, and in initData restores chat, media,
 * timer and dice state from the interaction settings held by the shared CCAtlasClient. Room events
 * reach onInteractEvent, which switches on the event code and calls the float-layout widgets, the
 * stream views or the mic flow. The mic flow goes through hands-up, permission requests in
 * StudentRoomPermissions, then publishStream; a successful hands-up sets maiStatus to 1, a
 * successful publish sets it to 3, and a successful cancel sets it to 0. Remote audio and video
 * are played or paused by three loops that match users to streams by stream id and choose actions
 * from roomType, allowSubscribe and the wheat condition.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.InteractiveTokenRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCInteractiveInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.dialog.BottomMenuDialog;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 描述：学生房间的Activity
 */
public class SaasStudentRoomActivity extends BaseRoomActivity {
    /*
     * 学生端是否主动请求初始化房间
     * */
    private boolean reinitRequested;

    /**
     * Starts true. initData overwrites it from the interaction settings, and the 4225 event
     * overwrites it from a message flag, where any nonzero value counts as true.
     */
    protected boolean assistCamera = true;
    //是否允许学生观看其他学生流
    private int allowSubscribe = 1;
    /**
     * Set to false the first time the student action menu is built while the mic mode is
     * automatic.
     */
    private boolean showMenuHint = true;

    /**
     * Runs the base setup first and then sets the role to TALKER. Later code reads userRole from
     * here, for example publishStream when it tags the local stream description.
     */
    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        userRole = CCAtlasClient.TALKER;
    }

    /**
     * Hides the board right after the base view setup. onLiveEnded hides it again when the class
     * ends.
     */
    @Override
    public void initView() {
        super.initView();
        boardViewGroup.setVisibility(View.GONE);
    }

    /**
     * Restores student state from the room's interaction settings. It runs again when the 4200
     * event sets reinitRequested, so every step here can run a second time in one session.
     */
    @Override
    public void initData() {
        super.initData();
        CCInteractBean interactBean = atlasClient.getInteractBean();
        // A room-wide chat ban is passed to updateChatPermission with an empty user id. That takes
        // its room-wide branch, which shows a toast and updates the chat view.
        if (!interactBean.isAollowChat()) {
            updateChatPermission("", interactBean.isAollowChat());
        }
        // The local video and audio flags, the assist camera flag and the camera angle are copied
        // from the user settings. The angle is stored under CAMREA_ANGLE in SPUtil, the same key
        // the 4225 event later overwrites.
        if (interactBean != null && interactBean.getUserSetting() != null) {
            videoOn = interactBean.getUserSetting().isAllowVideo();
            audioOn = interactBean.getUserSetting().isAllowAudio();
            assistCamera = interactBean.getAssistCamera();
            SPUtil.getIntsance().put("CAMREA_ANGLE", interactBean.getCameraAngle());
        }
        // pendingPipRestore records whether the class-start setup has run. onLiveStarted returns
        // early when it is true, so setting it here keeps that setup from running twice for a room
        // that was already live on entry.
        if (!atlasClient.isRoomLive()) {
            pendingPipRestore = false;
            // Not live yet: the status tip and a document preview are shown instead of the class
            // views.
            statusTipLayout.setVisibility(View.VISIBLE);
            showPreviewDoc();
        } else {
            pendingPipRestore = true;
            statusTipLayout.setVisibility(View.GONE);
            // Already live on entry: this builds the top strip and picture-in-picture, starts the
            // board and fetches document history. It then starts the menu that matches classType,
            // which is menuView for 0 and menuLeftView for 1.
            setupTopAndPip();
            boardViewGroup.onStartClass();
            requestDocHistory();
            if (classType == 0 && menuView != null) {
                menuView.onStartClass();
            } else if (classType == 1 && menuLeftView != null) {
                menuLeftView.onStartClass();
            }
        }
        // classType 1 uses the left menu and the simple chat view. With roomType 3 the chat is
        // given a height of 0 instead of sideHeight, gets its own tip text and turns the inspect
        // view on.
        if (classType == 1) {
            menuLeftView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
            simpleChatView.init(activity, docLeftMargin, sideWidth, roomType == 3 ? 0 : sideHeight, new RoomCallback(), chatUserListener);
            simpleChatView.setRoomType(roomType);
            if (roomType == 3) {
                simpleChatView.setSimpleChatTipString("给老师打个招呼吧~");
                menuLeftView.setInspectView(true);
            }
        } else if (classType == 0) {
            menuView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
        }
        // Media that is already inserted into the class is restored for the audio entry and for
        // the video entry, each only when its insertMediaType is 0. A status string of "1" becomes
        // true.
        try {
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                // Audio entry: the fourth argument, false, marks it as audio. A missing key makes
                // getString throw, and the surrounding catch then prints the error and skips the
                // rest of the media restore.
                if (atlasClient.getInteractBean().getAudio() != null && atlasClient.getInteractBean().getAudio().optInt("insertMediaType") == 0) {
                    boolean status = atlasClient.getInteractBean().getAudio().getString("status").equals("1") ? true : false;
                    String videoUrl = atlasClient.getInteractBean().getAudio().getString("src");
                    String docName = atlasClient.getInteractBean().getAudio().getString("filename");
                    String mediaId = atlasClient.getInteractBean().getAudio().getString("mediaid");
                    boardViewGroup.removeDocVideoInfo(mediaId, videoUrl, docName, false, status);
                    // For classType 0 a document entry with id videokey and type 1 is added, so
                    // the inserted media shows in the document menu.
                    if (classType == 0) {
                        DocListBean docListBean = new DocListBean();
                        docListBean.setId("videokey");
                        docListBean.setName(docName);
                        docListBean.setType(1);
                        docMenuView.addDoc(docListBean);
                    }

                }
                // Video entry: the same steps as the audio entry, but with true as the fourth
                // argument.
                if (atlasClient.getInteractBean().getVideo() != null && atlasClient.getInteractBean().getVideo().optInt("insertMediaType") == 0) {
                    boolean status = atlasClient.getInteractBean().getVideo().getString("status").equals("1") ? true : false;
                    String videoUrl = atlasClient.getInteractBean().getVideo().getString("src");
                    String docName = atlasClient.getInteractBean().getVideo().getString("filename");
                    String mediaId = atlasClient.getInteractBean().getVideo().getString("mediaid");
                    boardViewGroup.removeDocVideoInfo(mediaId, videoUrl, docName, true, status);
                    if (classType == 0) {
                        DocListBean docListBean = new DocListBean();
                        docListBean.setId("videokey");
                        docListBean.setName(docName);
                        docListBean.setType(1);
                        docMenuView.addDoc(docListBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The subscribe setting from the room. The value 0 changes how the playback loops treat
        // roomType 3.
        allowSubscribe = interactBean.getAllowSubscribe();
        try {
            // In automatic mic mode, a room that is live on first entry gets a delayed mic prompt
            // and playback sync. The 4200 reinit path skips this because reinitRequested is then
            // true, so no second timer is scheduled.
            if (interactBean != null && interactBean.getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_AUTO) {
                if (atlasClient.isRoomLive() && !reinitRequested) {
                    canSpeak = false;
                    // The task runs 3000 ms later and posts its work to the UI thread. canSpeak
                    // stays false from this point until other code sets it.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 延迟3秒，等待初始化完成后再处理上麦与拉流
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showStudentMenuOrCancel();
                                    syncRemotePlayback();
                                }
                            });
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // menuView.initData runs for classType 0 only after the settings above are applied.
        if (classType == 0 && menuView != null) {
            menuView.initData();
        }
        // A last time of -1 skips the timer. Any other value is passed to startTimer.
        if (atlasClient.getInteractBean().getLastTime() != -1) {
            floatLayoutHelper.startTimer(atlasClient.getInteractBean().getLastTime());
        }

        //摇骰子活动
        CCInteractiveInfo interactiveInfo = interactBean.getmCCInteractiveInfo();
        // The dice view always gets the room and group ids. It is made visible only when the
        // activity status is 1, but the activity id is set whenever interactive info exists.
        rollDiceView
                .setRoomId(atlasClient.getRoomId())
                .setGroupId(interactBean.getmGroupId());
        if (interactiveInfo != null && interactiveInfo.getDice_activity_status() == 1) {
            rollDiceView
                    .setActivityId(interactiveInfo.getDice_activity_id());
            rollDiceView.setVisibility(View.VISIBLE);
            Log.d(TAG, "interactiveInfo setActivityId = " + interactiveInfo.getDice_activity_id() + "interactiveInfo.getDice_activity_status() = " + interactiveInfo.getDice_activity_status());
        } else {
            if (interactiveInfo != null) {
                rollDiceView
                        .setActivityId(interactiveInfo.getDice_activity_id());
            }
            rollDiceView.setVisibility(View.GONE);
        }
        // The interaction token for the dice view is fetched last, using the current user id and
        // session id.
        requestIteractToken(CCAtlasClient.getInstance().getUserId(), CCAtlasClient.getInstance().getmSessionId());
    }

    /**
     * The request is asynchronous. On success the response object is cast to String and given to
     * the dice view. On failure there is only a log line and a toast, and the dice view keeps no
     * token.
     */
    private void requestIteractToken(String userId, String sessionId) {
        new InteractiveTokenRequest(userId, sessionId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                String iteractToken = (String) obj;
                rollDiceView.setIteractToken(iteractToken);
                Tools.log(TAG, "iteractToken = " + iteractToken);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.d(TAG, "iteractToken errorMsg = " + errorMsg);
                RoomUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Each room event goes first to the base class and then to the switch below. Once exitRoom
     * sets activityFinishing, events are logged as hex and dropped before either runs.
     */
    @Override
    public void onInteractEvent(MyEBEvent event) {
        if (activityFinishing) {
            Tools.loge("onInteractEvent", "activity is finishing， event ：" + Tools.intToHex(event.what));
            return;
        } else {
            super.onInteractEvent(event);
        }
        try {
            // Each case casts event.obj and event.obj2 to the type it expects. A wrong type throws
            // ClassCastException, which the outer catch passes to Tools.handleException, so that
            // event is ignored.
            switch (event.what) {
                case 4354:
                    if (menuView != null) {
                        menuView.resetCount();
                    }
                    break;
                case 4355:
                    if (menuView != null) {
                        menuView.updateCount((Count) event.obj);
                    }
                    break;
                // Re-runs initData with reinitRequested set, which keeps the delayed automatic mic
                // prompt from being scheduled again.
                case 4200:
                    reinitRequested = true;
                    initData();
                    break;
                // screenShareActive changes only for a flag about this user. publishStream reads
                // it later to decide whether to call studenthandup in automatic mode.
                case 4148:
                    if (((String) event.obj).equals(atlasClient.getUserIdInPusher())) {
                        screenShareActive = (Boolean) event.obj2;
                    }
                    break;
                // Per-user chat toggle: obj is the user id and obj2 is the flag.
                // updateChatPermission ignores ids other than this user's.
                case 4099:
                    updateChatPermission((String) event.obj, (Boolean) event.obj2);
                    if (classType == 0 && menuView != null) {
                        menuView.refreshMenuState();
                    }
                    break;
                // Room-wide chat toggle, passed on with an empty id.
                case 4100:
                    updateChatPermission("", (Boolean) event.obj);
                    if (classType == 0 && menuView != null) {
                        menuView.refreshMenuState();
                    }
                    break;
                // Reports any denied camera or mic permission, starts the camera permission
                // request, and plays remote streams under the current rules.
                case 4103:
                    checkDevicePermissions();
                    StudentRoomPermissions.requestCamera(this);
                    applyRemotePlayback();
                    break;
                // Without a local stream there is nothing to take down. A local stream shown in
                // picture-in-picture is moved back first. A locked stream stops after that move
                // and is not unpublished, and remote playback is not paused for it.
                case 4104:
                    if (localStreamView == null || localStreamView.getStream() == null) {
                        return;
                    }
                    if (pipActive && CCAtlasClient.getInstance().getUserIdInPusher().equals(pipView.getPipVideoView().getUserId())) {
                        restorePipStream(pipView.getPipVideoView());
                    }
                    if (localStreamView.getStream().isLock()) {
                        return;
                    }
                    unpublishLocalStream();
                    pauseRemotePlayback();
                    break;
                case 4105:
                    // Remote video toggles take effect only while the mic status is 3.
                    if (maiStatus == 3) {
                        // obj 1 turns video on and any other value turns it off. videoOn follows
                        // the same choice.
                        if ((Integer) event.obj == 1) {
                            atlasClient.enableVideo(true);
                            videoOn = true;
                        } else {
                            atlasClient.disableVideo(true);
                            videoOn = false;
                        }
                    }
                    break;
                case 4112:
                    int status = (int) event.obj;
                    // Status 3 marks this student as on the mic only if the mic status is already 3.
                    // Other statuses re-apply the current mic status.
                    if (status == 3) {
                        if (maiStatus == 3) {
                            setMaiStatus(3);
                        }
                        if (classType == 0 && menuView != null) {
                            menuView.refreshMenuState();
                        }
                    } else {
                        // Status 0 while cameraMuted is set rebuilds the mic queue order from the
                        // current user list before the status is applied again.
                        if (status == 0 && cameraMuted) {
                            updateMicOrder(atlasClient.getUserList());
                        }
                        setMaiStatus(maiStatus);
                        if (classType == 0 && menuView != null) {
                            menuView.refreshMenuState();
                        }
                    }
                    break;
                // The float-layout cases from here to 4177 each map onto FloatLayoutHelper calls.
                // Stopping a vote also dismisses its view.
                case 4117:
                    floatLayoutHelper.startRollCall((Integer) event.obj);
                    break;
                case 4121:
                    floatLayoutHelper.stopRollCall();
                    break;
                case 4128:
                    floatLayoutHelper.dismissRollCall();
                    break;
                case 4136:
                    // The timer start takes its value from obj2, not obj.
                    floatLayoutHelper.startTimer((Long) event.obj2);
                    break;
                case 4137:
                    floatLayoutHelper.stopTimer();
                    break;
                case 4144:
                    floatLayoutHelper.showVote((Vote) event.obj);
                    break;
                case 4145:
                    floatLayoutHelper.stopVote();
                    floatLayoutHelper.dismissVote();
                    break;
                case 4146:
                    floatLayoutHelper.showVoteResult((VoteResult) event.obj);
                    break;
                case 4168:
                    floatLayoutHelper.showBrainStorm((BrainStom) event.obj);
                    break;
                case 4169:
                    floatLayoutHelper.stopBrainStorm();
                    break;
                case 4176:
                    floatLayoutHelper.showBallot((Ballot) event.obj);
                    break;
                case 4177:
                    floatLayoutHelper.showBallotResult((BallotResult) event.obj);
                    break;
                // Refreshes the views after the local stream has been taken down elsewhere.
                case 4181:
                    refreshAfterUnpublish();
                    break;

                case 4114:
                    handleSubscribeStream(event);
                    break;
                case 4115:
                    // A true result returns from onInteractEvent at once.
                    if (unsubscribeStream(event))
                        return;
                    break;
                // In automatic mic mode during a live class, the prompt appears only once canSpeak
                // is true. initData sets it to false while the delayed prompt is pending.
                case 4150:
                    if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_AUTO && atlasClient.isRoomLive()) {
                        if (canSpeak) {
                            showStudentMenuOrCancel();
                        }
                    }
                    break;
                // Network quality is shown only for the stream id held in extraValue, which
                // handleSubscribeStream sets from the presenter's stream. Until a presenter stream
                // arrives, extraValue is empty and the event is dropped.
                case 4212:
                    String userId = (String) event.obj;
                    CCStreamQuality quality = (CCStreamQuality) event.obj2;
                    if (TextUtils.isEmpty(extraValue))
                        break;
                    if (extraValue.equals(userId)) {
                        if (classType == 1 && menuLeftView != null) {
                            menuLeftView.updateNetworkQuality(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                        } else if (classType == 0 && menuView != null) {
                            menuView.updateNetworkQuality(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                        }
                    }
                    break;
                // obj is a JSON string whose msg object may carry assistCamera (nonzero means on)
                // and assistCameraAngle. The top view keys the assist stream by the user id plus a
                // -10 suffix, the same suffix that handleSubscribeStream adds to supplementary
                // streams.
                case 4225:
                    String allstr = (String) event.obj;
                    JSONObject obj = new JSONObject(allstr);
                    String unionuserId = obj.optString("userId");
                    if (obj.optJSONObject("msg").has("assistCamera")) {
                        assistCamera = obj.optJSONObject("msg").optInt("assistCamera") != 0;
                        CCAtlasClient.getInstance().getInteractBean().setAssistCamera(assistCamera);
                        topView.updateVideoState(unionuserId + "-10", assistCamera, 1);
                        if (boardViewGroup.getStreamVideoView(unionuserId) != null) {
                            boardViewGroup.getStreamVideoView(unionuserId).initState();
                        }
                        if (boardViewGroup.isStreamExist(unionuserId)) {
                            boardViewGroup.setRemoteStreamState(unionuserId, assistCamera, false, 1);
                        }
                        if (boardViewGroup != null) {
                            boardViewGroup.notifyDataSetChanged();
                        }

                    }
                    if (obj.optJSONObject("msg").has("assistCameraAngle")) {
                        String angle = obj.optJSONObject("msg").optString("assistCameraAngle");
                        SPUtil.getIntsance().put("CAMREA_ANGLE", angle);
                    }
                    break;
                case 4193:
                    int enable = (int) event.obj;
                    // enable 0 pauses and enable 1 plays the audio of every subscribed stream
                    // whose role is TALKER. Other roles and other values of enable leave the
                    // streams as they are.
                    for (SubscribeRemoteStream subscribeRemoteStream : atlasClient.getSubscribeRemoteStreams()) {
                        if (subscribeRemoteStream.getUserRole() == CCAtlasClient.TALKER && enable == 0) {
                            atlasClient.pauseAudio(subscribeRemoteStream.getRemoteStream(),null);
                        } else if (subscribeRemoteStream.getUserRole() == CCAtlasClient.TALKER && enable == 1) {
                            atlasClient.playAudio(subscribeRemoteStream.getRemoteStream(),null);
                        }
                    }
                    break;
                // Lowers the hand first and then unpublishes the local stream.
                case 4208:
                    lowerHands();
                    unpublishLocalStream();
                    break;
                // Stores the new subscribe setting and applies playback again, so the remote
                // streams follow it at once.
                case 4197:
                    allowSubscribe = (int) event.obj;
                    syncRemotePlayback();
                    break;
                // Both codes carry dice info and take effect only during a live class. Status 0
                // resets and hides the dice, and any other status shows it. The activity id and
                // roll model are set in both cases.
                case 4226:
                case 4245:
                    CCDiceInfo info = (CCDiceInfo) event.obj;
                    if (info != null && atlasClient.isRoomLive()) {
                        if (info.getStatus() == 0) {
                            rollDiceView.resetDice();
                            rollDiceView.setVisibility(View.GONE);
                        } else {
                            rollDiceView.setVisibility(View.VISIBLE);
                        }
                        rollDiceView
                                .setActivityId(info.getActivityId())
                                .setRollDiceModel(info.getType());
                        Tools.log(TAG, "diceInfo setActivityId = " + info.getActivityId() + "diceInfo.getType() == " + info.getType());
                    }
                    break;

                case 4246:
                    // Shows the rolled point taken from the dice info.
                    CCDiceInfo dInfo = (CCDiceInfo) event.obj;
                    if (dInfo != null) {
                        rollDiceView.setDiceResult(dInfo.getDicePoint());
                        Tools.log(TAG, "info point = " + dInfo.getDicePoint());
                    }
                    break;
                // These two cases switch this user's role, to talker and back to the default role.
                case 4352:
                    changeToTalk();
                    break;
                case 4353:
                    changeToAuLow();
                    break;
                case 4233:
                    // Practice updates carry the follow id and the item. Failures are handled here
                    // and do not reach the outer handler.
                    try {
                        String followId = (String) event.obj;
                        String item = (String) event.obj2;
                        boardViewGroup.updatePracticeInfo(followId, item);
                    } catch (Exception e) {
                        Tools.handleException(TAG, e);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    // 上麦后按发言条件播放其他用户的远端流
    private void applyRemotePlayback() {
        // Each branch pairs every user with the remote stream whose id matches, and skips this
        // user's own stream. With roomType 3 and allowSubscribe 0, only users whose settings allow
        // audio are played, both audio and video. Otherwise the wheat condition decides: 0 plays
        // both, 1 pauses audio and plays video, and any other value plays audio and pauses video.
        if (roomType == 3 && allowSubscribe == 0) {
            // The nested loops compare users against streams, so 30 users and 30 streams make 900
            // id comparisons.
            for (CCUser user : atlasClient.getUserList()) {
                for (CCStream stream : atlasClient.mAllRemoteStreams) {
                    if (stream.getStreamId().equals(user.getStreamId()) && !user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                        if (user.getUserSetting().isAllowAudio()) {
                            atlasClient.playAudio(stream);
                            atlasClient.playVideo(stream);
                        }
                    }
                }
            }
        } else {
            for (CCUser user : atlasClient.getUserList()) {
                for (CCStream stream : atlasClient.mAllRemoteStreams) {
                    if (stream.getStreamId().equals(user.getStreamId()) && !user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 0) {
                            atlasClient.playAudio(stream);
                            atlasClient.playVideo(stream);
                        } else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1) {
                            atlasClient.pauseAudio(stream);
                            atlasClient.playVideo(stream);
                        } else {
                            atlasClient.playAudio(stream);
                            atlasClient.pauseVideo(stream);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart of applyRemotePlayback for leaving the mic. With roomType 3 and allowSubscribe
     * 0, every matched stream is fully paused, and this branch has no check against the user's own
     * id. Otherwise condition 0 pauses both, 1 pauses only video, and any other value pauses only
     * audio.
     */
    private void pauseRemotePlayback() {
        if (roomType == 3 && allowSubscribe == 0) {
            for (CCUser user : atlasClient.getUserList()) {
                for (CCStream stream : atlasClient.mAllRemoteStreams) {
                    if (stream.getStreamId().equals(user.getStreamId())) {
                        atlasClient.pauseAudio(stream);
                        atlasClient.pauseVideo(stream);
                    }
                }
            }
        } else {
            for (CCUser user : atlasClient.getUserList()) {
                for (CCStream stream : atlasClient.mAllRemoteStreams) {
                    if (stream.getStreamId().equals(user.getStreamId()) && !user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 0) {
                            atlasClient.pauseAudio(stream);
                            atlasClient.pauseVideo(stream);
                        } else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1) {
                            atlasClient.pauseVideo(stream);
                        } else {
                            atlasClient.pauseAudio(stream);
                        }
                    }
                }
            }
        }
    }

    /**
     * Brings remote playback in line with mic statuses. For roomType 3 with allowSubscribe 0, a
     * user who is not MAI_ING pauses every matched stream, and a user who is MAI_ING plays only
     * other MAI_ING users who allow audio. For roomType 3 with subscribing allowed, those same
     * users are played whatever this user's status. Any other roomType uses the same pause rules
     * as the second branch of pauseRemotePlayback.
     */
    private void syncRemotePlayback() {
        if (roomType == 3) {
            if (allowSubscribe == 0) {
                // A null user list or stream list ends the sync early.
                if (atlasClient.getUserList() == null || atlasClient.mAllRemoteStreams == null) {
                    return;
                }
                // getUser looks up this user's own entry by pusher id to read its mic status.
                if (atlasClient.getUser(atlasClient.getUserIdInPusher()).getLianmaiStatus() != CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                    for (CCUser user : atlasClient.getUserList()) {
                        for (CCStream stream : atlasClient.mAllRemoteStreams) {
                            if (stream.getStreamId().equals(user.getStreamId())) {
                                atlasClient.pauseAudio(stream);
                                atlasClient.pauseVideo(stream);
                            }
                        }
                    }
                } else {
                    for (CCUser user : atlasClient.getUserList()) {
                        for (CCStream stream : atlasClient.mAllRemoteStreams) {
                            if (stream.getStreamId().equals(user.getStreamId()) && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING && !user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                                if (user.getUserSetting().isAllowAudio()) {
                                    atlasClient.playVideo(stream);
                                    atlasClient.playAudio(stream);
                                }
                            }
                        }
                    }
                }
            } else {
                if (atlasClient.getUserList() == null || atlasClient.mAllRemoteStreams == null) {
                    return;
                }
                for (CCUser user : atlasClient.getUserList()) {
                    for (CCStream stream : atlasClient.mAllRemoteStreams) {
                        if (stream.getStreamId().equals(user.getStreamId()) && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING && !user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                            if (user.getUserSetting().isAllowAudio()) {
                                atlasClient.playAudio(stream);
                                atlasClient.playVideo(stream);
                            }
                        }
                    }
                }
            }
        } else {
            for (CCUser user : atlasClient.getUserList()) {
                for (CCStream stream : atlasClient.mAllRemoteStreams) {
                    if (stream.getStreamId().equals(user.getStreamId()) && !user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 0) {
                            atlasClient.pauseAudio(stream);
                            atlasClient.pauseVideo(stream);
                        } else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1) {
                            atlasClient.pauseVideo(stream);
                        } else {
                            atlasClient.pauseAudio(stream);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only reports and requests nothing. Each denied permission sends its own error event, so a
     * student missing both sends two.
     */
    private void checkDevicePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
            int permissionCheckAudio = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            // Codes 130 (camera) and 131 (microphone) are
            // uploaded as error events. The check is only needed from Android M on, when runtime
            // permissions began.
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                atlasClient.errorEventUpload(0, CCAtlasClient.OL_VIDEO_PERMISSION_REJECT_CODE,
                        Tools.getString(R.string.cc_pan_no_camera), "");
            }
            if (permissionCheckAudio == PackageManager.PERMISSION_DENIED) {
                atlasClient.errorEventUpload(0, CCAtlasClient.OL_MIC_PERMISSION_REJECT_CODE,
                        Tools.getString(R.string.cc_pan_no_voice), "");
            }
        }
    }

    /**
     * True only on Android M or later when the microphone permission is denied. Before M,
     * permissions are granted at install, so it returns false there.
     */
    private boolean isAudioPermissionDenied() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Camera counterpart of isAudioPermissionDenied, with the same version rule.
     */
    private boolean isCameraPermissionDenied() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Routes a newly subscribed stream. Screen shares go to the board. Inserted media streams
     * (inter-cut video or audio) start on the board. Ordinary camera streams go to the top view. A
     * supplementary stream (getHasImprove) is dropped for classType 1; for classType 0 it gets a
     * -10 suffix on its user id, and its video flag follows the room's assist camera setting.
     */
    private void handleSubscribeStream(MyEBEvent event) {
        try {
            SubscribeRemoteStream subscribeRemoteStream = (SubscribeRemoteStream) event.obj;
            if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                if (boardViewGroup != null) {
                    boardViewGroup.addRemoteStream(subscribeRemoteStream);
                }
            } else {
                // classType 为 1 时不处理补充流
                if (subscribeRemoteStream.getRemoteStream().getHasImprove() && classType == 1) {
                } else {
                    if (!subscribeRemoteStream.getRemoteStream().isInterCutVideo() && !subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                        if (subscribeRemoteStream.getRemoteStream().getHasImprove() && classType == 0) {
                            subscribeRemoteStream.setUserName(subscribeRemoteStream.getUserName());
                            subscribeRemoteStream.setUserId(subscribeRemoteStream.getUserId() + "-10");
                            subscribeRemoteStream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                        }
                        // A presenter stream stores its stream id in extraValue, which the 4212
                        // case compares with incoming quality reports.
                        if (subscribeRemoteStream != null && subscribeRemoteStream.getUserRole() == CCAtlasClient.PRESENTER) {
                            //老师的streamId
                            extraValue = subscribeRemoteStream.getStreamId();
                        }
                        Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + subscribeRemoteStream.getUserId() + ":" + subscribeRemoteStream.getUserName() + ":" + subscribeRemoteStream.getUserRole() + ":" + subscribeRemoteStream.getStreamId());
                        // The top view can still be null when a stream arrives before class setup,
                        // so setupTopAndPip creates it first.
                        if (topView == null) {
                            setupTopAndPip();
                        }
                        topView.addRemoteStream(subscribeRemoteStream);
                    } else {
                        if (boardViewGroup != null) {
                            boardViewGroup.startRemoteStream(subscribeRemoteStream);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here is printed, and the stream is not shown.
            e.printStackTrace();
        }
    }

    /**
     * Removes a stream that has gone away and returns true when onInteractEvent should stop.
     * Screen streams are unsubscribed, with the board removal in finally so it runs even if
     * unsubscribing throws, and return true. Inserted media is stopped on the board and returns
     * false. Camera streams leave the top view and have their board index set to 0. The board's
     * views are then searched by stream id: no match returns true, a match gets index 1 and
     * returns false.
     */
    private boolean unsubscribeStream(MyEBEvent event) {
        try {
            SubscribeRemoteStream subscribeRemoteStream = (SubscribeRemoteStream) event.obj;
            // A stream shown in picture-in-picture is restored first, before any of the removals
            // below.
            if (pipActive && subscribeRemoteStream.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                restorePipStream(pipView.getPipVideoView());
            }
            if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                try {
                    atlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(),null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    boardViewGroup.removeRemoteStream(subscribeRemoteStream);
                }
                return true;
            }
            if (subscribeRemoteStream.getRemoteStream().isInterCutVideo() || subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                boardViewGroup.stopRemoteStream(subscribeRemoteStream);
                return false;
            }
            if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                topView.removeRemoteStream((SubscribeRemoteStream) event.obj, true);
            }
            if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                boardViewGroup.setRemoteStreamIndex((SubscribeRemoteStream) event.obj, 0);
            }
            VideoStreamView streamView = null;
            for (VideoStreamView videoStreamView : boardViewGroup.getVideoStreamViews()) {
                // Views whose stream has no remote stream are skipped in the search.
                if (videoStreamView.getStream().getRemoteStream() != null) {
                    if (((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(videoStreamView.getStream().getRemoteStream().getStreamId())) {
                        streamView = videoStreamView;
                        break;
                    }
                }
            }
            if (streamView == null) {
                return true;
            } else {
                boardViewGroup.setRemoteStreamIndex(streamView.getStream(), 1);
                return false;
            }

        } catch (Exception e) {
            // An exception is printed and the method falls through to return false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the class-start setup once. pendingPipRestore is true when initData already saw a live
     * room or this method already ran, and then it returns after the base call. Otherwise it shows
     * the background, prompts for the mic and syncs playback in automatic mode, applies this
     * user's draw permission to the board, and builds the top strip and picture-in-picture last.
     */
    @Override
    public void onLiveStarted() {
        super.onLiveStarted();
        Tools.log(TAG, "startClass:");
        if (pendingPipRestore) {
            return;
        }
        pendingPipRestore = true;
        statusTipLayout.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_AUTO) {
            showStudentMenuOrCancel();
            syncRemotePlayback();
        }
        // The draw permission needs this user's pusher id, so an empty id skips this step.
        if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting() != null && !TextUtils.isEmpty(atlasClient.getUserIdInPusher())) {
            updateDrawAuth(atlasClient.getUserIdInPusher(), atlasClient.getInteractBean().getUserSetting().isAllowDraw());
            boardViewGroup.handlePaintAuth(atlasClient.getUserIdInPusher(), atlasClient.getInteractBean().getUserSetting().isAllowDraw(), false);
        }
        setupTopAndPip();
    }

    /**
     * Tears down the class views: streams in the top view, the dice, the board, then the document
     * menu and menu for classType 0 or the left menu for classType 1, then the float widgets and
     * picture-in-picture. pendingPipRestore goes back to false so a later onLiveStarted runs the
     * full setup again.
     */
    @Override
    public void onLiveEnded() {
        super.onLiveEnded();
        Tools.log(TAG, "endClass:");
        RoomUtils.showToast(getString(R.string.cc_live_end_hint));
        pendingPipRestore = false;
        if (topView != null) {
            topView.removeAllStreams();
            topView.setVisibility(View.GONE);
        }
        rollDiceView.setVisibility(View.GONE);
        if (boardViewGroup != null) {
            boardViewGroup.onStopClass(false);
            boardViewGroup.setVisibility(View.GONE);
        }
        if (classType == 0) {
            if (docMenuView != null) {
                docMenuView.clearDocs();
                docMenuView.releaseViewData();
                docMenuView.dismiss();
            }
            if (menuView != null) {
                menuView.onStopClass();
            }
        } else if (classType == 1) {
            if (menuLeftView != null) {
                menuLeftView.onStopClass();
            }
        }
        floatLayoutHelper.dismissAll();
        if (pipView != null) {
            pipView.reset();
        }
        statusTipLayout.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
        // Only mic statuses 2 and 3 have a local stream to unpublish when the class ends.
        if (maiStatus == 3 || maiStatus == 2) {
            // Both outcomes dismiss the loading view, and a failure also shows its message.
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {

                @Override
                public void onSuccess(Void v) {
                    dismissLoading();
                }

                @Override
                public void onFailure(int reason,String msg) {
                    dismissLoading();
                    RoomUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * An empty id is a room-wide change, and it always shows a toast and updates the chat view. A
     * non-empty id acts only when it equals this user's pusher id. roomType 4 picks the meeting
     * wording, and allow picks between the two string resources. The chat view is simpleChatView
     * for classType 1 and menuView for 0.
     */
    private void updateChatPermission(String userIdInPpt, boolean allow) {
        if (TextUtils.isEmpty(userIdInPpt)) {
            if (roomType != 4) {
                RoomUtils.showToast(Tools.getString(allow ? R.string.cc_saas_activity_close_disable_send_msg : R.string.cc_saas_activity_open_disable_send_msg));
            } else {
                RoomUtils.showToast(Tools.getString(allow ? R.string.cc_saas_activity_close_disable_send_msg_meeting : R.string.cc_saas_activity_open_disable_send_msg_meeting));
            }

            if (classType == 1) {
                simpleChatView.updateChatStatus(allow);
            } else if (classType == 0) {
                menuView.updateChatStatus(allow);
            }
        } else if (atlasClient.getUserIdInPusher().equals(userIdInPpt)) {
            if (roomType != 4) {
                RoomUtils.showToast(Tools.getString(allow ? R.string.cc_saas_activity_close_send_msg : R.string.cc_saas_activity_open_send_msg));
            } else {
                RoomUtils.showToast(Tools.getString(allow ? R.string.cc_saas_activity_close_send_msg_meeting : R.string.cc_saas_activity_open_send_msg_meeting));
            }

            if (classType == 1) {
                simpleChatView.updateChatStatus(allow);
            } else if (classType == 0) {
                menuView.updateChatStatus(allow);
            }
        }
    }

    /** The camera permission is granted: continues as checkAndRequestCamera. */
    void requestCameraPermission() {
        checkAndRequestCamera();
    }

    /**
     * Hands off to StudentRoomPermissions.requestAudio and then uploads device status. It is
     * synchronized on this activity, as are publishStreamAndCheck and publishStream, so calls from
     * different threads run one at a time.
     */
    public synchronized void checkAndRequestCamera() {
        StudentRoomPermissions.requestAudio(this);
        checkAndUploadDeviceStatusActivityPermission();
    }

    /**
     * Publishes first and then uploads device status.
     */
    public synchronized void publishStreamAndCheck() {
        publishStream();
        checkAndUploadDeviceStatusActivityPermission();
    }

    /**
     * Builds the local stream description from the user settings, starts the camera preview, adds
     * it to the top view, then publishes. If the room allows audio for all, the user's audio and
     * video flags are forced on before they are copied. Without interaction settings nothing
     * happens. Any exception is caught and shown as a toast with the pull-stream error text.
     */
    public synchronized void publishStream() {
        try {
            if (atlasClient.getInteractBean() == null) {
                return;
            }

            if (atlasClient.getInteractBean().isAllAllowAudio()) {
                atlasClient.getInteractBean().getUserSetting().setAllowAudio(true);
                //开启摄像头
                atlasClient.getInteractBean().getUserSetting().setAllowVideo(true);
            }
            SubscribeRemoteStream subscribeLocalStream = new SubscribeRemoteStream();
            subscribeLocalStream.setUserName(atlasClient.getInteractBean().getUserName());
            subscribeLocalStream.setUserId(atlasClient.getUserIdInPusher());
            subscribeLocalStream.setUserRole(userRole);
            subscribeLocalStream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            subscribeLocalStream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            // The lock flag copied here is what the 4104 case checks before it unpublishes.
            subscribeLocalStream.setLock(atlasClient.getInteractBean().isLock());
            subscribeLocalStream.setAllowDraw(atlasClient.getInteractBean().getUserSetting().isAllowDraw());
            subscribeLocalStream.setSetupTeacher(atlasClient.getInteractBean().getUserSetting().isSetupTeacher());
            localStreamView.setStream(subscribeLocalStream);
            localStreamView.setRole(CCAtlasClient.TALKER);
            if (classType == 1) {
                localStreamView.setType(0);
            }
            localStreamView.setJoinTime(CCAtlasClient.getInstance().getUserJoinTime(CCAtlasClient.getInstance().getUserIdInPusher()));
            // The orientation flag is true when defaultRoomType is 0. The resolution comes from
            // the saved student_resolution, or from the client default when none is saved.
            atlasClient.setAppOrientation(defaultRoomType == 0);
            atlasClient.setCameraType(frontCamera);
            atlasClient.setResolution(SPUtil.getIntsance().getInt("student_resolution", atlasClient.getDefaultResolution()), false);
            View outputVideoTexture = atlasClient.startPreview2(activity, 1);

            localStreamView.setTexture(outputVideoTexture);
            localStreamView.setUserId(CCAtlasClient.getInstance().getUserIdInPusher());
            localStreamView.setUserName(CCAtlasClient.getInstance().getInteractBean().getUserName());
            localStreamView.setLocalVideoLocation(0);//本地视频显示在第一位
            topView.addLocalStream(localStreamView);
            // Mirroring follows mirrorLocal only for the front camera. The rear camera is never
            // mirrored.
            if (frontCamera) {
                atlasClient.setLocalVideoMirror(mirrorLocal);
            } else {
                atlasClient.setLocalVideoMirror(false);
            }
            atlasClient.publish(new CCAtlasCallBack<Void>() {

                @Override
                public void onSuccess(Void v) {
                    // Success sets maiStatus to 3 before the media adjustments below.
                    setMaiStatus(3);
                    // Audio-only mode disables video and both-media mode enables it, and both
                    // leave videoOn and audioOn true. If audio is not allowed for all, audio is
                    // then disabled and audioOn becomes false, which overrides the mode step.
                    if (atlasClient.getInteractBean().getMediaMode() == CCAtlasClient.MEDIA_MODE_AUDIO) {
                        atlasClient.disableVideo(false);
                        videoOn = true;
                        audioOn = true;
                    } else if (atlasClient.getInteractBean().getMediaMode() == CCAtlasClient.MEDIA_MODE_BOTH) {
                        atlasClient.enableVideo(true);
                        videoOn = true;
                        audioOn = true;
                    }
                    if (!atlasClient.getInteractBean().isAllAllowAudio()) {
                        atlasClient.disableAudio(true);
                        audioOn = false;
                        videoOn = true;
                    }
                    // In automatic mode with screenShareActive true, studenthandup is called with
                    // false. On success screenShareActive flips to false; a failure is ignored.
                    if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_AUTO && screenShareActive) {
                        CCAtlasClient.getInstance().studenthandup(!screenShareActive, new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void v) {
                                screenShareActive = !screenShareActive;
                            }

                            @Override
                            public void onFailure(String reason) {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(int errorCode,final String reason) {
                    // The view removal and toast run on the UI thread. The error upload runs on
                    // the callback's own thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (topView != null && localStreamView != null) {
                                topView.removeLocalStream(localStreamView);
                            }
                            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_error) + reason);
                        }
                    });
                    atlasClient.errorEventUpload(0, CCAtlasClient.OL_LOCAL_STREAM_PUBLISH_ERROR_CODE,
                            reason, Tools.getString(R.string.cc_saas_pull_stream_error));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_error) + e.getMessage());
        }
    }

    /**
     * Chooses what to show from maiStatus. At 0 it starts the camera and storage permission
     * request, but only when the room raises students to the mic automatically. At 2 it shows the
     * action menu. At any other status it offers to cancel, with hand-raise wording in named mode
     * and mic wording otherwise.
     */
    private void showStudentMenuOrCancel() {
        try {
            if (maiStatus == 0) {
                boolean autoUpMic = atlasClient.isRoomAutoUpMic();
                Tools.log(TAG, "autoUpMic " + autoUpMic);
                if (autoUpMic) {
                    StudentRoomPermissions.requestCameraStorage(this);
                }
            } else if (maiStatus == 2) {
                // Menu order matters because showStudentActionMenu acts by index: 0 switches
                // camera, 1 toggles video, 2 toggles mic. The down-mic item is added as index 3
                // only outside automatic mode.
                List<String> menus = new ArrayList<>();
                menus.add(Tools.getString(R.string.cc_saas_change_camera));
                if (atlasClient.getInteractBean() == null || !atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                    menus.add(Tools.getString(R.string.cc_saas_open_camera));
                } else {
                    menus.add(Tools.getString(R.string.cc_saas_close_camera));
                }
                if (atlasClient.getInteractBean() == null || !atlasClient.getInteractBean().getUserSetting().isAllowAudio()) {
                    menus.add(Tools.getString(R.string.cc_saas_open_mic));
                } else {
                    menus.add(Tools.getString(R.string.cc_saas_close_mic));
                }

                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_AUTO) {
                    if (showMenuHint) {
                        showMenuHint = false;
                    }
                } else {
                    menus.add(Tools.getString(R.string.cc_saas_down_mai));
                }
                showStudentActionMenu(menus);

            } else {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_NAMED) {
                    showCancelHandsUpDialog(Tools.getString(R.string.cc_saas_cancel_hand));
                } else {
                    showCancelHandsUpDialog(Tools.getString(R.string.cc_saas_cancel_mai));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the tapped item's index, and any index above 2 lowers the hand. Switching camera
     * needs video to be allowed, and toggling video needs both-media mode. The mic toggle first
     * calls mediaSwitchAudioUserid for this user and changes local audio only on success; turning
     * it on also needs audio to be allowed for all.
     */
    private void showStudentActionMenu(List<String> actions) {
        new BottomMenuDialog(this, actions, true)
                .setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String menu, int index) {
                        if (index == 0) {
                            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                                atlasClient.switchCamera();
                            } else {
                                RoomUtils.showToast(Tools.getString(R.string.cc_saas_no_can_camera_close));
                            }
                        } else if (index == 1) {
                            //视频
                            if (atlasClient.getMediaMode() == CCAtlasClient.MEDIA_MODE_BOTH) {
                                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                                    atlasClient.disableVideo(true);
                                    videoOn = false;
                                } else {
                                    atlasClient.enableVideo(true);
                                    videoOn = true;
                                }
                            } else {
                                RoomUtils.showToast(Tools.getString(R.string.cc_saas_room_only_audio));
                            }
                        } else if (index == 2) {
                            //音频
                            CCInteractBean bean = atlasClient.getInteractBean();
                            boolean allowAudio = bean != null && bean.getUserSetting().isAllowAudio();
                            if (allowAudio) {
                                atlasClient.mediaSwitchAudioUserid(false, bean.getUserId(), 1, new CCAtlasCallBack<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        atlasClient.disableAudio(true);
                                    }

                                    @Override
                                    public void onFailure(int reason, String msg) {
                                        RoomUtils.showToast(msg);
                                    }
                                });
                            } else {
                                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().isAllAllowAudio()) {
                                    atlasClient.mediaSwitchAudioUserid(true, bean.getUserId(), 1, new CCAtlasCallBack<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            atlasClient.enableAudio(true);
                                        }

                                        @Override
                                        public void onFailure(int reason, String msg) {
                                            RoomUtils.showToast(msg);
                                        }
                                    });
                                } else {
                                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_room_mic_close));
                                }
                            }
                        } else {
                            //下麦
                            lowerHands();
                        }
                    }
                });
    }

    /**
     * Confirm dialog: only the right button does anything, and it calls cancelHandsUp.
     */
    private void showCancelHandsUpDialog(String msg) {
        CustomTextViewDialog dialog = new CustomTextViewDialog(this);
        dialog.setMessage(msg);
        dialog.setBtn(R.string.cc_saas_cancel, R.string.cc_saas_affirm, new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onLeftClickListener() {

            }

            @Override
            public void onRightClickListener() {
                cancelHandsUp();
            }

            @Override
            public void onOneBtnClickListener() {

            }
        });
    }

    /**
     * Shows loading while cancelling. Success sets maiStatus to 0; failure keeps the status and
     * shows the reason.
     */
    private void cancelHandsUp() {
        showLoading();
        CCAtlasClient.getInstance().handsUpCancel(new CCBarLeyCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                setMaiStatus(0);
            }

            @Override
            public void onFailure(String s) {
                dismissLoading();
                RoomUtils.showToast(s);
            }
        });
    }

    /**
     * Raises the hand without the device status upload that sendHandsUpAndCheck adds.
     */
    protected void requestHandsUp() {
        sendHandsUp();
    }

    /**
     * Starts the audio and storage permission request, then uploads device status.
     */
    void openCameraSettings() {
        StudentRoomPermissions.requestAudioStorage(this);
        checkAndUploadDeviceStatusActivityPermission();
    }

    void sendHandsUpAndCheck() {
        sendHandsUp();
        checkAndUploadDeviceStatusActivityPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the base class first, then to StudentRoomPermissions along with this
        // activity and the request code.
        StudentRoomPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Success resets micOrder to -1 and sets maiStatus to 1. Failure shows a toast through
     * toastOnUiThread.
     */
    private void sendHandsUp() {
        CCAtlasClient.getInstance().handsup(new CCBarLeyCallBack() {
            @Override
            public void onSuccess(Object o) {
                micOrder = -1;
                setMaiStatus(1);
            }

            @Override
            public void onFailure(String s) {
                toastOnUiThread(s);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void releaseViewData() {
        super.releaseViewData();
    }

    /**
     * The menu's start request leads to the same exit confirmation as the back button.
     */
    @Override
    public void onMenuStartRequest() {
        onBackPressed();
    }

    /**
     * Back never leaves directly. It shows an exit dialog, with meeting wording when roomType is
     * 4.
     */
    @Override
    public void onBackPressed() {
        if (roomType != 4) {
            showExitDialog(Tools.getString(R.string.cc_saas_exit_room));
        } else {
            showExitDialog(Tools.getString(R.string.cc_saas_exit_meeting));
        }
    }

    /**
     * Sets activityFinishing first, so onInteractEvent drops events during the exit. On the mic
     * (maiStatus 3) the steps are chained: unpublish, then handsDown, then leave, then
     * releaseViewData, each started only from the previous success. An unpublish failure clears
     * activityFinishing so events are handled again. Off the mic it leaves directly.
     * setTeacherPermission is cleared at once, without waiting for any callback.
     */
    @Override
    public void exitRoom() {
        showLoading();
        activityFinishing = true;
        if (maiStatus == 3) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {

                @Override
                public void onSuccess(Void v) {
                    CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            dismissLoading();
                            atlasClient.leave(new CCAtlasCallBack<Void>() {

                                @Override
                                public void onSuccess(Void v) {
                                    dismissLoading();
                                    releaseViewData();
                                }

                                @Override
                                public void onFailure(int reason,String msg) {
                                    dismissLoading();
                                    RoomUtils.showToast(msg);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String s) {
                            dismissLoading();
                            RoomUtils.showToast(s);
                        }
                    });
                    // refreshAfterUnpublish runs right after handsDown is started, not after
                    // handsDown completes.
                    refreshAfterUnpublish();
                }

                @Override
                public void onFailure(int reason,String msg) {
                    dismissLoading();
                    activityFinishing = false;
                    RoomUtils.showToast(msg);
                    refreshAfterUnpublish();
                }
            });
        } else {
            atlasClient.leave(new CCAtlasCallBack<Void>() {

                @Override
                public void onSuccess(Void v) {
                    dismissLoading();
                    releaseViewData();
                }

                @Override
                public void onFailure(int reason,String msg) {
                    dismissLoading();
                    RoomUtils.showToast(msg);
                }
            });
        }
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    /**
     * Releasing the camera here runs the full exit.
     */
    @Override
    public void releaseCamera() {
        exitRoom();
    }

    /**
     * Once the role change succeeds, the mic prompt or the cancel dialog is shown for the current
     * maiStatus. A failure shows a fixed toast.
     */
    private void changeToTalk() {
        CCAtlasClient.getInstance().changeToTalker(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
                showStudentMenuOrCancel();
            }

            @Override
            public void onFailure(int reason,String msg) {
                Tools.showToast(R.string.cc_change_role_fail, false);
            }
        });
    }

    /**
     * Changes back to the default role and then unpublishes, with the placeholder turned off
     * first. classType 0 also clears the local stream description on success. The views are
     * refreshed whether the unpublish succeeds or fails, and a failed role change does nothing.
     */
    private void changeToAuLow() {
        CCAtlasClient.getInstance().changeToDefaultRole(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
                localStreamView.setShowPlaceHolder(false);
                atlasClient.unpublish(new CCAtlasCallBack<Void>() {

                    @Override
                    public void onSuccess(Void v) {
                        if (classType == 0) {
                            localStreamView.setStream(null);
                        }
                        refreshAfterUnpublish();
                    }

                    @Override
                    public void onFailure(int reason,String msg) {
                        RoomUtils.showToast(msg);
                        refreshAfterUnpublish();
                    }
                });
            }

            @Override
            public void onFailure(int reason,String msg) {
            }
        });
    }

    /**
     * Publishes when the wheat condition is 1, or when it is 2 and the mic permission is not
     * denied. For example, condition 2 with the mic denied on Android M or later does nothing, and
     * condition 0 never publishes here.
     */
    void publishIfWheatAllowed() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 ||
                (!isAudioPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            publishStream();
        }
    }

    /**
     * Requests the mic permission only under wheat condition 2.
     */
    void requestCameraIfWheatTwo() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2) {
            StudentRoomPermissions.requestAudio(this);
        }
    }

    /**
     * Starts the audio and storage request under condition 2, or under condition 1 when the camera
     * permission is not denied.
     */
    void openCameraIfWheatOne() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 ||
                (!isCameraPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            StudentRoomPermissions.requestAudioStorage(this);
        }
    }

    /**
     * Same test as publishIfWheatAllowed, but it raises the hand instead of publishing.
     */
    void handsUpIfAllowed() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 ||
                (!isAudioPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            sendHandsUp();
        }
    }

    /**
     * Same test as openCameraIfWheatOne. When the test fails, the student is told to grant the
     * camera permission in settings.
     */
    public void enableCameraOrWarn() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 ||
                (!isCameraPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            StudentRoomPermissions.requestAudioStorage(this);
        } else {
            Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same test as handsUpIfAllowed. On failure the warning appears only when the mic permission
     * is actually denied, so condition 0 with the permission granted shows nothing.
     */
    public void enableMicOrWarn() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 ||
                (!isAudioPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            sendHandsUp();
        } else {
            if (isAudioPermissionDenied()) {
                Toast.makeText(this, "麦克风权限被拒绝并不再提示，请至设置页面开启麦克风权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Publishes only under condition 1. Any other condition shows the mic warning without checking
     * the permission.
     */
    public void enableMicOrWarnStrict() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1) {
            publishStream();
        } else {
            Toast.makeText(this, "麦克风权限被拒绝并不再提示，请至设置页面开启麦克风权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Condition 2 starts the mic request. Any other condition shows the camera warning.
     */
    public void enableCameraOrWarnStrict() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2) {
            StudentRoomPermissions.requestAudio(this);
        } else {
            Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Students can always open the user list.
     */
    @Override
    public boolean canShowUserList() {
        return true;
    }

    @Override
    public void onVoteMove(DomVideoBean bean) {

    }
}
