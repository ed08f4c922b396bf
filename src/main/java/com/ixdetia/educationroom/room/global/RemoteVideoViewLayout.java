/*
 * A RelativeLayout that shows one remote participant's video tile with status badges over it. The
 * constructor inflates the tile, caches its child views and hides the badges. setUserId stores the
 * id and then fills the tile from RoomStore user data and the teacher id and course info in
 * GlobalParams: role, teacher tag, nickname, reward counts, whiteboard, microphone and camera
 * badges. The mute methods record a flag and switch one badge on or off. getVideoTextureView adds
 * a new TextureView to the inner video frame for the caller to render into.
 */
package com.ixdetia.educationroom.room.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

@SuppressWarnings("FieldCanBeLocal")
public class RemoteVideoViewLayout extends RelativeLayout {
    private static final String TAG_CLASS = "StandardRemoteWindow";
    private String deviceId;
    private String userId;
    private String nickName;
    /**
     * These three flags only record the last value passed to muteWhiteBoard, muteAudio and
     * muteVideo. They are read back through the ismIs getters and do not drive any view
     * themselves.
     */
    private boolean mIsMuteWhiteBoard;
    private boolean mIsMutedAudio;
    private boolean mIsMutedVideo;
    private String pullRtmp;
    /**
     * Filled by setUserVideoRole from the room user's numeric role string. It stays 0 until a room
     * user with a non-empty role is found or setRole is called.
     */
    private int role;
    private int sdkVideoType;
    /**
     * Container that receives every TextureView created by getVideoTextureView.
     */
    private FrameLayout videoViewRoomMin;

    private ImageView ivMuteAudio;
    private ImageView ivMuteVideo;
    private ImageView ivWhiteAccess;
    private TextView tvNickName;
    private TextView tvTeacherTag;
    private FrameLayout flBgMuteVideo;
    private LinearLayout mLlDisplayScreen;
    private RelativeLayout rlVideoViewBackground;
    private RelativeLayout rlRemoteWindowRoot;

    private LinearLayout ll_reward;//打赏
    private TextView tv_right_cup_num;//获得的奖杯总数
    private LinearLayout ll_cup;//渲染奖杯
    private TextView tv_right_safflower_num;//获得的红花总数
    private LinearLayout ll_safflower;//渲染红花

    public RemoteVideoViewLayout(Context context) {
        this(context, null);
    }

    public RemoteVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //inflate加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the returned view this layout itself, so the
        // lookups below search the inflated children.
        View view = inflater.inflate(R.layout.standard_remote_window, this, true);

        videoViewRoomMin = view.findViewById(R.id.relative_video_view_min);
        ivMuteAudio = view.findViewById(R.id.iv_mute_audio);
        ivMuteVideo = view.findViewById(R.id.iv_mute_video);
        ivWhiteAccess = view.findViewById(R.id.iv_white_access);
        tvNickName = view.findViewById(R.id.tv_nickName);
        tvTeacherTag = view.findViewById(R.id.tv_teacher_tag);
        flBgMuteVideo = view.findViewById(R.id.fl_bg_mute_video);
        mLlDisplayScreen = view.findViewById(R.id.ll_display_screen);
        rlVideoViewBackground = view.findViewById(R.id.rl_video_view_background);
        rlRemoteWindowRoot = view.findViewById(R.id.rl_remote_window_root);

        ll_reward = view.findViewById(R.id.ll_reward);
        tv_right_cup_num = view.findViewById(R.id.tv_right_cup_num);
        ll_cup = view.findViewById(R.id.ll_cup);
        ll_safflower = view.findViewById(R.id.ll_safflower);
        tv_right_safflower_num = view.findViewById(R.id.tv_right_safflower_num);

        // These setters only store the references that were just looked up. They have no side
        // effects.
        setVideoViewRoomMin(videoViewRoomMin);
        setIvMuteAudio(ivMuteAudio);
        setIvMuteVideo(ivMuteVideo);
        setIvWhiteAccess(ivWhiteAccess);
        setTvNickName(tvNickName);
        setTvTeacherTag(tvTeacherTag);
        setFlBgMuteVideo(flBgMuteVideo);
        setmLlDisplayScreen(mLlDisplayScreen);
        setRlVideoViewBackground(rlVideoViewBackground);
        setRlRemoteWindowRoot(rlRemoteWindowRoot);

        setReward(ll_reward);
        setRightCupNum(tv_right_cup_num);
        setRightSafflowerNum(tv_right_safflower_num);
        setLLCup(ll_cup);
        setLLSafflower(ll_safflower);

