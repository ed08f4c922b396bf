/*
 * Runs the participant side of a live class room. It shows a portrait screen with the teacher
 * video area, chat and courseware tabs and a document web view, plus a landscape full-screen layer
 * for either the video or the document. initView sets up the Zego SDK, presenters, popups and
 * views, then binds WebSocketService; once the socket connects, ZegoLargeTool keeps sending join
 * requests until onUserSelfJoinRoom arrives. Each socket message is handed to a RoomMessageType
 * built around this activity. The room, upload, JavaScript and Zego callbacks implemented here
 * update views and the shared singletons ZegoStore, GlobalParams, RoomSharedStatus and
 * Constant.wsService, with most video work delegated to ZegoLargeTool, and onDestroy releases the
 * socket, SDK, player and shared room state in one pass.
 */
package com.ixdetia.educationroom.zegoLive.zegoLarge;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixdetia.educationroom.Fragment.ChatFragment;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.Interface.LargeUiInterface;
import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.RoomManager;
import com.ixdetia.educationroom.adapter.LargeClassPagerAdapter;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.bean.UploadImageBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.popupWindow.AnswerEndPopWindow;
import com.ixdetia.educationroom.popupWindow.AnswerStartPopWindow;
import com.ixdetia.educationroom.popupWindow.ScreenShotPreviewPopWindow;
import com.ixdetia.educationroom.popupWindow.SignInRoomPipWindow;
import com.ixdetia.educationroom.room.BaseLiveActivityAar;
import com.ixdetia.educationroom.room.RoomMessageType;
import com.ixdetia.educationroom.room.RoomPresenter;
import com.ixdetia.educationroom.room.RoomSocketMsg;
import com.ixdetia.educationroom.room.UploadFilePresenter;
import com.ixdetia.educationroom.room.global.DisConSocketView;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.messagebean.BaseData;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.room.socket.Networks;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.ixdetia.educationroom.room.socket.WsListener;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.CustomTwoToast;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.LiveRoomTimer;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenshotsUtils;
import com.ixdetia.educationroom.util.SendUtils;
import com.ixdetia.educationroom.util.StatusBarUtil;
import com.ixdetia.educationroom.util.Tools;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.weiget.MessageDialog;
import com.ixdetia.educationroom.weiget.StandNetStatusView;
import com.ixdetia.educationroom.weiget.ZeGoStandardGSYVideoPlayer;
import com.ixdetia.educationroom.zegoLive.ZegoStore;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoSDK;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoSDKEventInterface;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import ttt.ijk.media.player.IMediaPlayer;

public class ZegoLargeActivity extends BaseLiveActivityAar implements RoomSocketMsg, UploadFileUIInterface, LargeUiInterface, JsAndroidChangeInterface, ZegoSDKEventInterface {
    /**
     * Extra key under which createIntent stores the CourseInfo and initView reads it back; both
     * sides must use this same key.
     */
    private static final String KEY_COURSE_INFO = "key_course_info";
    private static final String LOG_TAG = "ZegoLargeActivity";

    private RelativeLayout rlLargeRootView;
    /**
     * Status bar view that also runs the connection timer and heartbeat: they are started in
     * onUserSelfJoinRoom and stopped in onDestroy.
     */
    private StandNetStatusView ping_state_root;

    private RelativeLayout video_root;
    /**
     * Container for teacher video rendered through the SDK; it is cleared when CDN playback takes
     * over in ijkVideoViewSuccess and when the class ends.
     */
    private FrameLayout max_video_root_SDK;
    /**
     * Container for the CDN player view, which setupTeacherVideo fills when the tool reports no
     * SDK video.
     */
    private FrameLayout max_video_root_cdn;

    /**
     * Portrait video area, sized to 16:9 of the window width in findView; ZegoLargeTool moves
     * video between it and mFlFullVideoLayout when full screen toggles.
     */
    private FrameLayout fl_group_video_view;
    private ImageView no_startclass_bg;
    private TabLayout tabLayout;
    private TextView person_num;
    private ViewPager viewpager;
    private LinearLayout no_class_root;
    private ImageView no_teacher_class;
    private TextView no_startclass_tv;
    private X5WebView x5DocWebview;

    private FrameLayout mFlFullVideoLayout;
    /**
     * Full-screen layer shown in landscape; onConfigurationChanged and the two full-screen methods
     * all toggle its visibility.
     */
    private RelativeLayout mRlFullScreenLayout;
    private ImageView to_invisible_bt;

    private ImageView largeclass_notice_img;
    private ImageView large_mbtv_notice_num;
    private ImageView land_image_view_share;


    private ImageView largeclass_lm_img;

    private RelativeLayout notice_root;
    private TextView notice_tv;
    private ImageView notice_close_img;

    private ImageView video_loading_img;
    private ImageView live_close;
    private ImageView mIvVideoZoom;

    private ImageView ivLargeLoadWebView; // 刷新板书预览
    private RecyclerView recyclerViewOtherVideo;

    private ImageView ivLargeDownloadWebView; // 下载板书预览

    private TextView tv_horse_race_lamp;
    private ImageView iv_watermark;



    private ScreenShotPreviewPopWindow screenShotPreviewPopWindow;
    private SignInRoomPipWindow signInRoomPipWindow;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    private AnswerEndPopWindow answerEndPopWindow; // 答疑结束弹框
    private AnswerStartPopWindow answerStartPopWindow; // 答疑开始弹框

    private RoomPresenter mPresenter; // 公用的请求
    private UploadFilePresenter uploadFilePresenter; // 上传各个模块 多图片
    LargeClassPagerAdapter largeClassPagerAdapter;

    /**
     * Set when the server agrees to this user's connect-mic request. It is cleared on refusal, on
     * disconnect, or after sendUploadDevices has sent the device config once.
     */
    private boolean isUploadAddDevice = false; // 连麦可控制调用上传添加码流接口
    /**
     * Keeps the Wi-Fi tip (noticeState 2) from being shown more than once per activity.
     */
    private boolean isHasShowWifi = false; // 是否已经显示WiFi状态


    private ZegoLargeTool zegoLargeTool;

    private Subscription mUploadUserLongTimeSubscription;

    /**
     * Read from GlobalParams in initView and compared with incoming user ids, so it has to be set
     * before any socket callback runs.
     */
    private String mUserId; // 自己的userId

    /**
     * Taken from the course info; addUserInfo, onUserKickOutRoom and streamOpened call equals on
     * it, so it has to be non-null once socket messages arrive.
     */
    private String mTeacherId; // 课程老师userId

    private String mNotice; // 公告

    private int screenHeight;
    private int screenWidth;
    /**
     * Moves the marquee label to a random spot every 2000 ms, with top in [2h, screenHeight - 2h)
     * and left in [0, screenWidth - 2w) for label size w by h. For example, screenHeight 1920 and
     * h 50 give nextInt(1720) + 100, so 100 to 1819. nextInt needs a positive bound, so the screen
     * must be taller than four label heights and wider than two label widths. The first message
     * comes from initView before layout, when the label size still reads 0.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Random random = new Random();
                int width = tv_horse_race_lamp.getWidth();
                int height = tv_horse_race_lamp.getHeight();
                int top = random.nextInt(screenHeight - height * 4 ) + height * 2;
                int left = random.nextInt(screenWidth - width * 2);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_horse_race_lamp.getLayoutParams();
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                tv_horse_race_lamp.setLayoutParams(layoutParams);
                // Re-posting from inside the handler keeps the loop alive until onDestroy removes
                // all messages.
                sendEmptyMessageDelayed(1, 2000);
            }
        }
    };

    /**
     * The course info of a 3T lesson the app lists: its room (class id), name and teacher, and its room
     * server and courseware page (the settings largeclass.host and largeclass.web); no status yet.
     */
    public static CourseInfo courseOf(String classId, String courseName, String teacherId) {
        CourseInfo course = new CourseInfo();
        course.setClass_id(classId);
        course.setCourse_name(courseName);
        course.setTeacherId(teacherId);
        course.setConfig(new CourseInfo.ConfigBean());
        CourseInfo.ConfigBean.SdkBean sdk = new CourseInfo.ConfigBean.SdkBean();
        // System.getProperty returns the given default when the property is unset, so both
        // addresses fall back to the loopback address on port 8091.
        sdk.setHost(System.getProperty("largeclass.host", "ws://127.0.0.1:8091"));
        sdk.setHostWeb(System.getProperty("largeclass.web", "http://127.0.0.1:8091/courseware"));
        course.getConfig().setSdk(sdk);
        // With this empty bean in place, the getBusinessStatus().getGag() call in
        // onUserSelfJoinRoom has an object to read for courses built here.
        course.setBusinessStatus(new CourseInfo.BusinessStatusBean());
        return course;
    }

