/*
 * Drives the video side of the large class screen on behalf of the activity. It resends the join
 * message on a main-thread handler until stopped and feeds join answers and socket events into
 * ZegoStore. The teacher is shown first through a CDN player, then through a Zego TextureView once
 * a camera stream is known. Each user on the mic gets a RemoteVideoViewLayout, held both in
 * ZegoStore's window map and in the local list behind the horizontal RecyclerView, and the two
 * must change together. It also sizes the video area per orientation, moves video views between
 * containers, forwards courseware media events and releases players on exit.
 */
package com.ixdetia.educationroom.zegoLive.zegoLarge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixdetia.educationroom.Interface.LargeUiInterface;
import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.RoomPresenter;
import com.ixdetia.educationroom.room.UploadFilePresenter;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenshotsUtils;
import com.ixdetia.educationroom.util.SendUtils;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.weiget.StandNetStatusView;
import com.ixdetia.educationroom.weiget.ZeGoStandardGSYVideoPlayer;
import com.ixdetia.educationroom.zegoLive.ZegoStore;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The video and room work of the large class screen: joining the room socket, the teacher's
 * video (Zego stream in the SDK frame, CDN player until its first frame), the windows of the
 * users on the mic (a horizontal list), the own mic video, courseware media, snapshots and the
 * portrait/landscape video sizes.
 */
public class ZegoLargeTool {

    private static final String TAG = "ZegoLargeTool";
    /**
     * Delay between join resends, in milliseconds.
     */
    private static final long JOIN_RETRY_MS = 3000;
    /**
     * Stream type strings. They are compared with socket stream types and form the second half of
     * the verify map keys.
     */
    private static final String TYPE_CAMERA = "camera";
    private static final String TYPE_MEDIA_VIDEO = "mediaVideo";
    private static final String TYPE_MEDIA_AUDIO = "mediaAudio";

    private final Activity activity;
    private final ZegoRoomLiveHelp liveHelp;
    private final RecyclerView otherVideoList;
    private final LargeUiInterface largeUi;
    /**
     * Bound to the main looper, so join resends and their cancellation run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Adapter data. Every window here must also be in ZegoStore's window map under its user id.
     */
    private final List<RemoteVideoViewLayout> windows = new ArrayList<>();
    private final VideoAdapter adapter = new VideoAdapter();
    private ZegoCourseWareFragment coursewareFragment;
    private TextureView teacherSdkView;
    private ZeGoStandardGSYVideoPlayer cdnPlayer;
    /**
     * The scheduled join resend, or null when none is pending.
     */
    private Runnable joinTask;
    /**
     * Set once enterRoom was called from here, so the room is not entered twice; roomHelpExit
     * resets it.
     */
    private boolean roomEntered;

    public ZegoLargeTool(Activity activity, ZegoRoomLiveHelp liveHelp, RecyclerView otherVideoList, LargeUiInterface largeUi) {
        this.activity = activity;
        this.liveHelp = liveHelp;
        this.otherVideoList = otherVideoList;
        this.largeUi = largeUi;
        // A null list is accepted; windows are then still tracked but never shown.
        if (otherVideoList != null) {
            otherVideoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            otherVideoList.setAdapter(adapter);
        }
    }

    public void setCoursewareFragment(ZegoCourseWareFragment fragment) {
        this.coursewareFragment = fragment;
    }

    private String roomId() {
        return GlobalParams.getInstance().getRoomId();
    }

    private String selfId() {
        return GlobalParams.getInstance().getUID();
    }

    private String selfStreamId() {
        String stream = GlobalParams.getInstance().getSelfStream();
        // Falls back to roomId_uid when no own stream id is stored. For example, room r1 and user
        // u2 give r1_u2.
        return TextUtils.isEmpty(stream) ? roomId() + "_" + selfId() : stream;
    }

    // ------------------------------------------------------------------ room socket