        // Hides the badges until setUserId or the mute methods decide what to show.
        setAllTypeVisibility();
    }

    private LinearLayout getLLSafflower() {
        return ll_safflower;
    }

    private void setLLSafflower(LinearLayout ll_safflower) {
        this.ll_safflower = ll_safflower;
    }

    public LinearLayout getLLCup() {
        return ll_cup;
    }

    private void setLLCup(LinearLayout ll_cup) {
        this.ll_cup = ll_cup;
    }

    private TextView getRightSafflowerNum() {
        return tv_right_safflower_num;
    }

    private void setRightSafflowerNum(TextView tv_right_safflower_num) {
        this.tv_right_safflower_num = tv_right_safflower_num;
    }

    private TextView getRightCupNum() {
        return tv_right_cup_num;
    }

    private void setRightCupNum(TextView tv_right_cup_num) {
        this.tv_right_cup_num = tv_right_cup_num;
    }

    public LinearLayout getReward() {
        return ll_reward;
    }

    private void setReward(LinearLayout ll_reward) {
        this.ll_reward = ll_reward;
    }

    /**
     * 标志位默认隐藏
     */
    public void setAllTypeVisibility() {
        // Hides the tag, the name, the three icons and the camera-off background. The reward row,
        // cup, flower and display-screen views keep whatever visibility the layout gives them.
        tvTeacherTag.setVisibility(GONE);
        tvNickName.setVisibility(GONE);
        ivMuteAudio.setVisibility(GONE);
        ivMuteVideo.setVisibility(GONE);
        ivWhiteAccess.setVisibility(GONE);
        flBgMuteVideo.setVisibility(GONE);
    }

    /**
     * true shows ivWhiteAccess. setUserVideoWhite passes the user's isWhiteBoardAccess value, so
     * the icon is visible whenever that value is true.
     */
    public void muteWhiteBoard(boolean mute) {
        setmIsMuteWhiteBoard(mute);
        getIvWhiteAccess().setVisibility(mute ? VISIBLE : GONE);
    }

    public void muteAudio(boolean mute) {
        setmIsMutedAudio(mute);
        getIvMuteAudio().setVisibility(mute ? VISIBLE : GONE);
    }

    /**
     * Toggles the full camera-off background flBgMuteVideo, not ivMuteVideo. ivMuteVideo stays as
     * setAllTypeVisibility left it.
     */
    public void muteVideo(boolean mute) {
        setmIsMutedVideo(mute);
        getFlBgMuteVideo().setVisibility(mute ? VISIBLE : GONE);
    }

    /**
     * Unlike the other mute methods, this one stores no flag.
     */
    public void muteDisplayScreen(boolean mute) {
        mLlDisplayScreen.setVisibility(mute ? VISIBLE : GONE);
    }

    /**
     * 设置视频窗口背景色
     */
    public void setVideoViewBackground(String userId) {
        // If either id is empty, the background is left unchanged. The teacher's tile gets black.
        // Any other user gets a 1 pixel padding on a white background, so the white shows as a
        // thin edge around the content. That padding is not cleared if the same tile is later
        // given the teacher's id.
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (TextUtils.isEmpty(teacherId) || TextUtils.isEmpty(userId)) {
            return;
        }
        if (userId.equals(teacherId)) {
            rlVideoViewBackground.setBackgroundColor(Color.BLACK);
        } else {
            rlVideoViewBackground.setPadding(1, 1, 1, 1);
            rlVideoViewBackground.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Each step does its own store lookup. A step whose lookup returns null leaves its widgets as
     * they were, so stale values can remain from an earlier user.
     */
    private void setUserVideoType(String userId) {
        setUserVideoRole(userId);//角色
        setUserVideoTeacherTag(userId);//老师标志位
        setUserVideoName(userId);//昵称
        setUserVideoWhite(userId);//白板
        setUserVideoMic(userId);//麦克风
        setUserVideoCam(userId);//摄像头
    }

    /**
     * 设置摄像头
     */
    private void setUserVideoCam(String userId) {
        // If the user is not in the room store, the camera badge keeps its current state.
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
        if (userInfo != null) {
            boolean isClosed = userInfo.isCamClosed();
            muteVideo(isClosed);
        }
    }

    /**
     * 设置麦克风
     */
    private void setUserVideoMic(String userId) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
        if (userInfo != null) {
            boolean isMicClosed = userInfo.isMicClosed();
            muteAudio(isMicClosed);
        }
    }

    /**
     * 设置白板标志
     */
    private void setUserVideoWhite(String userId) {
        UserInfo user = RoomStore.getInstance().findUserById(userId);
        if (user != null) {
            boolean isDenied = user.isWhiteBoardAccess();
            muteWhiteBoard(isDenied);
        }
    }

    /**
     * 设置用户昵称
     */
    private void setUserVideoName(String userId) {

        // The nickname and rewards come from the room user when one exists, otherwise from the
        // connected-user list. If neither is found, the text and counts are untouched, but the
        // visibility rules at the end still run.
        String teacherId = GlobalParams.getInstance().getTeacherId();

        //房间人员
        UserInfo user = RoomStore.getInstance().findUserById(userId);
        //连麦人员
        UserInfo userInfo = RoomStore.getInstance().findConnectedUserById(userId);

        if (user != null) {//房间人员显示昵称
            String nickName = user.getNickName();
            // An empty nickname falls back to the raw userId. For example, a user with id "u7" and
            // no nickname shows "u7".
            if (!TextUtils.isEmpty(nickName)) {
                getTvNickName().setText(nickName);
            } else {
                getTvNickName().setText(userId);
            }
            //打赏
            int trophyCount = user.getTrophyCount();//奖杯个数
            int safflowerCount = user.getSafflowerCount();//红花个数
            // A cup appears only for a positive count. For example, 3 sets the text to "3" and
            // shows the cup, while 0 hides the cup and leaves the old text in place.
            if (trophyCount > 0) {
                getRightCupNum().setText(trophyCount + "");
                getLLCup().setVisibility(VISIBLE);
            } else {
                getLLCup().setVisibility(GONE);
            }

            if (safflowerCount > 0) {
                getRightSafflowerNum().setText(safflowerCount + "");
                getLLSafflower().setVisibility(VISIBLE);
            } else {
                getLLSafflower().setVisibility(GONE);
            }
        } else if (userInfo != null) {//连麦人员显示昵称
            String nickName = userInfo.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                getTvNickName().setText(nickName);
            } else {
                getTvNickName().setText(userId);
            }
            //打赏
            int trophyCount = userInfo.getTrophyCount();//奖杯个数
            int safflowerCount = userInfo.getSafflowerCount();//红花个数
            if (trophyCount > 0) {
                getRightCupNum().setText(trophyCount + "");
                getLLCup().setVisibility(VISIBLE);

            } else {
                getLLCup().setVisibility(GONE);
            }

            if (safflowerCount > 0) {
                getRightSafflowerNum().setText(safflowerCount + "");
                getLLSafflower().setVisibility(VISIBLE);
            } else {
                getLLSafflower().setVisibility(GONE);
            }
        }

        // The name and reward row are shown only for non-teachers, and only when a teacher id is
        // known. For example, with teacherId "t1", user "t1" hides both and user "s2" shows both.
        // With no teacher id, both are hidden for everyone.
        if (!TextUtils.isEmpty(teacherId)) {
            if (teacherId.equals(userId)) {//老师
                getTvNickName().setVisibility(GONE);
                //老师Id不打赏
                getReward().setVisibility(GONE);
            } else {//非老师
                getTvNickName().setVisibility(VISIBLE);
                //非老师Id显示打赏
                getReward().setVisibility(VISIBLE);
            }
        } else {
            getTvNickName().setVisibility(GONE);
            getReward().setVisibility(GONE);
        }
    }

    /**
     * 设置老师标识
     */
    private void setUserVideoTeacherTag(String userId) {
        // With no teacher id, the tag keeps its current visibility. Past this check, equals is
        // called on userId, so userId must be non-null.
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (TextUtils.isEmpty(teacherId)) {
            return;
        }
        if (userId.equals(teacherId)) {
            CourseInfo courseInfo = GlobalParams.getInstance().getmCourseInfo();
            if (courseInfo != null) {
                String type = courseInfo.getType();
                // Only course type "0" hides the tag. A null CourseInfo, an empty type or any
                // other type shows it.
                if (!TextUtils.isEmpty(type) && type.equals("0")) {
                    getTvTeacherTag().setVisibility(GONE);//课程类型为"0"时不显示老师标志
                } else {
                    getTvTeacherTag().setVisibility(VISIBLE);
                }
            } else {
                getTvTeacherTag().setVisibility(VISIBLE);
            }

        } else {
            getTvTeacherTag().setVisibility(GONE);
        }
    }

    /**
     * 设置用户角色
     */
    private void setUserVideoRole(String userId) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
        if (userInfo != null) {
            String roomRoleId = userInfo.getRole();
            if (!TextUtils.isEmpty(roomRoleId)) {
                // An empty role is skipped. A non-numeric role makes Integer.parseInt throw
                // NumberFormatException, which propagates out of setUserId.
                setRole(Integer.parseInt(roomRoleId));
            }
        }
    }

    /**
     * 获取用户Id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Setting the id repaints the whole tile from the current store state. Call it again after
     * room data changes to refresh the badges.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        setUserVideoType(userId);
    }

    /**
     * Only stores the value. The visible name is taken from the room store in setUserVideoName,
     * not from this field.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean ismIsMuteWhiteBoard() {
        return mIsMuteWhiteBoard;
    }

    public void setmIsMuteWhiteBoard(boolean mIsMuteWhiteBoard) {
        this.mIsMuteWhiteBoard = mIsMuteWhiteBoard;
    }

    public boolean ismIsMutedAudio() {
        return mIsMutedAudio;
    }

    public void setmIsMutedAudio(boolean mIsMutedAudio) {
        this.mIsMutedAudio = mIsMutedAudio;
    }

    public boolean ismIsMutedVideo() {
        return mIsMutedVideo;
    }

    public void setmIsMutedVideo(boolean mIsMutedVideo) {
        this.mIsMutedVideo = mIsMutedVideo;
    }

    public String getPullRtmp() {
        return pullRtmp;
    }

    public void setPullRtmp(String pullRtmp) {
        this.pullRtmp = pullRtmp;
    }

    public int getRole() {
        return role;
    }

    /**
     * Only stores the value. Nothing in this class redraws when the role changes.
     */
    public void setRole(int role) {
        this.role = role;
    }

    public int getSdkVideoType() {
        return sdkVideoType;
    }

    public void setSdkVideoType(int sdkVideoType) {
        this.sdkVideoType = sdkVideoType;
    }

    public FrameLayout getVideoViewRoomMin() {
        return videoViewRoomMin;
    }

    public void setVideoViewRoomMin(FrameLayout videoViewRoomMin) {
        this.videoViewRoomMin = videoViewRoomMin;
    }

    /**
     * Each call creates and adds another TextureView, so repeated calls stack several views in the
     * same frame. This overload behaves the same as the Context version.
     */
    public TextureView getVideoTextureView(Activity activity) {
        TextureView textureView = new TextureView(activity);
        getVideoViewRoomMin().addView(textureView);
        return textureView;
    }

    public TextureView getVideoTextureView(Context context) {
        TextureView textureView = new TextureView(context);
        getVideoViewRoomMin().addView(textureView);
        return textureView;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public ImageView getIvMuteAudio() {
        return ivMuteAudio;
    }

    public void setIvMuteAudio(ImageView ivMuteAudio) {
        this.ivMuteAudio = ivMuteAudio;
    }

    public ImageView getIvMuteVideo() {
        return ivMuteVideo;
    }

    public void setIvMuteVideo(ImageView ivMuteVideo) {
        this.ivMuteVideo = ivMuteVideo;
    }

    public ImageView getIvWhiteAccess() {
        return ivWhiteAccess;
    }

    public void setIvWhiteAccess(ImageView ivWhiteAccess) {
        this.ivWhiteAccess = ivWhiteAccess;
    }

    public TextView getTvNickName() {
        return tvNickName;
    }

    public void setTvNickName(TextView tvNickName) {
        this.tvNickName = tvNickName;
    }

    public TextView getTvTeacherTag() {
        return tvTeacherTag;
    }

    public void setTvTeacherTag(TextView tvTeacherTag) {
        this.tvTeacherTag = tvTeacherTag;
    }

    public FrameLayout getFlBgMuteVideo() {
        return flBgMuteVideo;
    }

    public void setFlBgMuteVideo(FrameLayout flBgMuteVideo) {
        this.flBgMuteVideo = flBgMuteVideo;
    }

    public LinearLayout getmLlDisplayScreen() {
        return mLlDisplayScreen;
    }

    public void setmLlDisplayScreen(LinearLayout mLlDisplayScreen) {
        this.mLlDisplayScreen = mLlDisplayScreen;
    }

    public RelativeLayout getRlVideoViewBackground() {
        return rlVideoViewBackground;
    }

    public void setRlVideoViewBackground(RelativeLayout rlVideoViewBackground) {
        this.rlVideoViewBackground = rlVideoViewBackground;
    }

    public RelativeLayout getRlRemoteWindowRoot() {
        return rlRemoteWindowRoot;
    }

    public void setRlRemoteWindowRoot(RelativeLayout rlRemoteWindowRoot) {
        this.rlRemoteWindowRoot = rlRemoteWindowRoot;
    }

}