    public static Intent createIntent(Context context, CourseInfo courseInfo) {
        // NEW_TASK lets a non-activity context, such as the application, start this screen. The
        // course info must be Parcelable because initView reads it with getParcelableExtra.
        Intent intent = new Intent(context, ZegoLargeActivity.class);
        intent.putExtra(KEY_COURSE_INFO, courseInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onResume() {
        // Forwards resume to the document web view and to the CDN player; the player only exists
        // once setupTeacherVideo has created it.
        super.onResume();
        if (x5DocWebview != null) {
            x5DocWebview.onResume();
        }

        if (standardGSYVideoPlayer != null) {
            standardGSYVideoPlayer.getCurrentPlayer().onVideoResume(false);
        }
    }

    @Override
    public void onPause() {
        // Pauses the same two components that onResume resumes.
        super.onPause();
        if (x5DocWebview != null) {
            x5DocWebview.onPause();
        }

        if (standardGSYVideoPlayer != null) {
            standardGSYVideoPlayer.getCurrentPlayer().onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Join retries are stopped first so that no join request goes out while the room is being
        // torn down.
        zegoLargeTool.stopSendJoinRoom();

        if (video_loading_img != null) {
            video_loading_img.clearAnimation();
        }
        DisConSocketView.getInstance().disDisposable(video_loading_img);

        // The helper is non-null whenever initView ran, because building ZegoLargeTool calls
        // getRoomLiveHelp. It is nulled here, so a later getRoomLiveHelp call would create a new
        // helper rather than return the exited one.
        if (mZegoRoomLiveHelp != null) {
            zegoLargeTool.stopIjkPlyerVieo(getRoomLiveHelp());
            zegoLargeTool.clearAdapterVideo();
            ZegoStore.getInstance().setEnterRoomSuccess(false);
            zegoLargeTool.roomHelpExit(getRoomLiveHelp());
            mZegoRoomLiveHelp = null;
        }
        if (x5DocWebview != null) {
            x5DocWebview.onWebViewStopClear();
        }

        if (mUploadUserLongTimeSubscription != null) {
            mUploadUserLongTimeSubscription.unsubscribe();
            mUploadUserLongTimeSubscription = null;
        }

        // roomError is set by error() for codes 104 and 105; in those cases the exit message is
        // skipped.
        if (!roomError) {
            SendUtils.sendExitRoomMessage(mUserId);
            roomError = false;
        }

        if (mPresenter != null) {
            mPresenter.unsubscribeTasks();
        }
        ping_state_root.unSubscribe();
        ping_state_root.unStopTimeHeart();
        // The ZegoStore singleton is reached through getInstance rather than owned by this
        // activity, so its room users, connected users, teacher and verification map are cleared
        // here.
        ZegoStore.getInstance().removeAllRoomUsers();
        ZegoStore.getInstance().removeAllConnectedUsers();
        ZegoStore.getInstance().removeTeacherUserInfo();
        ZegoStore.getInstance().clearVerifyMap();
        // Constant.wsService is a static shared reference, so its listeners are removed and the
        // service is shut down before the reference is cleared and the binding released.
        if (Constant.wsService != null) {
            Constant.wsService.removeAllListeners();
            Constant.wsService.prepareShutdown();
            Constant.wsService = null;
        }
        unbindService(stWsConnection);
        // Cancels the class-end delay that extendClassTime or a later extension may have armed.
        LiveRoomTimer.getInstance().unsubscribeClassEndDelay();
        brokenWebSockets = false;
        RoomManager.getInstance().setRoomExit(mUserId);
        // The SDK is destroyed only after the room helper has exited above.
        ZegoSDK.getInstance().destroySDK();
        // isPlay is set once CDN playback has started, so the player is released only in that
        // case.
        if (isPlay) {
            if (standardGSYVideoPlayer != null) {
                standardGSYVideoPlayer.getCurrentPlayer().release();
            }
        }
        // Stops the marquee loop; otherwise the handler would keep re-posting message 1 after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    private void initViewpager() {
        // Called from onServiceConnected, so the tabs only appear after the socket service binds.
        // The offscreen limit equals the page count (two), which keeps both fragments alive while
        // the other tab shows.
        viewpager.setOffscreenPageLimit(fragments.size());
        largeClassPagerAdapter = new LargeClassPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(largeClassPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        // ADJUST_NOTHING keeps the soft keyboard, for example while typing in chat, from resizing
        // the video layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return R.layout.activity_largeclass_land;
    }

    private CourseInfo mCourseInfo;


    /**
     * Binds every view, then sizes the portrait video area and records the screen size that the
     * marquee handler uses.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void findView() {
        rlLargeRootView = (RelativeLayout) findViewById(R.id.rl_large_root_view);
        ping_state_root = (StandNetStatusView) findViewById(R.id.ping_state_root);
        video_root = (RelativeLayout) findViewById(R.id.video_root);
        no_startclass_bg = (ImageView) findViewById(R.id.no_startclass_bg);
        max_video_root_SDK = (FrameLayout) findViewById(R.id.max_video_root_sdk);
        max_video_root_cdn = (FrameLayout) findViewById(R.id.max_video_root_cdn);
        fl_group_video_view = (FrameLayout) findViewById(R.id.fl_group_video_view);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        person_num = (TextView) findViewById(R.id.person_num);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        no_class_root = (LinearLayout) findViewById(R.id.no_class_root);
        no_teacher_class = (ImageView) findViewById(R.id.no_teacher_class);
        no_startclass_tv = (TextView) findViewById(R.id.no_startclass_tv);
        x5DocWebview = (X5WebView) findViewById(R.id.doc_webview);
        mFlFullVideoLayout = (FrameLayout) findViewById(R.id.fl_full_video_layout);
        mRlFullScreenLayout = (RelativeLayout) findViewById(R.id.rl_full_screen_layout);
        to_invisible_bt = (ImageView) findViewById(R.id.to_invisible_bt);
        largeclass_notice_img = (ImageView) findViewById(R.id.largeclass_notice_img);
        large_mbtv_notice_num = (ImageView) findViewById(R.id.iv_ring_background);
        land_image_view_share = (ImageView) findViewById(R.id.land_image_view_share);
        largeclass_lm_img = (ImageView) findViewById(R.id.largeclass_lm_img);
        notice_root = (RelativeLayout) findViewById(R.id.notice_root);
        notice_tv = (TextView) findViewById(R.id.notice_tv);
        notice_close_img = (ImageView) findViewById(R.id.notice_close_img);
        video_loading_img = (ImageView) findViewById(R.id.video_loading_img);
        live_close = (ImageView) findViewById(R.id.live_close);
        mIvVideoZoom = (ImageView) findViewById(R.id.iv_video_zoom);
        ivLargeLoadWebView = (ImageView) findViewById(R.id.iv_large_load_web_view);
        recyclerViewOtherVideo = (RecyclerView) findViewById(R.id.recycler_view_other_video);
        ivLargeDownloadWebView = (ImageView) findViewById(R.id.iv_large_download_web_view);
        tv_horse_race_lamp = (TextView) findViewById(R.id.tv_horse_race_lamp);
        iv_watermark = (ImageView) findViewById(R.id.iv_watermark);
        // 0.5625 is 9/16, giving a 16:9 box; a window 1080 pixels wide yields a height of 607
        // after truncation.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_group_video_view.getLayoutParams();
        layoutParams.width = BaseTools.getWindowsWidth(this);
        layoutParams.height = (int) (layoutParams.width * 0.5625);
        fl_group_video_view.setLayoutParams(layoutParams);
        // Pixel size at creation time; it is not refreshed on rotation, so the marquee range keeps
        // the bounds of the first orientation.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void initView() {
        // Initializes the Zego SDK, passing this activity, which implements ZegoSDKEventInterface,
        // before any room helper is created below.
        ZegoSDK.getInstance().initZegoSDK(getApplication(), this);
        mPresenter = new RoomPresenter(this);
        uploadFilePresenter = new UploadFilePresenter(this);
        signInRoomPipWindow = new SignInRoomPipWindow(this, this, this);
        screenShotPreviewPopWindow = new ScreenShotPreviewPopWindow(this, this, this);

        ScreenshotsUtils.getInstance().setmUploadFileUI(this);
        // The extra was put there by createIntent. It goes into GlobalParams at once because later
        // code, such as onUserSelfJoinRoom, reads the course from there.
        mCourseInfo = getIntent().getParcelableExtra(KEY_COURSE_INFO);
        GlobalParams.getInstance().setmCourseInfo(mCourseInfo);
        mUserId = GlobalParams.getInstance().getUID();
        String horseRaceLamp = GlobalParams.getInstance().getHorseRaceLamp();
        // The tool is built once and holds the room helper, the side-video list and this activity.
        // initFragment and initListener below both use it, so it has to exist first.
        if (zegoLargeTool == null) {
            zegoLargeTool = new ZegoLargeTool(this, getRoomLiveHelp(), recyclerViewOtherVideo, this);
        }
        mTeacherId = mCourseInfo.getTeacherId();

        mNotice = mCourseInfo.getNotice();

        if (mCourseInfo != null) {
            // A switchShare of 0 hides the share button; any other value shows it.
            if (mCourseInfo.getConfig().getSwitchShare() == 0) {
                land_image_view_share.setVisibility(View.GONE);
            } else {
                land_image_view_share.setVisibility(View.VISIBLE);
            }
        }

        // Applies the normal mode and the same default ratio that mScreenRatio starts with. This
        // first call also fixes mapWidth and mapHeight, which exitRoomDialog later uses.
        setTeacherVideoLayoutParams(RoomSharedStatus.getModeNormal(), 1.3334);

        // The badge marks an unread notice and is hidden again when the notice button is clicked.
        if (!TextUtils.isEmpty(mNotice)) {
            large_mbtv_notice_num.setVisibility(View.VISIBLE);
        } else {
            large_mbtv_notice_num.setVisibility(View.GONE);
        }
        StatusBarUtil.setTitleRelativeLayoutBar(this, ping_state_root);
        ping_state_root.setData(this, mCourseInfo);

        initFragment();

        // Everything socket-driven starts here: binding leads to onServiceConnected, which builds
        // the tabs and registers notifyListener.
        bindService(WebSocketService.createIntent(this), stWsConnection, BIND_AUTO_CREATE);

        initListener();
        if (x5DocWebview != null) {
            x5DocWebview.setJavascriptInterface(this);
        }
        // throttleFirst passes only the first click in each 200 ms window, so a double tap
        // triggers a single reload or a single screenshot.
        RxView.clicks(ivLargeLoadWebView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> x5DocWebview.localReload()); // 刷新板书

        RxView.clicks(ivLargeDownloadWebView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> zegoLargeTool.screenshotsView(x5DocWebview)); // 截图板书

        // 抢答
        initAnswerPopWindow();
        initAnswerEndPopWindow();

        // Appending "" turns whatever getIsMarquee returns into a string, so a numeric 1 and the
        // text "1" both switch the marquee on. The label shows the configured marquee text, or the
        // user id when that text is empty.
        if (mCourseInfo != null && "1".equals(mCourseInfo.getIsMarquee() + "")) {
            handler.sendEmptyMessage(1);
            tv_horse_race_lamp.setVisibility(View.VISIBLE);
            tv_horse_race_lamp.setText("用户：" + (TextUtils.isEmpty(horseRaceLamp) ? mUserId : (horseRaceLamp + "")));

            int marqueeFontSize = GlobalParams.getInstance().getMarqueeFontSize();
            String marqueeFontColor = GlobalParams.getInstance().getMarqueeFontColor();

            // A size of 0 falls back to 16 and an empty color falls back to white.
            // Color.parseColor throws IllegalArgumentException on a malformed color; the catch
            // then sets white, and the text size has already been applied by then.
            try {
                tv_horse_race_lamp.setTextSize(marqueeFontSize == 0 ? 16 : marqueeFontSize);
                tv_horse_race_lamp.setTextColor(Color.parseColor(TextUtils.isEmpty(marqueeFontColor) ? "#FFFFFF" : marqueeFontColor));

            } catch (Exception e) {
                e.printStackTrace();
                tv_horse_race_lamp.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            tv_horse_race_lamp.setVisibility(View.GONE);
        }

        if (mCourseInfo != null) {
            String watermark = mCourseInfo.getWatermark();
            if (!TextUtils.isEmpty(watermark)) {
                iv_watermark.setVisibility(View.VISIBLE);
                // Glide loads the watermark image from its string. Position, size and alpha come
                // from GlobalParams; the margins and size are given in dp and go through
                // Tools.dip2px before being applied.
                Glide.with(this).load(watermark).into(iv_watermark);

                int topMargin = GlobalParams.getInstance().getTopMargin();
                int rightMargin = GlobalParams.getInstance().getRightMargin();
                int waterMarkWidth = GlobalParams.getInstance().getWaterMarkWidth();
                int waterMarkHeight = GlobalParams.getInstance().getWaterMarkHeight();
                float waterMarkAlpha = GlobalParams.getInstance().getWaterMarkAlpha();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_watermark.getLayoutParams();

                layoutParams.topMargin = Tools.dip2px(this, topMargin);
                layoutParams.rightMargin = Tools.dip2px(this, rightMargin);
                layoutParams.width = Tools.dip2px(this, waterMarkWidth);
                layoutParams.height = Tools.dip2px(this, waterMarkHeight);

                iv_watermark.setLayoutParams(layoutParams);

                iv_watermark.setAlpha(waterMarkAlpha);

            } else {
                iv_watermark.setVisibility(View.GONE);
            }
        }
        // Reports the room entry only after all views, listeners and popups are set up.
        RoomManager.getInstance().setRoomEnterSuccess(mUserId);
    }


    private void initFragment() {
        // The chat fragment must stay at index 0 and the courseware fragment at index 1, because
        // other methods cast fragments.get(0) and fragments.get(1) to those types. The titles list
        // follows the same order.
        fragments = new ArrayList<>();
        String roomId = GlobalParams.getInstance().getRoomId();
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setDate(roomId, GlobalParams.getInstance().getUID());
        fragments.add(chatFragment);
        ZegoCourseWareFragment coursewareFragment = new ZegoCourseWareFragment();
        coursewareFragment.setDate(this);
        // The tool keeps its own reference to the courseware fragment for the updates it makes
        // later.
        zegoLargeTool.setCoursewareFragment(coursewareFragment);
        fragments.add(coursewareFragment);

        titles = new ArrayList<>();
        titles.add("聊天");
        titles.add("课件");
    }

    private ZegoRoomLiveHelp mZegoRoomLiveHelp;

    /**
     * Creates the helper lazily; after onDestroy sets the field to null, a later call creates a
     * fresh one.
     */
    private ZegoRoomLiveHelp getRoomLiveHelp() {
        if (mZegoRoomLiveHelp == null) {
            mZegoRoomLiveHelp = new ZegoRoomLiveHelp(this);
        }
        return mZegoRoomLiveHelp;
    }


    /**
     * webSocket 是否断开连接
     */
    private boolean brokenWebSockets = false;

    /**
     * 服务监听
     */
    private WsListener notifyListener = new WsListener() {
        // A first connection sends join type 0 and a reconnection sends type 1. Retries stop on
        // disconnect and when onUserSelfJoinRoom confirms the join.
        @Override
        public void onSocketConnected() {
            zegoLargeTool.startSendJoinRoom(0, mCourseInfo);
        }

        @Override
        public void handleData(String path, String data) {
            // A new RoomMessageType is built for each message around this activity. get() is
            // called at once, so the parser receives a strong reference to the activity.
            WeakReference<ZegoLargeActivity> weakReference = new WeakReference<>(ZegoLargeActivity.this);
            RoomMessageType room = new RoomMessageType(weakReference.get());
            room.appendData(path, data);
        }

        @Override
        public void webSocketDisIng() {
            zegoLargeTool.stopSendJoinRoom();
        }

        // Besides resending the join, this marks the socket as reconnected, which makes
        // onUserSelfJoinRoom take its reconnect path while the class is on.
        @Override
        public void webSocketDiSuccessful() {
            zegoLargeTool.startSendJoinRoom(1, mCourseInfo);
            brokenWebSockets = true;
        }
    };

    private ServiceConnection stWsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The first bound service wins the static slot: if Constant.wsService is already set
            // it is kept, and this listener is still registered on the newly bound service.
            WebSocketService wsService = ((WebSocketService.ServiceBinder) service).getService();
            initViewpager();
            if (Constant.wsService == null) {
                Constant.wsService = wsService;
            }
            wsService.registerListener(notifyListener);
        }

        // Losing the service is fatal: a toast is shown, join retries stop, error 2007 is reported
        // through RoomManager, and the screen closes.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            toastShort(getResources().getString(R.string.no_know_error));
            zegoLargeTool.stopSendJoinRoom();
            RoomManager.getInstance().setError(2007);
            finish();
        }
    };

    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;

    /**
     * Slides the notice bar in from one bar width to the left over 100 ms; the animation is built
     * once and reused. An empty notice shows the placeholder text instead.
     */
    private void roomNoticePopWindow() {

        if (mShowAction == null) {
            mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            mShowAction.setDuration(100);
        }
        notice_root.startAnimation(mShowAction);
        notice_root.setVisibility(View.VISIBLE);
        notice_tv.setText(String.format("公告:%s", TextUtils.isEmpty(mNotice) ? "暂无公告" : mNotice));

    }


    /**
     * Set when this user's connect-mic request is agreed. The first onPublisherStateSuccess after
     * it clears the flag, so the stream-open report and the teacher pull happen once per
     * agreement.
     */
    private boolean mFirstLocalVideo = false; //  (第一次请求 connected_mic)
    /**
     * Set by error() for codes 104 and 105 so that onDestroy skips the exit message.
     */
    private boolean roomError = false;

    /**
     * 全屏显示课件/教师画面
     */
    private boolean mIsWebView;

    /**
     * mIsWebView is remembered so hiddenFullScreenLayout undoes the same branch. For the document,
     * the web view and its two buttons show and the video layer hides. For video, the tool moves
     * the video into the full layer and resizes it with the current mode and mScreenRatio, and the
     * Zego engine is told the app is at 90 degrees.
     */
    public void showFullScreenLayout(boolean isWebView) {
        this.mIsWebView = isWebView;
        mRlFullScreenLayout.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mIsWebView) {
            x5DocWebview.setVisibility(View.VISIBLE);
            ivLargeLoadWebView.setVisibility(View.VISIBLE);
            ivLargeDownloadWebView.setVisibility(View.VISIBLE);
            mFlFullVideoLayout.setVisibility(View.GONE);
        } else {
            x5DocWebview.setVisibility(View.GONE);
            ivLargeLoadWebView.setVisibility(View.GONE);
            ivLargeDownloadWebView.setVisibility(View.GONE);
            zegoLargeTool.landscapeVideoView(fl_group_video_view, mFlFullVideoLayout);
            zegoLargeTool.setLandscapeVideoViewSize(RoomSharedStatus.getModeVideo(), mScreenRatio, ping_state_root, mFlFullVideoLayout, this);
            // 视频的横竖屏需要重新设置appOrientation
            mFlFullVideoLayout.setVisibility(View.VISIBLE);
            ZegoExpressEngine.getEngine().setAppOrientation(ZegoOrientation.ORIENTATION_90);
        }
    }