    /**
     * Sends the join message now and every few seconds until stopSendJoinRoom (the join answer).
     */
    public void startSendJoinRoom(final int type, CourseInfo courseInfo) {
        // Cancels an earlier loop first so that only one resend chain exists.
        stopSendJoinRoom();
        joinTask = new Runnable() {
            @Override
            public void run() {
                SendUtils.sendJoinRoom(roomId(), selfId(), type);
                // Each run reschedules itself, so the message goes out every three seconds until
                // stopSendJoinRoom removes the callback.
                handler.postDelayed(this, JOIN_RETRY_MS);
            }
        };
        // Posted rather than run directly, so the first send also happens on the main thread.
        handler.post(joinTask);
    }

    public void stopSendJoinRoom() {
        if (joinTask != null) {
            handler.removeCallbacks(joinTask);
            joinTask = null;
        }
    }

    /**
     * Fills the room state from the join answer.
     */
    public void onUserListJoinRoom(List<UserInfo> users, int userNum, List<UserInfo> connected) {
        String teacherId = GlobalParams.getInstance().getTeacherId();
        String assistantId = GlobalParams.getInstance().getAssistantId();
        if (users != null) {
            for (UserInfo user : users) {
                // Users without an id are skipped. The teacher and the assistant are stored
                // separately and do not add to the count, while everyone else goes through the
                // counting addRoomZegoUser.
                if (user.getId() == null) {
                    continue;
                }
                if (user.getId().equals(teacherId)) {
                    ZegoStore.getInstance().setTeacherUserInfo(user);
                } else if (user.getId().equals(assistantId)) {
                    ZegoStore.getInstance().setAssistantUserInfo(user);
                } else {
                    ZegoStore.getInstance().addRoomZegoUser(user);
                }
            }
        }
        if (connected != null) {
            for (UserInfo user : connected) {
                ZegoStore.getInstance().addConnectedUser(user);
            }
        }
        // A positive server count replaces the count built above; zero or less keeps the built
        // count.
        if (userNum > 0) {
            ZegoStore.getInstance().setUserNum(userNum);
        }
    }

    /**
     * After a socket break: the mic list is replaced by the server's, windows of users who left
     * the mic are removed.
     */
    public void largeBrokenWebConnectList(List<UserInfo> connectedList, Context context) {
        // Ids the server still lists as on the mic; each of them is added or re-added first.
        List<String> stillConnected = new ArrayList<>();
        if (connectedList != null) {
            for (UserInfo user : connectedList) {
                ZegoStore.getInstance().addConnectedUser(user);
                stillConnected.add(user.getId());
            }
        }
        // Any local on-mic user missing from the server list goes back to the member list and
        // loses its window.
        for (UserInfo user : ZegoStore.getInstance().getConnectedUserList()) {
            if (!stillConnected.contains(user.getId())) {
                ZegoStore.getInstance().removeConnectUserToUserList(user.getId());
                removeVideoView(user.getId());
            }
        }
    }

    /**
     * Media of the class already running at join: none is known, so the courseware shows none.
     */
    public void multimediaJoinClass(JoinResDataBean joinResDataBean) {
        // The join data is not read; only the current courseware media are cleared.
        removeMedia();
    }

    public void addSockUserMap(String userId, String mediaId, String type, boolean open) {
        // For example, user t1 opening a camera stores key t1|camera. Closing removes the key
        // whatever media id is passed.
        String key = userId + "|" + type;
        if (open) {
            ZegoStore.getInstance().getVerifyMap().put(key, mediaId);
        } else {
            ZegoStore.getInstance().getVerifyMap().remove(key);
        }
    }

    private String cameraStreamOf(String userId) {
        return ZegoStore.getInstance().getVerifyMap().get(userId + "|" + TYPE_CAMERA);
    }

    // ------------------------------------------------------------------ teacher video