    private void hiddenFullScreenLayout() {
        // Reverses showFullScreenLayout: the screen returns to portrait and the full layer hides.
        // In the video branch, the views move back into fl_group_video_view and the engine
        // orientation is reset to 0. In the document branch, the web view stays visible and the
        // full video layer is emptied.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mRlFullScreenLayout.setVisibility(View.GONE);
        if (mIsWebView) {
            x5DocWebview.setVisibility(View.VISIBLE);
            ivLargeLoadWebView.setVisibility(View.VISIBLE);
            ivLargeDownloadWebView.setVisibility(View.VISIBLE);
            mFlFullVideoLayout.removeAllViews();
            mFlFullVideoLayout.setVisibility(View.GONE);
        } else {
            x5DocWebview.setVisibility(View.GONE);
            ivLargeLoadWebView.setVisibility(View.GONE);
            ivLargeDownloadWebView.setVisibility(View.GONE);
            zegoLargeTool.portraitVideoView(fl_group_video_view, mFlFullVideoLayout);
            zegoLargeTool.setPortraitVideoViewSize(RoomSharedStatus.getModeVideo(), mScreenRatio, fl_group_video_view, this);
            // 视频的横竖屏需要重新设置appOrientation
            mFlFullVideoLayout.setVisibility(View.GONE);
            ZegoExpressEngine.getEngine().setAppOrientation(ZegoOrientation.ORIENTATION_0);
        }
    }

    /**
     * Handles the server's join reply. It stops join retries and applies class state, video mode
     * and ratio, plus a chat ban if everyone is banned or the course's gag status is "gag_req". A
     * reconnect while the class is on only refreshes connected users; otherwise, including a
     * reconnect with the class off, the first-join setup runs again. It then fills the user lists
     * and media, shows the head count, runs courseStart or courseLeave, and starts the heartbeat
     * and class-extension timer.
     */
    @Override
    public void onUserSelfJoinRoom(JoinResDataBean joinResDataBean, double mode, List<UserInfo> usersList, List<UserInfo> connectedList) {
        LogAarUtil.v(LOG_TAG, " onUserSelfJoinRoom ");
        zegoLargeTool.stopSendJoinRoom();
        setClassOn(joinResDataBean.getData().isClassOn());
        setTeacherVideoLayoutParams(joinResDataBean.getData().getMode(), mode);
        CourseInfo courseInfo = GlobalParams.getInstance().getmCourseInfo();

        if (joinResDataBean.getData().isChatAllBanned() || "gag_req".equals(courseInfo.getBusinessStatus().getGag())) { // 全体禁言
            setUserSpeak(mUserId, true);
        }

        // brokenWebSockets is only reset in onDestroy, so after one reconnect every later join
        // with the class on takes this path.
        if (brokenWebSockets && isClassOn()) {
            zegoLargeTool.largeBrokenWebConnectList(connectedList, this);
        } else {
            ping_state_root.startTimerAndSetState();
            zegoLargeTool.initWebView(x5DocWebview, ping_state_root);
            startUploadUserLongTime(mPresenter);
            sendUploadDevicesConfig(mPresenter);
        }

        // 初始化在线列表和连麦用户
        zegoLargeTool.onUserListJoinRoom(usersList, joinResDataBean.getData().getUserNum(), connectedList);
        zegoLargeTool.multimediaJoinClass(joinResDataBean);

        person_num.setText("人员(" + ZegoStore.getInstance().getUserNum() + ")");

        // Neither courseStart nor courseLeave reads classId here, so an empty string is passed.
        if (isClassOn()) {
            courseStart("");
        } else {
            courseLeave("");
        }

        ping_state_root.startTimeHeart();
        ping_state_root.setClassOn(isClassOn());
        // 延长课程
        LiveRoomTimer.getInstance().extendClassTime(mCourseInfo, this);
    }

    @Override
    public void courseStart(String classId) {
        // Marks the class on first, so that showVideo and ping_state_root see the new state. It
        // shows the zoom button, hides the not-started art, and tells the courseware fragment at
        // index 1 to leave its no-courseware state before showVideo picks SDK or CDN video.
        setClassOn(true);
        mIvVideoZoom.setVisibility(View.VISIBLE);
        no_startclass_bg.setVisibility(View.GONE);
        no_startclass_tv.setVisibility(View.GONE);
        ((ZegoCourseWareFragment) fragments.get(1)).switchNoCourseware(false);
        ping_state_root.setClassOn(isClassOn());
        showVideo();
    }

    @Override
    public void courseLeave(String classId) {
        // Undoes what courseStart and the video paths built. It leaves landscape if the full layer
        // is up, stops the spinner, moves connected users back to the plain user list, empties
        // both video containers and shows the not-started state. It then stops CDN playback
        // through the tool, removes this user's video, exits the Zego room and clears stored video
        // layouts. The CDN player is reset here, while release happens only in onDestroy.
        setClassOn(false);
        mIvVideoZoom.setVisibility(View.GONE);
        ((ZegoCourseWareFragment) fragments.get(1)).switchNoCourseware(true);

        if (mRlFullScreenLayout.getVisibility() == View.VISIBLE) {
            hiddenFullScreenLayout();
        }
        ping_state_root.setClassOn(isClassOn());
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);

        ZegoStore.getInstance().removeAllConnectUserToUserList();
        max_video_root_SDK.removeAllViews();
        max_video_root_cdn.removeAllViews();
        no_class_root.setVisibility(View.VISIBLE);
        no_teacher_class.setVisibility(View.GONE);
        noticeState(1);
        zegoLargeTool.removeMedia();
        zegoLargeTool.stopIjkPlyerVieo(getRoomLiveHelp());
        zegoLargeTool.removeVideoView(mUserId);
        zegoLargeTool.roomHelpExit(getRoomLiveHelp());
        ZegoStore.getInstance().getVideoRoomLayoutMapList().clear();