    /**
     * Opens the teacher's video: the CDN player in cdnRoot right away, and the Zego room so the
     * teacher's stream can replace it once its first frame arrives.
     */
    public void openTeacherCDNVideo(ZegoRoomLiveHelp help, Context context, CourseInfo courseInfo, FrameLayout cdnRoot,
                                    ZeGoStandardGSYVideoPlayer player) {
        // Enters the Zego room only when neither this tool's flag nor ZegoStore says it was
        // already entered.
        if (!roomEntered && !ZegoStore.getInstance().isEnterRoomSuccess()) {
            help.enterRoom(roomId(), selfId(), 0);
            roomEntered = true;
        }
        // The FLV pull address is preferred and RTMP is the fallback. Without a URL, container or
        // player, only the Zego stream is tried.
        String url = courseInfo == null ? null
                : (!TextUtils.isEmpty(courseInfo.getPull_flv()) ? courseInfo.getPull_flv() : courseInfo.getPull_rtmp());
        if (TextUtils.isEmpty(url) || cdnRoot == null || player == null) {
            onStartTeacherRemoteVideo(context);
            return;
        }
        // Releases any earlier CDN player before the new one takes over the container.
        releaseCdnPlayer();
        cdnPlayer = player;
        cdnRoot.removeAllViews();
        cdnRoot.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setUp(url, false, "");
        // CDN playback starts first, then the Zego stream is tried so it can take over once it is
        // known.
        player.startPlayLogic();
        onStartTeacherRemoteVideo(context);
    }

    /**
     * Plays the teacher's announced camera stream into the SDK frame (when known).
     */
    public void onStartTeacherRemoteVideo(Context context) {
        String teacherId = GlobalParams.getInstance().getTeacherId();
        // Null while the teacher has no announced camera stream; nothing is opened then, and the
        // CDN player keeps playing.
        String streamId = cameraStreamOf(teacherId);
        if (!TextUtils.isEmpty(streamId)) {
            openTeacherSdkVideo(streamId);
        }
    }