        if (standardGSYVideoPlayer != null) {
            standardGSYVideoPlayer.getCurrentPlayer().onVideoReset();
        }
    }


    private void exitRoomDialog() {
        // The dialog takes two thirds of the window size captured in setTeacherVideoLayoutParams,
        // for example 720 by 1280 for a 1080 by 1920 window. onCancelClick is the branch that
        // leaves the room; onCommitClick only closes the dialog.
        final MessageDialog exitDialog = new MessageDialog(this);
        exitDialog.setHeight((mapHeight * 2) / 3);
        exitDialog.setWidth((mapWidth * 2) / 3);
        exitDialog.setHint(R.string.room_prompt_message);
        exitDialog.setContent(R.string.exit_room_dialog);
        exitDialog.setLeftButton(R.string.confirm);
        exitDialog.setRightButton(R.string.cancle);
        exitDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                // Sends the early-leave reason through sendUploadUserLongTime before closing. If
                // GSYVideoManager consumes the action to leave its window full screen, the
                // activity stays open.
                sendUploadUserLongTime(getResources().getString(R.string.live_early_refund), mPresenter);
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                if (GSYVideoManager.backFromWindowFull(ZegoLargeActivity.this)) {
                    return;
                }
                finish();
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
        });
        exitDialog.show();
    }


    /**
     * 选择图片后上传的回调
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the image pick result. A missing intent or URI ends here, a valid URI
        // is uploaded through the tool, and other request codes are ignored.
        switch (requestCode) {
            case 2:
                if (null == data || null == data.getData()) {
                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    zegoLargeTool.sendUploadOSSImage(this, uri, mPresenter);
                }
                break;
        }
    }

    /**
     * State 0 shows an icon in the video area, which callers use when the class is on but no
     * teacher video is available. State 1 is the not-started screen, and state 2 is the Wi-Fi tip,
     * which also records that it was shown. Any other value changes nothing beyond the log.
     */
    private void noticeState(int type) {
        LogAarUtil.e(LOG_TAG,"noticeState = " + type);
        switch (type) {
            case 0:
                no_class_root.setVisibility(View.VISIBLE);
                no_teacher_class.setVisibility(View.VISIBLE);
                no_teacher_class.setImageResource(R.drawable.ic_jiaoyu);
                no_startclass_tv.setVisibility(View.GONE);
                no_startclass_bg.setVisibility(View.GONE);
                break;
            case 1:
                no_class_root.setVisibility(View.VISIBLE);
                no_teacher_class.setVisibility(View.GONE);
                no_class_root.setBackgroundResource(R.drawable.bg_not_started_1080);
                no_startclass_tv.setVisibility(View.VISIBLE);
                no_startclass_bg.setVisibility(View.VISIBLE);
                no_startclass_bg.setImageResource(R.drawable.no_start_class_img);
                no_startclass_tv.setText(getString(R.string.large_no_class));
                break;

            case 2:
                no_class_root.setVisibility(View.VISIBLE);
                no_teacher_class.setVisibility(View.GONE);
                no_class_root.setBackgroundResource(R.drawable.bg_not_started_1080);
                no_startclass_tv.setVisibility(View.VISIBLE);
                no_startclass_bg.setVisibility(View.VISIBLE);
                no_startclass_bg.setImageResource(R.drawable.largeclass_no_wifi_network_img);
                no_startclass_tv.setText(getString(R.string.no_use_wifi_tip));
                isHasShowWifi = true;
                break;
        }
    }

    /**
     * One Gson instance is reused for every incoming chat message.
     */
    private Gson gson = new Gson();

    /**
     * The body is parsed with a TypeToken so Gson keeps the generic ChatMessageBean type. A
     * message from an unknown sender is held back rather than shown.
     */
    @Override
    public void receiveTextMessage(String body) {
        ChatFragment chatFragment;
        BaseData<ChatMessageBean> data = gson.fromJson(body, new TypeToken<BaseData<ChatMessageBean>>() {
        }.getType());
        if (checkUserInfoExisted(data.getData().getUserId(), data.getData())) {
            chatFragment = (ChatFragment) fragments.get(0);
            chatFragment.addMessage(data.getData());
        }
    }

    /**
     * A sender counts as known if they are in the room list, are the teacher, or are a connected
     * user. Otherwise the message is queued under the sender's id and a user-info request is sent;
     * getUserInfo later adds the user and moves the queue into chat in arrival order. Each queued
     * message sends another request, and several messages from one sender share one list.
     */
    private boolean checkUserInfoExisted(String userId, ChatMessageBean message) {
        if (ZegoStore.getInstance().findUserById(userId) != null
                || (ZegoStore.getInstance().getTeacherUserInfo() != null && ZegoStore.getInstance().getTeacherUserInfo().getId().equals(userId))
                || ZegoStore.getInstance().findConnectedUserById(userId) != null) {
            return true;
        }
        if (mNoUserInfoMessageMap == null) {
            mNoUserInfoMessageMap = new HashMap<>(10);
        }
        if (mNoUserInfoMessageMap.containsKey(userId)) {
            List<ChatMessageBean> list = mNoUserInfoMessageMap.get(userId);
            list.add(message);
        } else {
            List<ChatMessageBean> list = new ArrayList<>(100);
            list.add(message);
            mNoUserInfoMessageMap.put(userId, list);
        }
        SendUtils.sendGetUserInfo(userId);
        return false;
    }

    /**
     * Created lazily by checkUserInfoExisted; an entry lives until getUserInfo arrives for that
     * user.
     */
    private Map<String, List<ChatMessageBean>> mNoUserInfoMessageMap;

    @Override
    public void onMemberJoinRoom(UserInfo userInfo) {
        LogAarUtil.i(LOG_TAG, " onMemberJoinRoom : " + userInfo.toString());
        addUserInfo(userInfo);
    }

    /**
     * Routes a user to the teacher slot, the assistant slot, the connected list or the general
     * room list. A connected user is added only if not already present, and only then counted with
     * addUserNum, so a repeated connected join does not raise the count. The label is refreshed in
     * every case.
     */
    private void addUserInfo(UserInfo userInfo) {
        String assistantId = GlobalParams.getInstance().getAssistantId();
        if (mTeacherId.equals(userInfo.getId())) {
            ZegoStore.getInstance().setTeacherUserInfo(userInfo);
        } else if (!TextUtils.isEmpty(assistantId) && assistantId.equals(userInfo.getId())) {
            ZegoStore.getInstance().setAssistantUserInfo(userInfo);
        } else {
            if (RoomSharedStatus.getStateConnected().equals(userInfo.getState())) {
                if (ZegoStore.getInstance().findConnectedUserById(userInfo.getId()) == null) {
                    ZegoStore.getInstance().addConnectedUser(userInfo);
                    ZegoStore.getInstance().addUserNum();
                }
            } else {
                ZegoStore.getInstance().addRoomZegoUser(userInfo);
            }
        }
        person_num.setText("人员(" + ZegoStore.getInstance().getUserNum() + ")");
    }


    @Override
    public void kickOutRoom(String userId) {
        onUserKickOutRoom(userId);
    }

    /**
     * The user is first marked as having left through the socket. A kick of this user reports the
     * reason and opens the class-state screen with type 3. Losing the teacher resets the video
     * mode, leaves landscape, removes shared media and updates the teacher video area; anyone else
     * is removed by the tool.
     */
    private void onUserKickOutRoom(String userId) {
        LogAarUtil.i(LOG_TAG, " onUserKickOutRoom  : " + userId);
        ZegoStore.getInstance().setUserExitSocketType(userId);
        if (mUserId.equals(userId)) {
            sendUploadUserLongTime(getResources().getString(R.string.live_being_kicked), mPresenter);
            zegoLargeTool.startClassStateActivity(this, 3, true);
        } else if (mTeacherId.equals(userId)) {
            ZegoStore.getInstance().removeTeacherUserInfo();
            setTeacherVideoLayoutParams(RoomSharedStatus.getModeNormal(), 1.3334);
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                hiddenFullScreenLayout();
            }
            zegoLargeTool.removeMedia();
            teacherRomeVideoView();
        } else {
            zegoLargeTool.onUserExitRoom(userId);
        }
        person_num.setText("人员(" + ZegoStore.getInstance().getUserNum() + ")");

    }


    /**
     * 教师退出房间的画面显示
     */
    public void teacherRomeVideoView() {
        // Without connected users, all teacher video is dropped: both containers are cleared, CDN
        // playback stops, the Zego room is left if it was entered, and the class-on or not-started
        // state is shown. With connected users the room is kept and only the teacher's view and
        // the SDK container are removed. A null list does nothing.
        List<UserInfo> connectedUserList = ZegoStore.getInstance().getConnectedUserList();
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (connectedUserList != null) {
            if (connectedUserList.size() == 0) {
                max_video_root_cdn.removeAllViews();
                max_video_root_SDK.removeAllViews();
                zegoLargeTool.stopIjkPlyerVieo(getRoomLiveHelp());
                if (ZegoStore.getInstance().isEnterRoomSuccess()) {
                    zegoLargeTool.roomHelpExit(getRoomLiveHelp());
                }
                if (isClassOn()) {
                    noticeState(0);
                } else {
                    noticeState(1);
                }
            } else {
                if (!TextUtils.isEmpty(teacherId)) {
                    zegoLargeTool.removeVideoView(teacherId);
                }
                max_video_root_SDK.removeAllViews();
            }
        }
    }


    /**
     * CDN player for the teacher video. setupTeacherVideo creates a new one on each fallback, and
     * isPlay records that playback was started so that onDestroy releases it.
     */
    private ZeGoStandardGSYVideoPlayer standardGSYVideoPlayer;
    private boolean isPlay;

    @Override
    public void onFirstRemoteVideoFrame(String uid) {
        // The first SDK frame means the SDK path is rendering, so the CDN layout is removed and
        // the loading spinner stopped.
        zegoLargeTool.removeCDNVideoLayout(uid, max_video_root_SDK, max_video_root_cdn);
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);
    }

    private void setupTeacherVideo() {
        // Falls back to CDN playback only when the tool has no SDK video; otherwise only the
        // not-started overlay is hidden. Each fallback starts the spinner and creates a new
        // player; ijkVideoViewSuccess or onFirstRemoteVideoFrame stops the spinner.
        no_class_root.setVisibility(View.GONE);
        if (zegoLargeTool.disRoomOfSDKVideo() == null) {
            DisConSocketView.getInstance().startLoadingImg(this.getApplicationContext(), video_loading_img);
            // 老师画面使用CDN播放
            standardGSYVideoPlayer = new ZeGoStandardGSYVideoPlayer(this);
            zegoLargeTool.openTeacherCDNVideo(getRoomLiveHelp(), this.getApplicationContext(), mCourseInfo, max_video_root_cdn, standardGSYVideoPlayer);
            isPlay = true;
        }
    }

    /** 答题开始/结束 */
    @Override
    public void statrAnswer(String answerContent, String answerId, String status, String data) {

        // "published" closes any result window and passes answerContent.length() to the answer
        // panel. "ended" closes the panel and shows the result with the selection read from the
        // start window. "inactivated" closes both, and other statuses are ignored.
        if ("published".equals(status)) {
            resultrPopWindowDismiss();
            if (answerStartPopWindow != null) {
                answerStartPopWindow.showAnswerLayout(answerContent.length(),rlLargeRootView);

            }
        } else if ("ended".equals(status)) {
            answerPopWindowDismiss();
            if (answerEndPopWindow != null && answerStartPopWindow != null) {
                answerEndPopWindow.showResultePopWindow(rlLargeRootView);
                StringBuilder selectedData = answerStartPopWindow.getAnswerSolution();
                if (selectedData != null) {
                    answerEndPopWindow.setAnswerText(getApplicationContext(), selectedData,answerId);
                }
            }
        } else if ("inactivated".equals(status)) {
            resultrPopWindowDismiss();
            answerPopWindowDismiss();
        }
    }

    /** 答疑的弹框 */
    private PopupWindow initAnswerPopWindow() {
        // Creates the popup once; initView does not use the returned window.
        if (answerStartPopWindow == null) {
            answerStartPopWindow = new AnswerStartPopWindow(this.getApplicationContext(), this);
        }
        return answerStartPopWindow;
    }

    /** 答疑结果的弹框 */
    private PopupWindow initAnswerEndPopWindow() {
        if (answerEndPopWindow == null) {
            answerEndPopWindow = new AnswerEndPopWindow(this.getApplicationContext());
        }
        return answerEndPopWindow;
    }
    /** 答疑结果窗口消失 */
    private void resultrPopWindowDismiss() {
        if (answerEndPopWindow != null) {
            answerEndPopWindow.resultrPopWindowDismiss();
        }
    }
    /** 答疑窗口消失 */
    private void answerPopWindowDismiss() {
        if (answerStartPopWindow != null) {
            answerStartPopWindow.answerPopWindowDismiss();
        }
    }

    @Override
    public void rebootRoomExit(boolean isClassReboot) {
    }

    @Override
    public void trophyAward(String userId, int num) {
    }

    @Override
    public void safflowerCountReq(String userId, int num) {
    }

    @Override
    public void roomPersonnelList(String data) {
    }

    @Override
    public void onPublisherStateSuccess(String streamId) {
        // Runs once per agreed connect-mic. It reports this user's camera stream as opened, starts
        // pulling the teacher video, and clears the flag so later publish events do nothing.
        if (mFirstLocalVideo) {
            SendUtils.streamOpened(mUserId, mCourseInfo.getClass_id(), streamId, "camera");
            String teacherId = GlobalParams.getInstance().getTeacherId();
            zegoLargeTool.onStartTeacherRemoteVideo(this.getApplicationContext()); // 拉取老师的画面
            mFirstLocalVideo = false;
        }
    }

    @Override
    public void audioStatusChanged(String userId, boolean on) {
        // For this user, the local microphone follows the on value. For others, only the stored
        // UserInfo flag is updated, and unknown users are ignored.
        if (mUserId.equals(userId)) {
            // 音频状态
            getRoomLiveHelp().controlLocalAudio(on);
        } else {
            UserInfo userInfo = ZegoStore.getInstance().findUserById(userId);
            if (userInfo != null) {
                userInfo.setMicClosed(on);
            }
        }
    }

    @Override
    public void videoStatusChanged(String userId, boolean on) {
    }

    @Override
    public void streamClosed(StreamSwitchBean body) {
        // Both stream handlers first record the state in the tool's per-user map: false on close,
        // true on open.
        zegoLargeTool.addSockUserMap(body.getUserId(), body.getMediaId(), body.getType(), false);
        zegoLargeTool.mediaSockStop(body);
    }

    @Override
    public void streamOpened(StreamSwitchBean body) {
        zegoLargeTool.addSockUserMap(body.getUserId(), body.getMediaId(), body.getType(), true);
        // A teacher camera goes through showVideo; another user's camera is opened only while the
        // tool has SDK video. A non-camera stream matters only from the teacher: landscape is left
        // first, then the tool plays it. Non-camera streams from others are only recorded.
        if ("camera".equals(body.getType())) {
            if (body.getUserId().equals(mTeacherId)) {
                showVideo();
            } else {
                if (zegoLargeTool.disRoomOfSDKVideo() != null) {
                    zegoLargeTool.openOtherUserVideo(body.getUserId(), body.getMediaId());
                }
            }
        } else {
            if (body.getUserId().equals(mTeacherId)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hiddenFullScreenLayout();
                }
                zegoLargeTool.multimediaSock(body);
            }
        }
    }


    /**
     * With the class on and course info present, one app id always takes the teacher-video path.
     * For other app ids, no connected users and no teacher means state 0 with the SDK container
     * cleared; anything else, including a null list, goes to setupTeacherVideo. With the class off
     * the not-started state shows, and with the class on but no course info nothing happens.
     */
    private void showVideo() {
        if (isClassOn()) {
            List<UserInfo> connectedUserList = ZegoStore.getInstance().getConnectedUserList();
            UserInfo teacherUserInfo = ZegoStore.getInstance().getTeacherUserInfo();
            if (mCourseInfo != null) {
                if ("f1800308d9419b6b024dee0ae20eebe6".equals(mCourseInfo.getAppId())) {
                    setupTeacherVideo();
                } else if (connectedUserList != null && connectedUserList.size() == 0 && teacherUserInfo == null) {
                    max_video_root_SDK.removeAllViews();
                    noticeState(0);
                } else {
                    setupTeacherVideo();
                }
            }
        } else {
            noticeState(1);
        }
    }

    @Override
    public void refuseConnectMic(String userId) {
        // Only this user's refusal matters: it shows a toast and cancels the pending device-config
        // upload.
        if (mUserId.equals(userId)) {
            toastShort(R.string.refuse_connect_mic);
            isUploadAddDevice = false;
        }
    }

    @Override
    public void agreeConnectMic(String userId) {
        LogAarUtil.e(LOG_TAG, "agreeConnectMic userId =" + userId);
        // Ignored while the class is off. Any agreed user joins the connected list; for this user
        // the flags arm onPublisherStateSuccess and the next upload, and the tool connects the
        // room helper.
        if (isClassOn()) {
            ZegoStore.getInstance().addUserToConnectList(userId);
            if (userId.equals(mUserId)) {
                mFirstLocalVideo = true;
                isUploadAddDevice = true;
                zegoLargeTool.setRoomConnect(getRoomLiveHelp());
            }
        }
    }

    @Override
    public void disConnectMic(String userId) {
        LogAarUtil.d(LOG_TAG, "interruptMic userId = " + userId);
        // Ignored while the class is off. The user's view and connected entry are removed; for
        // this user, showVideo brings back the teacher video.
        if (isClassOn()) {
            zegoLargeTool.removeVideoView(userId);
            ZegoStore.getInstance().removeConnectUserToUserList(userId);
            if (userId.equals(mUserId)) {
                isUploadAddDevice = false;
                showVideo();
            }
        }
    }


    /**
     * The per-user calls and the whole-room calls all end in setUserSpeak, and all four affect
     * only this user.
     */
    @Override
    public void forbidUserSpeak(String userId) {
        setUserSpeak(userId, true);
    }

    @Override
    public void allowUserSpeak(String userId) {
        setUserSpeak(userId, false);
    }

    @Override
    public void forbidAllSpeak() {
        setUserSpeak(mUserId, true);
    }

    @Override
    public void allowAllSpeak() {
        setUserSpeak(mUserId, false);
    }

    private void setUserSpeak(String userId, boolean on) {
        // Calls for other users return at once. Only a ban shows a toast; the chat fragment at
        // index 0 gets the flag either way.
        if (!mUserId.equals(userId)) {
            return;
        }
        if (on) {
            toastShort(R.string.live_banned);
        }
        ChatFragment chatFragment = (ChatFragment) fragments.get(0);
        chatFragment.setmBanned(on);
    }

    @Override
    public void netChange(String lastNet, int netInt) {
        super.netChange(lastNet, netInt);
        LogAarUtil.i(LOG_TAG, "netChange = " + netInt);
        // Only the Wi-Fi case acts: it re-reads the network state and shows the Wi-Fi tip once,
        // provided the state is not mobile. No network and mobile only log.
        switch (netInt) {
            case Networks.NETWORK_NONE: //没有网络
                break;
            case Networks.NETWORK_MOBILE: //手机网络
                break;
            case Networks.NETWORK_WIFI:
                //wifi网络
                if (Networks.getNetWorkState(this) != Networks.NETWORK_MOBILE && !isHasShowWifi)
                    noticeState(2);
                break;
        }

    }

    @Override
    public void enterRoomSuccess() {
        // Records the entry, which teacherRomeVideoView later checks before leaving the room. With
        // the class on and a teacher known, the Wi-Fi tip may show once and the tool starts this
        // user's video. With the class on but no teacher, state 0 shows; with the class off, state
        // 1 shows.
        LogAarUtil.e(LOG_TAG, "enterRoomSuccess");
        ZegoStore.getInstance().setEnterRoomSuccess(true);
        if (isClassOn()) {
            if (ZegoStore.getInstance().getTeacherUserInfo() != null) {
                if (Networks.getNetWorkState(this) != Networks.NETWORK_MOBILE && !isHasShowWifi) {
                    noticeState(2);
                }
                zegoLargeTool.startUserSelfVideo();
            } else {
                noticeState(0);
            }
        } else {
            noticeState(1);
        }
    }

    @Override
    public void enterRoomFail(int erroeCode) {
        LogAarUtil.d(LOG_TAG, "enterRoomFail = " + erroeCode);
        // Only the flag is cleared; no retry is made here.
        ZegoStore.getInstance().setEnterRoomSuccess(false);
    }


    @Override
    public void onBackPressed() {
        // Back goes through the exit dialog instead of closing at once.
        exitRoomDialog();
    }

    @Override
    public void error(int code) {
        // Codes 104 and 105 each get their own toast, are mapped to 2104 and 2105 for RoomManager,
        // set roomError and close the room. Other codes are only logged.
        if (code == 104) {
            toastShort(getResources().getString(R.string.room_person_full));
            RoomManager.getInstance().setError(2104);
            roomError = true;
            finish();
        } else if (code == 105) {
            toastShort(getResources().getString(R.string.already_in_the_classroom));
            RoomManager.getInstance().setError(2105);
            roomError = true;
            finish();
        } else {
            LogAarUtil.d(LOG_TAG, "RoomSocketMsg errorCode = " + code);
        }
    }

    @Override
    public void cancelWhiteboardAccess(String userId) {

    }

    @Override
    public void whiteboardAccess(String userId) {

    }

    @Override
    public void endCourse() {

    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        // Adds the user first so checkUserInfoExisted finds them next time, then moves their
        // queued messages into chat; remove both returns the list and deletes the entry.
        addUserInfo(userInfo);
        if (mNoUserInfoMessageMap != null && mNoUserInfoMessageMap.containsKey(userInfo.getId())) {
            ChatFragment chatFragment = (ChatFragment) fragments.get(0);
            chatFragment.addAllMessage(mNoUserInfoMessageMap.remove(userInfo.getId()));
        }
    }

    @Override
    public void modeChangeReq(String data, double screenRatio) {
        setTeacherVideoLayoutParams(data, screenRatio);
    }

    @Override
    public void mediaVideoZoom(String mediaId, boolean zoom) {
    }

    @Override
    public void roomDocConect(String docounmet) {

    }

    @Override
    public void updateServiceNum(String num) {
        // Empty input is ignored, and so is a count equal to the local one. Integer.parseInt
        // throws NumberFormatException on non-numeric text. For example, a local count of 30 and
        // "32" set the tab title at index 2 to show 32.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        int userNum = ZegoStore.getInstance().getUserNum();
        int serviceNum = Integer.parseInt(num);
        if (userNum == serviceNum) {
            return;
        }
        largeClassPagerAdapter.setPageTitle(2, "人员(" + serviceNum + ")");
    }

    /** 屏幕视频比例 */
    private double mScreenRatio = 1.3334;


    /**
     * Epoch second of the last accepted raise-hand click; the starting 0 lets the first click
     * through.
     */
    long currentTime = 0L;

    /**
     * Wires every button. Each click stream passes only the first tap in each 200 ms window, and
     * the share setup is handed to the tool last.
     */
    private void initListener() {
        RxView.clicks(to_invisible_bt)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(unit -> hiddenFullScreenLayout());

        // Opening the notice also hides the unread badge.
        RxView.clicks(largeclass_notice_img)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    roomNoticePopWindow();
                    large_mbtv_notice_num.setVisibility(View.GONE);
                });

        RxView.clicks(land_image_view_share)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(unit -> RoomManager.getInstance().showShareWindow(viewpager));

        // Raise hand passes only while the class is on and after the time gap checked below. An
        // accepted click records its time and sends the request to the teacher. The icon then
        // switches to its hover image at once, and a 10-second timer switches it back to normal.
        RxView.clicks(largeclass_lm_img)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(unit -> {
                    if (!isClassOn()) {
                        toastShort("未开课,请上课后举手...");
                        return false;

                    }
                    long currentTimeSys = DateUtils.getTimeSeconds();
                    // Compares whole epoch seconds and needs a difference above 10, so clicks less than 10 s
                    // apart are always rejected and clicks 10-11 s apart may be too.
                    // The icon reset runs on a separate 10-second timer.
                    boolean booleans = currentTimeSys - currentTime > 10;
                    if (!booleans) {
                        toastShort("正在举手，请等待...");
                    }
                    return booleans;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(unit -> {
                    // The time is stored before sending, so the gap check counts from this click.
                    currentTime = DateUtils.getTimeSeconds();
                    SendUtils.applyConnectMic(mTeacherId, mUserId);
                })
                .observeOn(Schedulers.io())
                .map(new Func1<Void, Object>() {
                    @Override
                    public Object call(Void unit) {
                        // The map starts the reset timer and returns its Subscription, which the
                        // final subscriber receives and does not use.
                        return Observable.timer(10, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        //在主线程执行调用
                                        largeclass_lm_img.setImageDrawable(getResources().getDrawable(R.drawable.btn_class_up_normal));
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    // Runs for each accepted click, right after the reset timer has been started.
                    @Override
                    public void call(Object o) {
                        //在主线程执行调用
                        largeclass_lm_img.setImageDrawable(getResources().getDrawable(R.drawable.btn_class_up_hover));
                    }
                });

        RxView.clicks(notice_close_img)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    // Mirrors the show animation: it slides the bar one width to the left over 100
                    // ms and is built once.
                    if (mHiddenAction == null) {
                        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -1,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0);
                        mHiddenAction.setDuration(100);
                    }
                    notice_root.startAnimation(mHiddenAction);
                    notice_root.setVisibility(View.GONE);
                });

        RxView.clicks(live_close)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(unit -> exitRoomDialog());

        // Zoom always opens the video full screen, never the document.
        RxView.clicks(mIvVideoZoom)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(unit -> showFullScreenLayout(false));

        // Reacts only when the label holds that exact literal text; showVideo then tries the
        // teacher video again.
        RxView.clicks(no_startclass_tv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .filter(unit -> "建议在WIFI状态下观看。".equals(no_startclass_tv.getText().toString()))
                .subscribe(unit -> showVideo());
        zegoLargeTool.showShareWindow(this);
    }


    /**
     * Window size captured on the first setTeacherVideoLayoutParams call; both being 0 means it is
     * not captured yet.
     */
    private int mapWidth;
    private int mapHeight;
    /**
     * Starts at 0, which matches neither orientation constant, so portrait sizing is used until
     * onConfigurationChanged runs.
     */
    private int mOrientation;

    private void setTeacherVideoLayoutParams(String mode, double h5Ratio) {
        // The mode goes into the shared RoomSharedStatus and the ratio is kept for the full-screen
        // toggles. The 16:9 video_root size is set only on the first call, when both sizes are 0;
        // for example, a width of 1080 gives a height of 607.
        RoomSharedStatus.getInstance().setRoomVideoMode(mode);
        mScreenRatio = h5Ratio;
        if (mapWidth == 0 && mapHeight == 0) {
            LinearLayout.LayoutParams videoRoot = (LinearLayout.LayoutParams) video_root.getLayoutParams();
            mapWidth = BaseTools.getWindowsWidth(this);
            mapHeight = BaseTools.getWindowsHeight(this);
            videoRoot.width = mapWidth;
            videoRoot.height = (int) (videoRoot.width * 0.5625);
            video_root.setLayoutParams(videoRoot);
        }
        // Landscape sizing targets the full-screen layer; portrait sizing targets the portrait
        // video area.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            zegoLargeTool.setLandscapeVideoViewSize(mode, h5Ratio, ping_state_root, mFlFullVideoLayout, this);
        } else {
            zegoLargeTool.setPortraitVideoViewSize(mode, h5Ratio, fl_group_video_view, this);
        }
    }

    /**
     * CDN playback is running, so the Zego room is left, the SDK container cleared and the spinner
     * stopped.
     */
    @Override
    public void ijkVideoViewSuccess(RemoteVideoViewLayout videoLayout) {
        Log.i(LOG_TAG, " ijkVideoViewSuccess : ");
        zegoLargeTool.roomHelpExit(getRoomLiveHelp());
        max_video_root_SDK.removeAllViews();
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);
        isPlay = true;
    }

    /**
     * On a player error the CDN playback stops and setupTeacherVideo tries again, with a new
     * player if the tool still has no SDK video.
     */
    @Override
    public void ijkVideoViewError(IMediaPlayer mp, int what, int extra) {
        Log.e(LOG_TAG, " ijkVideoViewError : ");
        zegoLargeTool.stopIjkPlyerVieo(getRoomLiveHelp());
        setupTeacherVideo();
    }

    /**
     * A player error reported as text takes the same retry path.
     */
    @Override
    public void ijkVideoError(String data) {
        setupTeacherVideo();
    }

    /** 延长课程 */
    @Override
    public void sendExtendClassTime(String timeLong) {
        // Any reply cancels the pending class-end delay. A value of exactly "0" opens the
        // class-state screen with type 8; any other value only cancels.
        LiveRoomTimer.getInstance().unsubscribeClassEndDelay();
        if (!TextUtils.isEmpty(timeLong) && timeLong.equals("0")) {
            zegoLargeTool.startClassStateActivity(this, 8, true);
        }
    }


    @Override
    public void onUploadSuccess(UploadImageBean uploadImageBean) {
        // Both upload success callbacks lead to sendUploadDevices with the resulting URL.
        String url = uploadImageBean.getUrl();
        sendUploadDevices(url);
    }

    @Override
    public void onUploadScreenshotSuccess() {

    }

    /**
     * 上传各个模块 图片上传 Oss成功
     */
    @Override
    public void onUploadOssSuc(String url) {
        sendUploadDevices(url);
    }

    /**
     * 上传各个模块 图片上传 Oss失败
     */
    @Override
    public void onUploadOssFailed(String str) {
        LogAarUtil.d(LOG_TAG, String.format("onUploadOssFailed error=%s", str));
    }

    @Override
    public void onUploadFailed(BaseResponse.ErrorInfoBean errorInfoBean) {
    }


    private void sendUploadDevices(String url) {
        // Every URL goes to the tool. The device config is sent only for the first upload after
        // this user's connect-mic agreement, and then the flag is cleared.
        zegoLargeTool.uploadImageToSupervisor(url, uploadFilePresenter);
        if (isUploadAddDevice) {
            sendUploadDevicesConfig(mPresenter);
            isUploadAddDevice = false;
        }
    }


    /**
     * 板书截图成功
     */
    @Override
    public void screenshotsSuccess(String paths) {
        // Shows the screenshot preview on the root view with the saved paths.
        screenShotPreviewPopWindow.showPopWindow(rlLargeRootView, paths); // 显示预览弹框

    }

    /**  保存到相册 */
    @Override
    public void saveScreenshotPreview(boolean type) {
        toastShort("板书已保存到相册");
    }

    /**    上传各个模块 多图片 */

    @Override
    public void imageUploadSuccess(BaseResponse<UploadImageBean> imageBean) {
        String url = imageBean.getData().getUrl();
        sendImgMessage(url);
    }

    private void sendImgMessage(String url) {
        // The message is added to this user's own chat at once and then sent on the socket. Type
        // "2" is used for these uploaded-image URLs in both the local bean and the socket message,
        // and the time comes from GlobalParams.
        ChatMessageBean messageBean = new ChatMessageBean();
        messageBean.setContent(url);
        messageBean.setType("2");
        messageBean.setUserId(mUserId);
        messageBean.setTime(GlobalParams.getInstance().getDifferenceTime());
        ChatFragment chatFragment = (ChatFragment) fragments.get(0);
        chatFragment.addMessage(messageBean);
        SendUtils.sendTextMessage(mUserId, url, "2");
    }

    @Override
    public void imageUploadOssSuc(String url) {
        sendImgMessage(url);
    }

    @Override
    public void imageUploadOssFailed(String str) {
        LogAarUtil.d(LOG_TAG, String.format("imageUploadOssFailed error=%s", str));
    }

    @Override
    public void sigInUserType(String signInId, boolean isShow) {
        // The sign-in id is stored first so that signInUserSuccess can read it after the user
        // signs in through the window.
        GlobalParams.getInstance().setSignInId(signInId);
        if (isShow) {
            signInRoomPipWindow.showPopWindow(rlLargeRootView);
        } else {
            signInRoomPipWindow.dismissPopWindow();
        }
    }

    @Override
    public void signInUserSuccess() {
        CustomTwoToast.makeCustomText(this, getResources().getString(R.string.room_sig_in_success), 1).show();
        String signId = GlobalParams.getInstance().getSignInId();
        // The id is put into the map that GlobalParams returns, and that same map becomes the
        // upload's parameters.
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        globalParams.put("signInId", signId);
        uploadFilePresenter.uploadSignInUser(globalParams);
    }

    /** js 与android 交互 */
    @Override
    public void parameterStrChange(String params) {
        // Forwards page parameters from the JavaScript bridge to the tool.
        zegoLargeTool.updateLargeTextWebPage(params);
    }

    @Override
    public void webViewTakeSnapshot(String data) {
        // Passes the page's snapshot data to the tool.
        zegoLargeTool.setWebViewBaseImage(this, data);
    }

    @Override
    public void statisicsAnswer(String data) {
    }

    /**----------------------------------------------横竖屏切换-----------------------------------------------------*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only for configuration changes the activity handles itself. The new orientation is
        // stored for setTeacherVideoLayoutParams and onUserKickOutRoom, the full layer follows
        // landscape or portrait, and the tool re-lays out its video views.
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        Log.i(LOG_TAG," newConfig : " + mOrientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlFullScreenLayout.setVisibility(View.VISIBLE);
        } else {
            //竖屏
            mRlFullScreenLayout.setVisibility(View.GONE);
        }
        zegoLargeTool.updateVideoView(mOrientation);

    }

    /**----------------------------------------ZEGO Event-------------------------------------------*/

    @Override
    public void onMemberZeGoExit(String roomID, ArrayList<ZegoUser> userList) {
        // Each user who leaves the Zego room is removed through the tool by user id.
        for (int i = 0; i < userList.size(); i++) {
            ZegoUser user = userList.get(i);
            String userId=user.userID;
            LogAarUtil.d(LOG_TAG, "onMemberExit userid = " + userId);
            zegoLargeTool.removeUser(String.valueOf(userId));
        }
    }

    @Override
    public void onMemberZeGoEnter(String roomID, ArrayList<ZegoUser> userList) {
    }

    @Override
    public void onRoomStreamEnter(String roomID, ArrayList<ZegoStream> streamList, boolean isAdd) {
        // isAdd tells whether the listed streams were added or removed; each stream goes to the
        // tool together with the current class state.
        for (int i = 0; i < streamList.size(); i++) {
            ZegoStream stream = streamList.get(i);
            String streamId = stream.streamID;
            ZegoUser user = stream.user;
            LogAarUtil.d(LOG_TAG, " onRoomStreamEnter uid : " + user.userID + " streamID : " + streamId + " enabled : " + isAdd);
            zegoLargeTool.onUserEnableVideoView(isClassOn(),user.userID, streamId, isAdd);
        }
    }

}