    private void openTeacherSdkVideo(String streamId) {
        FrameLayout sdkRoot = (FrameLayout) activity.findViewById(R.id.max_video_root_sdk);
        if (sdkRoot == null) {
            return;
        }
        // Each call replaces the teacher's view with a new TextureView, so a repeated stream event
        // rebuilds the view.
        sdkRoot.removeAllViews();
        teacherSdkView = new TextureView(activity);
        sdkRoot.addView(teacherSdkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        liveHelp.openIdRemoteVideo(teacherSdkView, streamId);
    }

    /**
     * The teacher's Zego video view, or null while it is not shown.
     */
    public View disRoomOfSDKVideo() {
        return teacherSdkView;
    }

    /**
     * The first frame of a Zego stream arrived: the CDN player is no longer needed.
     */
    public void removeCDNVideoLayout(String streamId, FrameLayout sdkRoot, FrameLayout cdnRoot) {
        // Acts only once a teacher SDK view exists; the streamId argument is not checked.
        if (teacherSdkView == null) {
            return;
        }
        releaseCdnPlayer();
        if (cdnRoot != null) {
            cdnRoot.removeAllViews();
        }
        if (sdkRoot != null) {
            sdkRoot.setVisibility(View.VISIBLE);
        }
    }

    private void releaseCdnPlayer() {
        if (cdnPlayer != null) {
            // Releases the player's current playback, then forgets it so that a second call does
            // nothing.
            cdnPlayer.getCurrentPlayer().release();
            cdnPlayer = null;
        }
    }

    // ------------------------------------------------------------------ users on the mic

    /**
     * A Zego stream appeared (isAdd) or went away.
     */
    public void onUserEnableVideoView(boolean classOn, String userId, String streamId, boolean isAdd) {
        // Ignored while the class is off or when no user id is given.
        if (!classOn || userId == null) {
            return;
        }
        // Teacher streams go to the large SDK frame, not the list. On removal the frame is emptied
        // and the view reference is dropped.
        if (userId.equals(GlobalParams.getInstance().getTeacherId())) {
            if (isAdd) {
                openTeacherSdkVideo(streamId);
            } else {
                FrameLayout sdkRoot = (FrameLayout) activity.findViewById(R.id.max_video_root_sdk);
                if (sdkRoot != null) {
                    sdkRoot.removeAllViews();
                }
                teacherSdkView = null;
            }
            return;
        }
        // The own camera is shown by startUserSelfVideo, so stream events for the own id are
        // ignored here.
        if (userId.equals(selfId())) {
            return;
        }
        // A new stream opens a window only for a user on the mic. A stream from anyone else is not
        // shown, while a removal always drops the window.
        if (isAdd && ZegoStore.getInstance().findConnectedUserById(userId) != null) {
            openOtherUserVideo(userId, streamId);
        } else if (!isAdd) {
            removeVideoView(userId);
        }
    }

    public void openOtherUserVideo(String userId, String streamId) {
        // An empty stream id creates no window.
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        RemoteVideoViewLayout window = windowOf(userId);
        // The window's container is emptied before getVideoTextureView supplies the view that the
        // stream plays into.
        window.getVideoViewRoomMin().removeAllViews();
        liveHelp.openIdRemoteVideo(window.getVideoTextureView(activity), streamId);
    }

    private RemoteVideoViewLayout windowOf(String userId) {
        Map<String, RemoteVideoViewLayout> map = ZegoStore.getInstance().getVideoRoomLayoutMapList();
        RemoteVideoViewLayout window = map.get(userId);
        // On first use the window is created and registered in both the store map and the adapter
        // list; later calls return the same window.
        if (window == null) {
            window = new RemoteVideoViewLayout(activity);
            window.setUserId(userId);
            map.put(userId, window);
            windows.add(window);
            adapter.notifyItemInserted(windows.size() - 1);
        }
        return window;
    }

    public void removeVideoView(String userId) {
        // Removes the window from both places, and notifyItemRemoved at index i keeps the
        // RecyclerView positions in step. Removing the own user also stops the preview and
        // publishing.
        ZegoStore.getInstance().getVideoRoomLayoutMapList().remove(userId);
        for (int i = 0; i < windows.size(); i++) {
            if (TextUtils.equals(windows.get(i).getUserId(), userId)) {
                windows.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
        if (TextUtils.equals(userId, selfId())) {
            liveHelp.stopPreview();
            liveHelp.stopLocalVideo();
        }
    }

    public void removeUser(String userId) {
        removeVideoView(userId);
    }

    public void onUserExitRoom(String userId) {
        removeVideoView(userId);
    }

    public void clearAdapterVideo() {
        // Drops every window from both places and redraws the whole list.
        windows.clear();
        ZegoStore.getInstance().getVideoRoomLayoutMapList().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The own user was taken on the mic: preview and publish the camera.
     */
    public void setRoomConnect(ZegoRoomLiveHelp help) {
        // Uses the same once-only room entry as openTeacherCDNVideo.
        if (!ZegoStore.getInstance().isEnterRoomSuccess() && !roomEntered) {
            help.enterRoom(roomId(), selfId(), 0);
            roomEntered = true;
        }
        startUserSelfVideo();
    }

    /**
     * Shows and publishes the own camera when the own user is on the mic.
     */
    public void startUserSelfVideo() {
        // Does nothing until the own id is in the on-mic list, so the own user has to be added
        // there before this is called.
        if (ZegoStore.getInstance().findConnectedUserById(selfId()) == null) {
            return;
        }
        RemoteVideoViewLayout window = windowOf(selfId());
        window.getVideoViewRoomMin().removeAllViews();
        liveHelp.startPreview(window.getVideoTextureView(activity));
        // Publishes under selfStreamId, which is the stored stream id or roomId_uid.
        liveHelp.startLocalVideo(selfStreamId());
    }

    public void updateVideoView(int orientation) {
        // Rebinds every window; the orientation argument is not used.
        adapter.notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ sizes

    /**
     * Portrait: the video area spans the width; in video mode its height follows the class ratio,
     * otherwise 16:9.
     */
    public void setPortraitVideoViewSize(String mode, double ratio, FrameLayout videoGroup, Activity activity) {
        if (videoGroup == null) {
            return;
        }
        ViewGroup.LayoutParams lp = videoGroup.getLayoutParams();
        int width = BaseTools.getWindowsWidth(activity);
        lp.width = width;
        // Example: a width of 1080 in video mode with ratio 1.5 gives a height of 720. Otherwise
        // the height is 1080 * 9 / 16 = 607 by integer division.
        lp.height = RoomSharedStatus.getModeVideo().equals(mode) && ratio > 0 ? (int) (width / ratio) : width * 9 / 16;
        videoGroup.setLayoutParams(lp);
    }

    /**
     * Landscape: the video fills the height under the status bar, its width from the ratio. Sized for the landscape
     * screen whichever way the phone stands when called (the 全屏 tap sizes it before the turn).
     */
    public void setLandscapeVideoViewSize(String mode, double ratio, StandNetStatusView statusView, FrameLayout fullLayout, Activity activity) {
        if (fullLayout == null) {
            return;
        }
        int width = BaseTools.getWindowsWidth(activity);
        int windowHeight = BaseTools.getWindowsHeight(activity);
        // The shorter window side is the landscape height whatever the current orientation. The
        // status bar height is subtracted and counts as 0 before the bar is laid out.
        int height = Math.min(width, windowHeight) - (statusView == null ? 0 : statusView.getHeight());
        ViewGroup.LayoutParams lp = fullLayout.getLayoutParams();
        double r = RoomSharedStatus.getModeVideo().equals(mode) && ratio > 0 ? ratio : 16d / 9d;
        lp.height = height;
        // Example: a 1080 by 2340 window with a 100 px bar gives height 980 and width min(2340,
        // 980 * 16 / 9) = 1742, so the width is capped at the longer side.
        lp.width = Math.min(Math.max(width, windowHeight), (int) (height * r));
        fullLayout.setLayoutParams(lp);
    }

    /**
     * Moves the video views from the portrait group into the full-screen layout.
     */
    public void landscapeVideoView(FrameLayout videoGroup, FrameLayout fullLayout) {
        moveChildren(videoGroup, fullLayout);
    }

    public void portraitVideoView(FrameLayout videoGroup, FrameLayout fullLayout) {
        moveChildren(fullLayout, videoGroup);
    }

    private static void moveChildren(ViewGroup from, ViewGroup to) {
        // A null group, or the same group on both sides, is ignored.
        if (from == null || to == null || from == to) {
            return;
        }
        // The children are collected first and all removed before any is added, because a view can
        // have only one parent. They keep their order in the target.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < from.getChildCount(); i++) {
            children.add(from.getChildAt(i));
        }
        from.removeAllViews();
        for (View child : children) {
            to.addView(child);
        }
    }

    // ------------------------------------------------------------------ courseware and media

    public void initWebView(X5WebView webView, StandNetStatusView statusView) {
        // A null web view is ignored; the settings are applied before the page loads.
        if (webView == null) {
            return;
        }
        webView.setWebViewSettings();
        webView.loadWebVew();
    }

    public void updateLargeTextWebPage(String params) {
        if (coursewareFragment != null) {
            coursewareFragment.setWebTextPage(params);
        }
    }

    /**
     * The teacher started a media stream for the courseware.
     */
    public void multimediaSock(StreamSwitchBean body) {
        if (coursewareFragment == null || body == null) {
            return;
        }
        // Video media go to the courseware fragment with only the media id set. Audio media also
        // start playing the stream directly on the shared Zego engine.
        if (TYPE_MEDIA_VIDEO.equals(body.getType())) {
            VerifySdkBean media = new VerifySdkBean();
            media.setMediaId(body.getMediaId());
            coursewareFragment.mediaStartVideoType(liveHelp, media);
        } else if (TYPE_MEDIA_AUDIO.equals(body.getType())) {
            coursewareFragment.mediaStartAudioType();
            ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
            if (engine != null) {
                engine.startPlayingStream(body.getMediaId());
            }
        }
    }

    public void mediaSockStop(StreamSwitchBean body) {
        if (body == null) {
            return;
        }
        // A closed camera stream removes that user's window unless it is the teacher's, which
        // stays as is.
        if (TYPE_CAMERA.equals(body.getType())) {
            if (!TextUtils.equals(body.getUserId(), GlobalParams.getInstance().getTeacherId())) {
                removeVideoView(body.getUserId());
            }
            return;
        }
        // Other types stop playing the media id on the engine, when one is given, and tell the
        // fragment which type stopped.
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (engine != null && !TextUtils.isEmpty(body.getMediaId())) {
            engine.stopPlayingStream(body.getMediaId());
        }
        if (coursewareFragment != null) {
            coursewareFragment.mediaVideoStop(body.getType());
        }
    }

    public void removeMedia() {
        if (coursewareFragment != null) {
            coursewareFragment.removeMedias();
        }
    }

    public void screenshotsView(X5WebView webView) {
        // Requests a snapshot of the web view through JsWebChangeAndroid with a fixed string
        // argument.
        JsWebChangeAndroid.getInstance().setWebTakeSnapshot(webView, "0.92");
    }

    public void setWebViewBaseImage(Activity activity, String data) {
        // Saves the given base64 image data through ScreenshotsUtils.
        ScreenshotsUtils.getInstance().saveBase64Image(activity, data);
    }

    // ------------------------------------------------------------------ uploads and exit

    /**
     * A picked chat image: the upload service is not part of this tree, so the screen is told the
     * upload failed.
     */
    public void sendUploadOSSImage(Activity activity, Uri uri, RoomPresenter presenter) {
        LogAarUtil.e(TAG, "no image upload service for " + uri);
        // Only an activity that implements UploadFileUIInterface hears of the failure; any other
        // activity gets just the log line.
        if (activity instanceof UploadFileUIInterface) {
            ((UploadFileUIInterface) activity).imageUploadOssFailed("no upload service");
        }
    }

    public void uploadImageToSupervisor(String url, UploadFilePresenter presenter) {
        // A null presenter skips the upload.
        if (presenter != null) {
            presenter.uploadToSupervisor(url);
        }
    }

    /**
     * Sharing is handled by the host app (RoomManager.showShareWindow); nothing to prepare here.
     */
    public void showShareWindow(Activity activity) {
        LogAarUtil.d(TAG, "share handled by the host app");
    }

    public void stopIjkPlyerVieo(ZegoRoomLiveHelp help) {
        if (help != null) {
            help.stopIjkPlayer();
        }
        // Stops the helper's player and also releases the CDN player held here.
        releaseCdnPlayer();
    }

    public void roomHelpExit(ZegoRoomLiveHelp help) {
        if (help != null) {
            help.exitHelp(roomId());
        }
        // Resets the once-only room flag and forgets the teacher view, so a later open enters the
        // room again unless ZegoStore still reports success.
        roomEntered = false;
        teacherSdkView = null;
    }

    /**
     * The class ended for this user (3 removed from the room, 8 class over): tells the user and
     * closes the screen when finish is set.
     */
    public void startClassStateActivity(Activity activity, int state, boolean finish) {
        // Any state other than 3 or 8 shows the generic leaving text.
        String text = state == 3 ? "您已被移出教室" : state == 8 ? "课程已结束" : "已离开教室";
        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        if (finish) {
            activity.finish();
        }
    }

    /**
     * The windows of the users on the mic.
     */
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout holderView = new FrameLayout(parent.getContext());
            // Each cell is a quarter of the window width with a 4:3 shape; for example, a 1080 px
            // width gives 270 by 202.
            int w = BaseTools.getWindowsWidth(activity) / 4;
            holderView.setLayoutParams(new RecyclerView.LayoutParams(w, w * 3 / 4));
            return new RecyclerView.ViewHolder(holderView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            RemoteVideoViewLayout window = windows.get(position);
            // A window may still be attached to an earlier, recycled cell. It is detached first
            // because a view can have only one parent.
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            container.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public int getItemCount() {
            return windows.size();
        }
    }
}
