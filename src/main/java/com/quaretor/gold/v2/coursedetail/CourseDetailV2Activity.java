package com.quaretor.gold.v2.coursedetail;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AdvisoryActivity;
import com.quaretor.gold.activity.AudioPlayActivity;
import com.quaretor.gold.activity.DocDetailActivity;
import com.quaretor.gold.activity.FeedBackActivity;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.PDFViewActivity;
import com.quaretor.gold.activity.PutQuestionActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.activity.WebPlaybackActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.CourseDirPlayContract;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.entity.AddRecordTimeEntity;
import com.quaretor.gold.entity.AddStudyUpdateEvent;
import com.quaretor.gold.entity.CheckDownloadEvent;
import com.quaretor.gold.entity.CheckExamEvent;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.CourseFrgToAcMessage;
import com.quaretor.gold.entity.CourseMessage;
import com.quaretor.gold.entity.CourseShareEvent;
import com.quaretor.gold.entity.DirectoryMessage;
import com.quaretor.gold.entity.OpenCommentEvent;
import com.quaretor.gold.entity.OpenDownloadEvent;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.entity.SetPlayerEvent;
import com.quaretor.gold.entity.UpdateQusEvent;
import com.quaretor.gold.exam.acticity.ExamBeginAcitivity;
import com.quaretor.gold.presenter.CourseDirPlayPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.coursefragment.CourseDetailDirectoryV2Fragment;
import com.quaretor.gold.v2.coursedetail.coursefragment.CourseDetailFeedbackV2Fragment;
import com.quaretor.gold.v2.coursedetail.coursefragment.CourseDetailV2Fragment;
import com.quaretor.gold.v2.coursedetail.coursefragment.CourseIntroductionFragment;
import com.quaretor.gold.v2.coursedetail.coursefragment.LiveInteractiveV2Fragment;
import com.quaretor.gold.widget.CoursePayPop;
import com.quaretor.gold.widget.CourseTabLayout;
import com.quaretor.gold.widget.GotoCourseExamPop;
import com.quaretor.gold.widget.OffLineCoursePop;
import com.quaretor.gold.widget.RealTimeInfoPop;
import com.quaretor.gold.widget.SlideViewPager;
import com.quaretor.gold.widget.UptodatePop;
import com.peldetec.videomodule.VideoSDKHelper;
import com.peldetec.videomodule.player.PlayerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情/课程播放
 */

public class CourseDetailV2Activity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity> implements CourseDirPlayContract.View, GotoCourseExamPop.OnGotoCourseExamClickListener {

    /**
     * Read from the intent in getIntentData; if it equals the default id an empty view is shown.
     * Every presenter request and study record uses it.
     */
    public int courseId;
    /**
     * Compared against the package constant to decide whether packCourseId is forwarded, and sent
     * to the fragments in their argument bundle.
     */
    public String courseType;
    private String teacherName;
    /**
     * openAdvisory treats the value "1" as opening the in-app advisory page, and any other value
     * as dialling webUrl.
     */
    public String isPhoneCall;
    /**
     * Used by openAdvisory either as a page address or as a phone number. It is also forwarded to
     * the audio screen.
     */
    public String webUrl;
    public String isFreeStr="";
    public int currentPlayTotal;


    /**
     * Set by showCourseDirData and indexed through changeDirUIMap: level 1 picks the course entry,
     * level 2 the chapter and level 3 the sub-chapter. It is also handed to the audio screen.
     */
    public CourseDetailEntity.DirectoryEntity directoryEntity;

    /**
     * 课程书籍等图片
     */
    private String courseImgUrl;
    /**
     * 播放结束标识
     */
    private boolean playEnd;

    /**
     * 视频播放时长
     */
    private int duration;
    /**
     * Resume position from the intent, passed straight to seekTo. onPrepared uses it once and then
     * sets it to 0, so later lessons do not jump to this position.
     */
    private long playHisToryTime;

    /**
     * Catalog id to resume, taken from the intent. When it is non-zero, findCurrentPlayCatalog
     * searches the directory for it after the directory loads and then resets it to 0.
     */
    private int playHisToryCatalogId;
    /**
     * Set by startCourse to the id of the course at directory level 1. Records fall back to
     * courseId whenever this value is 0 or negative.
     */
    public int packCourseId;
    /**
     * Purchase flag set by EventBus messages and used by feedback, the download check and the
     * audio screen. It is separate from isbuy, which comes from the detail response.
     */
    public boolean isBuy;
    private String orderNo;
    /**
     * Created once in initData and filled again on each directory response, so every sticky post
     * reuses the same object.
     */
    private DirectoryMessage directoryMessage;

    /**
     * Holds four indexes: course entry, chapter, sub-chapter (-1 when a chapter itself is
     * selected) and the chapter-or-sub flag. changeDirUIState shares this very object with the
     * fragments, and the audio screen returns a replacement map.
     */
    private Map<String, Integer> changeDirUIMap;


    /**
     * The first purchased-detail response switches to the directory tab. Later reloads from
     * refreshDetail or onRestart leave the user's tab alone.
     */
    private boolean setOnce = true;

    /**
     * Copied from the latest CourseMessage and only written to the log.
     */
    private String qusIds;

    /**
     * Activity大视频音频跳转回传时长
     */
    private int audioCurrentDuration;


    /**
     * 课程播放累计总时长
     */
    private int totalTime;

    private boolean isPlay;
    private GotoCourseExamPop gotoCourseExamPop;

    private int teacherId;

    /**
     * Id of the lesson just before the selected one, computed in startCourse and sent to
     * checkPlay. It is 0 when the first chapter of the course is selected.
     */
    private int prevCatalogId;

    /**
     * 当前子列表Index
     */
    private int tempSubCatalogIndex;

    /**
     * 当前主列表Index
     */
    private int tempCatalogIndex;

    /**
     * Together with isLevel_2 and the two temp indexes, this decides where onGotoCourseExamClick
     * moves the selection before opening the exam.
     */
    private boolean isLevel_3;

    private boolean isLevel_2;

    /**
     * showCourseDetailData runs on every detail reload. This flag makes sure the tab pager and its
     * fragments are built only once.
     */
    private boolean init;

    /**
     * Material id from the latest play code. Every study record and the flow records carry it.
     */
    public int materialId;

    /**
     * Catalog id of the last live lesson opened. The live and replay study records use it instead
     * of catalogId.
     */
    private int liveCatalogId;

    /**
     * Set from the audio screen's result. When it is true, onPrepared keeps times and skips
     * inserting a new study item, so the audio session continues the same record.
     */
    private boolean isContinue;

    /**
     * Purchase status from the detail response. showCourseDetailData uses it to choose the
     * pay-button label or hide the buy buttons.
     */
    private boolean isbuy;
    private String classId;
    /**
     * //是否需要购买会员套餐
     */
    private boolean memberFlag;


    @BindView(R.id.courseDetailViewPager)
    SlideViewPager courseDetailViewPager;
    @BindView(R.id.courseDetailTabLayout)
    CourseTabLayout courseDetailTabLayout;
    @BindView(R.id.courseComment)
    TextView courseComment;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.playerFrame)
    FrameLayout playerFrame;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.coursePay)
    TextView coursePay;

    @BindView(R.id.courseQa)
    TextView courseQa;
    @BindView(R.id.courseDownload)
    TextView courseDownload;

    @BindView(R.id.courseAdvisory)
    TextView courseAdvisory;

    @BindView(R.id.courseAdvisoryBuy)
    TextView courseAdvisoryBuy;

    @BindView(R.id.courseInviteBuy)
    TextView courseInviteBuy;

    private final String VIDEO_TAG = "videoTag";

    /**
     * Seconds counted by timeRunnable while something plays. It is reset to 0 when a new lesson or
     * live session starts, and reported as study time.
     */
    private int times;
    private int adapterNowPos;
    private boolean isPause;
    public boolean playClick = true;

    /**
     * Used with result code 604 in onActivityResult to take back the audio screen's position and
     * selection.
     */
    private int REQUESTCODE = 603; //音频播放请求码
    private int LIVE_REQUEST_CODE = 100; //直播请求码
    private int LIVE_BACK_REQUEST_CODE = 200; //直播回访播放请求码

    private boolean isQa;

    /**
     * Created with the activity, so both runnables run on the main thread and can touch the player
     * and views directly.
     */
    private Handler timeHandler = new Handler();
    /**
     * Each run adds one to times, samples the player position in whole seconds, then schedules
     * itself again in 1000 ms. The chain runs until removeCallbacks, so after 45 runs times is 45.
     * Callers remove it before posting so that only one chain counts.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            playerPosition = (int) (playerView.getCurrentPosition() / 1000);
            Log.i(VIDEO_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Last position sampled by timeRunnable, in seconds. The interval listener and onDestroy
     * report it.
     */
    private int playerPosition;

    /**
     * Picks VIDEO or LIVE records in sendRunnable. onPause also uses it to keep counting while a
     * live screen is on top.
     */
    private boolean isVideo = true;

    private Handler sendHandler = new Handler();
    /**
     * postDelayed reads this value as milliseconds between record sends.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * Sends a progress record every sendInterval and then reschedules itself. A logged-out user
     * (id below 1) returns before rescheduling, so the chain stops. Video records send the player
     * position; live records put times in the position field, since no player position applies
     * there.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning here skips the postDelayed at the end, so a logged-out session does not
            // keep polling.
            if (PreferencesUtils.getInt(context, Constant.USERIDKEY) < 1)
                return;

            int currentPosition = (int) (playerView.getCurrentPosition() / 1000);
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + currentPosition);

            if (isVideo)
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "VIDEO", Constant.FINISH_NO, String.valueOf(packCourseId > 0 ? packCourseId : courseId)
                        , String.valueOf(materialId), String.valueOf(currentPosition));
            else
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE",
                        Constant.FINISH_NO, String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(times));

            sendHandler.postDelayed(this, sendInterval);
        }
    };

    @Override
    protected View injectTarget() {
        return findViewById(R.id.courseDetailContent);
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail_v2;
    }

    @Override
    public CourseDirPlayPresenter getPresenter() {
        return courseDirPlayPresenter = new CourseDirPlayPresenter(this);
    }

    private CourseDirPlayPresenter courseDirPlayPresenter;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    private boolean isScrolling;
    private String courseName;
    private int catalogId;

    /**
     * Almost every action needs a logged-in user. When localUserId is still the default id, the
     * tap opens LoginActivity with bundleHere and does nothing else. Back and the advisory popup
     * are the only actions that skip this check.
     */
    @OnClick({R.id.courseAdvisory, R.id.courseInvite, R.id.courseInviteBuy, R.id.courseComment, R.id.courseQa, R.id.coursePay, R.id.courseDownload, R.id.courseDetailBack, R.id.courseDetailShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.courseAdvisory:
                RealTimeInfoPop realTimeInfoPop = new RealTimeInfoPop(this);
                realTimeInfoPop.showPopupWindow();
                break;
            case R.id.courseInvite:
            case R.id.courseInviteBuy:
                // Share data arrives only through the sticky getShareInfo event, so invite taps
                // are ignored until it has come.
                if (courseDetailToOtherMessage == null)
                    return;
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 7);
                bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("title", courseDetailToOtherMessage.courseName);
                bundle.putString("info", courseDetailToOtherMessage.courseDes);
                bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
                // The poster page address is H5URL followed by the query built by appendPosterUrl
                // from the course image and share URL.
                bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl,
                        "邀请您一起去看课", courseDetailToOtherMessage.shareUrl, ""));
                startActivity(H5Activity.class, bundle);
                break;
            case R.id.courseComment:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // A sticky post stays on the bus, so a fragment that subscribes later still
                // receives the request.
                EventBus.getDefault().postSticky(new OpenCommentEvent());
                break;
            case R.id.courseQa://提问老师
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                qaTeacher();
                break;
            case R.id.coursePay:
                // Branches on the label that showCourseDetailData wrote. The three status labels
                // only show a matching toast, and any other label posts SetPlayerEvent once the
                // user is logged in.
                switch (coursePay.getText().toString()) {
                    case "课程已下架":
                        Toast.makeText(this, "课程已下架", Toast.LENGTH_SHORT).show();
                        break;
                    case "课程已停售":
                        Toast.makeText(this, "课程已停售", Toast.LENGTH_SHORT).show();
                        break;
                    case "课程已售罄":
                        Toast.makeText(this, "课程已售罄", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        if (localUserId == Constant.USERDEFAULTID) {
                            startActivity(LoginActivity.class, bundleHere);
                            return;
                        }
                        EventBus.getDefault().postSticky(new SetPlayerEvent());
                }
                break;
            case R.id.courseDownload:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                EventBus.getDefault().postSticky(new OpenDownloadEvent());
                break;
            case R.id.courseDetailBack:
                finish();
                break;
            case R.id.courseDetailShare:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                EventBus.getDefault().postSticky(new CourseShareEvent());
                break;
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interval listener is added on resume and removed in onPause, so periodic record
        // updates run only while this screen is in front.
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
    }

    /**
     * The order matters: the presenter is attached, EventBus is registered before any message can
     * arrive, and intent data is read before initVideoPlayer because the player needs courseImgUrl
     * for its cover.
     */
    @Override
    protected void initView() {
        RecordStudyTools.getInstance().savePageCount("2");
        courseDirPlayPresenter.attachView(this, this);
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        getIntentData();
        initVideoPlayer();
        gotoCourseExamPop = new GotoCourseExamPop(this);
        gotoCourseExamPop.setOnGotoCourseExamClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
        playerView.pause();
        isPause = true;

        if (isVideo)
            timeHandler.removeCallbacks(timeRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddStudyUpdate(AddStudyUpdateEvent event) {
        StudyRecordHelper.getHelper().startUpdateEngine();
    }

    /**
     * On each helper interval it writes the current times and the last playerPosition with status
     * value 1. Completion and the live result write status 2 instead.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times,1);
            StudyRecordHelper.getHelper().updateRecord(
                    catalogId, times, playerPosition,1);
        }
    };

    /**
     * Reads the launch extras. A missing course id shows the empty view, but the remaining extras
     * are still read.
     */
    private void getIntentData() {
        courseId = getIntent().getIntExtra(Constant.COURSEID, Constant.DEFAULT_COURSEID);
        if (courseId == Constant.DEFAULT_COURSEID)
            showEmptyView("没有有效的课程");
        courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
        teacherName = getIntent().getStringExtra(Constant.COURSE_TEACHER);
        courseImgUrl = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);

        playHisToryCatalogId = getIntent().getIntExtra("catalogId", 0);
        playHisToryTime = getIntent().getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0);
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);

    }


    /**
     * Builds four tab titles over only two pager pages. Tab 1 shows the directory page. Tabs 0, 2
     * and 3 show the introduction page and scroll its list to items 0, 1 and 2.
     */
    private void initTablayout() {
        if (init) {
            return;
        }
        init = true;
        String[] mTitleString = getResources().getStringArray(R.array.courseDetailTopTab);
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add(mTitleString[0]);
        mTitleList.add(mTitleString[1]);
        mTitleList.add(mTitleString[2]);
        mTitleList.add(mTitleString[3]);

        // One bundle is shared as the arguments of all the fragments created below.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.CLASS_ID_KEY, classId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        bundle.putBoolean("comment", true);
        bundle.putBoolean("interactive", true);
        if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
            bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
        }
        List<Fragment> fragments = new ArrayList<>();
        //课程简介
        final CourseIntroductionFragment introductionFragment = new CourseIntroductionFragment();
        //目录
        CourseDetailDirectoryV2Fragment directoryFragment = new CourseDetailDirectoryV2Fragment();
        CourseDetailFeedbackV2Fragment courseCommentFragment = new CourseDetailFeedbackV2Fragment();
        LiveInteractiveV2Fragment liveInteractionFragment = new LiveInteractiveV2Fragment();

        CourseDetailV2Fragment liveInteractionFragment1 = new CourseDetailV2Fragment();

        liveInteractionFragment1.setArguments(bundle);
        courseCommentFragment.setArguments(bundle);
        directoryFragment.setArguments(bundle);
        liveInteractionFragment.setArguments(bundle);
        introductionFragment.setArguments(bundle);

        fragments.add(introductionFragment);
        fragments.add(directoryFragment);
        // With the limit equal to the page count, both pages stay alive, so their EventBus
        // subscriptions keep receiving while off screen.
        courseDetailViewPager.setOffscreenPageLimit(fragments.size());
        courseDetailViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });


        courseDetailTabLayout.setTabTitle(mTitleList.toArray(new String[]{}));
        courseDetailTabLayout.setOnTabClickListener(new CourseTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The tab click does nothing until the introduction fragment has created its list.
                if(introductionFragment.courseDetailListView == null){
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) introductionFragment.courseDetailListView.getLayoutManager();

                // Stops any fling and clears isScrolling, so the scroll done in code is not read
                // back as a user drag that would select a different tab.
                introductionFragment.courseDetailListView.stopScroll();
                isScrolling = false;
                switch (position) {
                    case 0:
                        courseDetailViewPager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(0, 0);
                        manager.setStackFromEnd(false);
                        if (playerView.isActive()) {

                        } else {
                            // When the player is not active, clicking a tab collapses the app bar
                            // to show more of the list.
                            appBarLayout.setExpanded(false);

                        }
                        break;
                    case 1:
                        courseDetailViewPager.setCurrentItem(1);
                        if (playerView.isActive()) {

                        } else {
                            appBarLayout.setExpanded(false);

                        }
                        break;
                    case 2:
                        courseDetailViewPager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(1, 0);
                        manager.setStackFromEnd(false);
                        if (playerView.isActive()) {

                        } else {
                            appBarLayout.setExpanded(false);

                        }
                        break;
                    case 3:
                        courseDetailViewPager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(2, 0);
                        manager.setStackFromEnd(false);
                        if (playerView.isActive()) {

                        } else {
                            appBarLayout.setExpanded(false);

                        }

                        break;
                }


            }
        });
        // Only a user drag sets isScrolling, so only manual scrolling moves the tab highlight.
        // Item 0 maps to tab 0 and item n maps to tab n+1, so item 1 selects tab 2 and item 2
        // selects tab 3, which reverses the click mapping above.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolling) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    adapterNowPos = linearLayoutManager.findFirstVisibleItemPosition();
                    if (adapterNowPos == 0) {
                        courseDetailTabLayout.setCurrentTab(adapterNowPos);
                    } else {
                        courseDetailTabLayout.setCurrentTab(adapterNowPos + 1);
                    }
                }

            }
        };
        // The fragment's view may not exist yet. In that case a non-recursive lifecycle callback
        // waits for that fragment's view, attaches the listener once, and then unregisters itself.
        if (introductionFragment.courseDetailListView != null) {
            introductionFragment.courseDetailListView.addOnScrollListener(scrollListener);
        } else {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f == introductionFragment && introductionFragment.courseDetailListView != null) {
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        introductionFragment.courseDetailListView.addOnScrollListener(scrollListener);
                    }
                }
            }, false);
        }

    }

    /**
     * Sizes the player frame to 16:9 at full screen width. For example, a width of 1080 gives a
     * height of (int)(1080 / 1.7777778), which is 607.
     */
    private void initVideoPlayer() {

        ViewGroup.LayoutParams params = playerFrame.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (params.width / 1.7777778f);
        playerFrame.setLayoutParams(params);
        if (!TextUtils.isEmpty(courseImgUrl))
            playerView.setCover(courseImgUrl);

        playerView.setOnPlayerListener(new PlayerView.OnPlayerListener() {
            @Override
            public void onCoverPlay() {
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                startCourse();
            }

            @Override
            public void onPrepared() {
                if (audioCurrentDuration != 0) {
                    playerView.seekTo(audioCurrentDuration);
                } else if (playHisToryTime != 0) {
                    playerView.seekTo(playHisToryTime);
                    playHisToryTime = 0;
                } else {
                    playerView.seekTo(duration * 1000L);
                }
                PreferencesUtils.putBoolean(CourseDetailV2Activity.this, Constant.LASTHITORY, true);
                isPlay = true;
                // Reopens the playClick gate that startCourse closed, now that the video is ready.
                playClick = true;
                isVideo = true;

                // A fresh lesson resets the counter and opens a new VIDEO study item and record
                // sized by duration. Continuing from the audio screen keeps both.
                if (!isContinue) {
                    times = 0;

                    StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId,
                            catalogId, "VIDEO", duration, materialId, 1);
                    StudyRecordHelper.getHelper().insertRecord(
                            courseId, packCourseId > 0 ? packCourseId : courseId, catalogId,
                            "VIDEO", duration, 1, duration);
                }
                isContinue = false;
                // Removing each runnable before posting it again keeps exactly one chain of each,
                // so seconds are not counted twice.
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                StudyRecordHelper.getHelper().startUpdateEngine();
            }

            @Override
            public void onStart() {
                banAppBarScroll(false);
                timeHandler.removeCallbacks(timeRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                isVideo = true;
            }

            @Override
            public void onPause() {
                banAppBarScroll(true);
                timeHandler.removeCallbacks(timeRunnable);
            }

            @Override
            public void onSwitchAudio(long duration) {
                if (duration > 2000) {
                    Bundle bundle = BundleFactory.builder()
                            .putData(Constant.COURSE_URL_KEY, videoCode)
                            .putData(Constant.COURSE_CURRENT_DURATION_KEY, (int) duration)
                            .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                            .putData(Constant.COURSE_DIR_DATA, directoryEntity)
                            .putData(Constant.COURSE_NAME, courseName)
                            .putData(Constant.COURSE_TYPE_KEY, Constant.VIDEO)
                            .putData(Constant.STU_TIME, totalTime)
                            .putData(Constant.CATALOG_ID, catalogId)
                            .putData(Constant.COURSEID, courseId)
                            .putData(Constant.ORDER_NUM_KEY, orderNo)
                            .putData("IS_BUY", isBuy)
                            .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                            .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage).end();
                    // Package courses forward packCourseId; other courses send -1.
                    if (courseType.equals(Constant.PACKAGE))
                        bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
                    else
                        bundle.putInt(Constant.PACKCOURSE_ID, -1);
                    bundle.putString("WEB_URL", webUrl);
                    bundle.putString("isPhone", isPhoneCall);
                    bundle.putBoolean(Constant.IS_QUESTION, isQa);
                    bundle.putBoolean("isContinue", true);

                    bundle.putInt(Constant.TEACHERID_KEY, teacherId);
                    bundle.putInt(Constant.CATALOG_ID, catalogId);
                    bundle.putInt("times", times);
                    startActivityForResult(AudioPlayActivity.class, bundle, REQUESTCODE);
                }
            }

            @Override
            public void onScreenChanged(boolean fullscreen) {
                // Fullscreen moves the player view from the 16:9 frame into the root layout at
                // MATCH_PARENT, and back again on exit. It must be removed from one
                // parent before it is added to the other.
                if (fullscreen) {
                    playerFrame.removeView(playerView);
                    rootView.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    rootView.removeView(playerView);
                    playerFrame.addView(playerView);
                }
            }

            @Override
            public void onCompletion() {
                playerView.requireFullscreen(false);
                playClick = true;

                banAppBarScroll(true);
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);

                if (PreferencesUtils.getInt(context, Constant.USERIDKEY) < 1)
                    return;

                playEnd = true;
                int endPosition = (int) (playerView.getDuration() / 1000);

                StudyRecordHelper.getHelper().stopUpdateEngine();
                StudyRecordHelper.getHelper().updateItem(times, 2);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, endPosition, 2);
                StudyRecordHelper.getHelper().postRecord("VIDEO", false);
            }

            @Override
            public void onError(String error) {
                CourseDetailV2Activity.this.showShortToast("参数错误");
                playClick = true;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
            }
        });

    }

    /**
     * A true argument gives the app bar's first child scroll plus exit-until-collapsed flags and
     * applies them again. A false argument sets the flags to 0 on its existing LayoutParams
     * object.
     */
    private void banAppBarScroll(boolean canScroll) {
        if (canScroll) {
            View appbarChild = appBarLayout.getChildAt(0);
            AppBarLayout.LayoutParams appbarParam = (AppBarLayout.LayoutParams) appbarChild.getLayoutParams();
            appbarParam.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            appbarChild.setLayoutParams(appbarParam);
        } else {
            View appbarChild = appBarLayout.getChildAt(0);
            AppBarLayout.LayoutParams appbarParam = (AppBarLayout.LayoutParams) appbarChild.getLayoutParams();
            appbarParam.setScrollFlags(0);
        }
    }

    /**
     * 初始化课程目录
     */
    private void initDirUIMap() {
        changeDirUIMap = new HashMap<>();
        changeDirUIMap.put(Constant.DIR_LEVEL_1, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_2, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, 0);
        fromDirFirst();
    }

    @Override
    protected void initData() {
        directoryMessage = new DirectoryMessage();
        //获取课程详情
        courseDirPlayPresenter.getCourseDetail(String.valueOf(courseId));
    }

    @Override
    public void showDataSuccess(CourseDetailEntity data) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity data) {
        courseImgUrl = data.getEntity().getImageMap().getMobileUrlMap().getLarge();
        playerView.setCover(courseImgUrl);
        initTablayout();
        courseDirPlayPresenter.getCourseDirectory(String.valueOf(courseId), String.valueOf(courseId));
        if (data.getEntity().getCourseBuyStatus()!=null)
        {
            isbuy = data.getEntity().getCourseBuyStatus().isBuy();
        }

        // Logged-out users see the free-signup label for free courses. For paid courses they see
        // the member label only when the switch value is 2 and the course is a member course, and
        // the plain signup label otherwise.
        if (localUserId==Constant.USERDEFAULTID)//未登录
        {
            if (data.getEntity().getCourseBuyStatus()!=null&&data.getEntity().getCourseBuyStatus().isFree())//免费课程
            {
                coursePay.setText("免费报名");
            } else//收费课程
            {
                if (data.getSealSwitch() == 2) {
                    if (data.getEntity().getMemberCourse() == 1) {
                        coursePay.setText("会员课程，立即开通学习");
                        memberFlag = true;
                    } else {
                        coursePay.setText("马上报名");
                    }
                } else {
                    coursePay.setText("马上报名");
                }


            }

        } else//登录
        {
            // A bought course hides all three buy buttons. The exception is a package whose
            // purchase record has status 0, which keeps the button with the activation label.
            if (isbuy) {
                if (data.getEntity().isPackageX()) {
                    if (data.getEntity().getCourseBuyStatus()!=null)
                    {
                        if (data.getEntity().getCourseBuyStatus().getRecord().getStatus()==0)//需要激活
                        {
                            coursePay.setText("立即激活");
                        }else {
                            coursePay.setVisibility(View.GONE);
                            courseAdvisoryBuy.setVisibility(View.GONE);
                            courseInviteBuy.setVisibility(View.GONE);
                            if (setOnce) {
                                courseDetailViewPager.setCurrentItem(1);
                                courseDetailTabLayout.setCurrentTab(1);
                            }
                            setOnce = false;
                        }
                    }else {
                        coursePay.setVisibility(View.GONE);
                        courseAdvisoryBuy.setVisibility(View.GONE);
                        courseInviteBuy.setVisibility(View.GONE);
                        if (setOnce) {
                            courseDetailViewPager.setCurrentItem(1);
                            courseDetailTabLayout.setCurrentTab(1);
                        }
                        setOnce = false;
                    }
                } else {
                    coursePay.setVisibility(View.GONE);
                    courseAdvisoryBuy.setVisibility(View.GONE);
                    courseInviteBuy.setVisibility(View.GONE);
                    if (setOnce) {
                        courseDetailViewPager.setCurrentItem(1);
                        courseDetailTabLayout.setCurrentTab(1);
                    }
                    setOnce = false;
                }
            } else//没有购买
            {

                if (data.getEntity().getCourseBuyStatus()!=null&&data.getEntity().getCourseBuyStatus().isFree()) {//免费课程
                    coursePay.setText("免费报名");
                } else {//收费课程
                    if (data.getSealSwitch() == 2) {
                        if (data.getEntity().getMemberCourse() == 1) {
                            coursePay.setText("会员课程，立即开通学习");
                            memberFlag = true;
                        } else {
                            coursePay.setText("马上报名");
                        }
                    } else {
                        coursePay.setText("马上报名");
                    }


                }

            }

        }
        // This status check runs last, so its labels replace any label set above; a sold-out
        // status of 4, for example, overrides a free label. onViewClicked compares these exact
        // strings.
        int status = data.getEntity().getStatus();
        switch (status) {
            case 5:
                coursePay.setText("课程已停售");
                break;
            case 2:
            case 3:
                coursePay.setText("课程已下架");
                break;
            case 4:
                coursePay.setText("课程已售罄");
                break;
            default:
        }
    }

    /**
     * 重新请求课程详情
     */
    public void refreshDetail() {
        courseDirPlayPresenter.getCourseDetail(String.valueOf(courseId));
    }

    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity data) {
        if (data != null) {
            directoryEntity = data;
            // Directory listeners are keyed on what = SEND_DIRECTORY.
            directoryMessage.what = Constant.SEND_DIRECTORY;
            directoryMessage.courseType = courseType;
            directoryMessage.teacherName = teacherName;
            directoryMessage.courseId = courseId;
            directoryMessage.directoryEntity = directoryEntity;
            EventBus.getDefault().postSticky(directoryMessage);
            initDirUIMap();//初始化目录状态
        } else EventBus.getDefault().postSticky(directoryMessage);

        //把之前播放的catalogId传过来，通过catalogid找到播放位置
        if (playHisToryCatalogId != 0)
            findCurrentPlayCatalog();
    }

    /**
     * Looks for the resumed catalog id among all chapters and sub-chapters of every course entry.
     * A match posts a CourseMessage with its indexes; this activity receives it on the main thread
     * right away and starts that lesson.
     */
    private void findCurrentPlayCatalog() {
        if (directoryEntity == null)
            return;
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBean = directoryEntity.getEntity();
        for (int i = 0; i < entityBean.size(); i++) {//套餐课程or非套餐
            CourseDetailEntity.DirectoryEntity.EntityBean entity = entityBean.get(i);
            if (entity.getCourse() == null || entity.getCourse().getCatalogList() == null)
                continue;
            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean>
                    catalogList = entity.getCourse().getCatalogList();
            for (int j = 0; j < catalogList.size(); j++) {//主章节
                if (playHisToryCatalogId == catalogList.get(j).getId()) {//找到主章节，直接跳转
                    CourseMessage courseMessage = new CourseMessage();
                    // flag SEND_CATALOGID is the value getChildFragmentData acts on, so this routes back
                    // through startCourse. subIndex -1 marks a top-level chapter.
                    courseMessage.flag = Constant.SEND_CATALOGID;
                    courseMessage.id = playHisToryCatalogId;
                    courseMessage.courseName = catalogList.get(j).getCatalogName();
                    courseMessage.parentIndex = j;
                    courseMessage.subIndex = -1;
                    courseMessage.courseIndex = i;
                    courseMessage.isCatalog = true;//主目录
                    EventBus.getDefault().post(courseMessage);
                    break;
                } else {//没找到了循环找子章节
                    if (catalogList.get(j).getSubCatalogList() != null) {
                        for (int k = 0; k < catalogList.get(j).getSubCatalogList().size(); k++) {
                            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean
                                    .SubCatalogListBean sc = catalogList.get(j).getSubCatalogList().get(k);
                            if (playHisToryCatalogId == sc.getId()) {
                                CourseMessage courseMessage = new CourseMessage();
                                courseMessage.flag = Constant.SEND_CATALOGID;
                                courseMessage.id = playHisToryCatalogId;
                                courseMessage.courseName = sc.getCatalogName();
                                courseMessage.parentIndex = j;
                                courseMessage.subIndex = k;
                                courseMessage.courseIndex = i;
                                courseMessage.isCatalog = false;//子目录
                                EventBus.getDefault().post(courseMessage);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Cleared after the search, so later directory reloads such as the one in onRestart do not
        // jump back to this lesson.
        playHisToryCatalogId = 0;
    }

    private String videoCode;

    @Override
    public void checkPlayError() {
        playClick = true;
    }

    private void startCourse() {
        startCourse(0);
    }

    /**
     * playClick works as a gate that blocks repeated taps. It closes here and stays closed until a
     * later callback such as onPrepared, onError or one of the play-check branches reopens it. A
     * -1 in the course or chapter-flag key means there is no playable lesson.
     */
    private void startCourse(int upToFlag) {
        if (!playClick) {
            return;
        }
        try {
            if (changeDirUIMap.get(Constant.DIR_LEVEL_1) == -1 || changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == -1) {
                showShortToast("没有有效的课程!");
                return;
            }
            playClick = false;
            try {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean courseBean
                        = directoryEntity.getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse();
                // packCourseId takes the id of the course at level 1, whether or not the page is a
                // package.
                packCourseId = courseBean.getId();
                int catalogId;
                // A flag value of 0 means the chapter itself is selected. Any other value means
                // the sub-chapter at level 3 is selected.
                if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == 0) {//主目录
                    int level2Index = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                    catalogId = courseBean.getCatalogList().get(level2Index).getId();
                    // The local id is always sent to checkPlay, but the field changes only for
                    // VIDEO material. Records and questions therefore keep the last video's id
                    // when an audio or article lesson opens.
                    if (courseBean.getCatalogList().get(level2Index).getMaterialTypeKey().equals("VIDEO"))
                        this.catalogId = catalogId;
                    isQa = courseBean.getCatalogList().get(level2Index).getMaterial().isTeacherQuestion();
                    teacherId = courseBean.getCatalogList().get(level2Index).getMaterial().getTeacherId();

                    // The previous lesson is the last sub-chapter of the chapter before, or that
                    // chapter itself if it has no subs. For example, with chapter 2 selected and
                    // chapter 1 holding subs with ids 101 and 102, prevCatalogId is 102.
                    // Sub-chapter n above 0 takes sub n-1 instead.
                    if (level2Index == 0) {
                        prevCatalogId = 0;
                    } else {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean bean = courseBean.getCatalogList().get(level2Index - 1);
                        if (bean.getSubCatalogList() != null && !bean.getSubCatalogList().isEmpty()) {
                            prevCatalogId = bean.getSubCatalogList().get(bean.getSubCatalogList().size() - 1).getId();
                        } else {
                            prevCatalogId = bean.getId();
                        }
                    }
                } else {//子目录
                    int level2Index = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                    int level3Index = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                    catalogId = courseBean.getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getId();
                    if (courseBean.getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getMaterialTypeKey().equals("VIDEO"))
                        this.catalogId = catalogId;
                    isQa = courseBean.getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getMaterial().isTeacherQuestion();
                    teacherId = courseBean.getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getMaterial().getTeacherId();

                    if (level3Index == 0) {
                        if (level2Index == 0) {
                            prevCatalogId = 0;
                        } else {
                            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean bean = courseBean.getCatalogList().get(level2Index - 1);
                            if (bean.getSubCatalogList() != null && !bean.getSubCatalogList().isEmpty()) {
                                prevCatalogId = bean.getSubCatalogList().get(bean.getSubCatalogList().size() - 1).getId();
                            } else {
                                prevCatalogId = bean.getId();
                            }
                        }
                    } else {

                        prevCatalogId = courseBean.getCatalogList().get(level2Index).getSubCatalogList().get(
                                level3Index - 1).getId();
                    }
                }
                // The presenter answers in checkPlaySuccess or checkPlayError. upToFlag is passed
                // on and comes back as checkPlaySuccess's flag argument.
                courseDirPlayPresenter.checkPlay(String.valueOf(packCourseId), String.valueOf(catalogId),
                        String.valueOf(courseId), String.valueOf(prevCatalogId), upToFlag);

                // The fragments get the new selection and question settings before the play check
                // returns.
                changeDirUIState();
                EventBus.getDefault().post(new UpdateQusEvent(isQa, teacherId, catalogId));

            } catch (Exception e) {
                playClick = true;
                Logger.i(e.getMessage());
                showShortToast("没有有效的课程!");
            }
        } catch (Exception e) {
            playClick = true;
            e.printStackTrace();
        }

    }

    @Override
    public void checkPlaySuccess(PlayInfoEntity entity, int flag) {
        boolean isPlay = entity.getEntity().isPlay();
        boolean isAudition = entity.getEntity().isAudition();
        int flag1 = entity.getEntity().getNeedBuy();
        if (flag1 == 3) {
            playClick = true;
            Toast.makeText(context, "课程已停售", Toast.LENGTH_SHORT).show();
            return;
        }
        if (flag == 1) {//提示需要开通 UpToDate
            UptodatePop pop = new UptodatePop(this);
            pop.setTitle("需要开通 UpToDate 账号以解锁查看阅读材料。");
            pop.showPopupWindow();
            playClick = true;
            return;
        }

        if (flag1 != 0) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> startActivity(SubmitOrderActivity.class,
                    BundleFactory.builder()
                            .putData(Constant.COURSEID, Integer.valueOf(courseId))
                            .putData(Constant.COURSE_TYPE_KEY, courseType)
                            .putData(Constant.CLASS_ID_KEY, classId)
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                            .end()));
            if (flag1 == 2) {
                coursePayPop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
            }
            coursePayPop.showPopupWindow();
            playClick = true;
        } else {
            if (!isPlay&&!isAudition){
                playClick = true;
                ToastUtil.showShort("请先完成上一节的学习");
                return;
            }
            //获取 videoCode
            courseDirPlayPresenter.getVideoPlayCode(entity.getEntity().getSign());
        }
    }

    /**
     * 初始化改变UI都状态数据,默认显示第一个可以播放的按钮
     */
    private void fromDirFirst() {
        try {
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBean_ = directoryEntity.getEntity();
            for (int k = 0; k < entityBean_.size(); k++) {//套餐课程or非套餐
                changeDirUIMap.put(Constant.DIR_LEVEL_1, k);
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> courseCatalogListBeans
                        = directoryEntity.getEntity().get(k).getCourse().getCatalogList();
                for (int i = 0; i < courseCatalogListBeans.size(); i++) {//主章节
                    if (courseCatalogListBeans.get(i).getMaterialId() > 0) {//说明主章节为可播放资源
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, i);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        return;
                    } else {
                        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean>
                                subCatalogListBeans = courseCatalogListBeans.get(i).getSubCatalogList();
                        for (int j = 0; j < subCatalogListBeans.size(); j++) {
                            if (subCatalogListBeans.get(j).getMaterialId() > 0) {
                                changeDirUIMap.put(Constant.DIR_LEVEL_2, i);
                                changeDirUIMap.put(Constant.DIR_LEVEL_3, j);
                                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }

    }

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {
        String type = entity.getEntity().getMaterialTypeKey();
        materialId = entity.getEntity().getMaterial().getId();
        duration = 0;
        if (entity.getEntity().getCoursePlayRecord() != null) {
            // When the saved watch position is within 10 of the video length, playback restarts
            // near the beginning rather than at the end. For example, with a video length of 600
            // and a watched position of 595, 595 >= 590 is true, so duration becomes 1 and
            // onPrepared seeks to 1000 ms. Otherwise the saved duration is kept in seconds. If
            // there is no play record, the lesson starts at 0.
            if (entity.getEntity().getCoursePlayRecord().getWatchDuration() >= entity.getEntity().getVideoDuration() - 10) {
                duration = 1;
            } else {
                duration = entity.getEntity().getCoursePlayRecord().getDuration();
            }
        }
        // The VIDEO path expands the app bar and loads the source. It leaves the gate closed until
        // onPrepared or onError.
        if (type.equals(Constant.VIDEO)) {
            playEnd = false;
            banAppBarScroll(false);
            appBarLayout.setExpanded(true);
            videoCode = entity.getEntity().getMaterial().getPlayUrl();
            courseName = entity.getEntity().getCatalogName();
            playerView.setTitle(courseName);
            playerView.setAccountInfo(VideoSDKHelper.getInstance().getAccountId(), VideoSDKHelper.getInstance().getApikey());
            playerView.setDataSource(videoCode);

        } else if (type.equals(Constant.AUDIO)) {
            playClick = true;
            moveToAudioPlay(entity);
        } else if (type.equals(Constant.LIVE)) {
            playClick = true;
            // A state of 3 with a replay flag of 1 takes the replay path, and a state of 1 opens a
            // live room. Any other combination does nothing except reopen the gate.
            int livePlayState = entity.getEntity().getLivePlayState();//直播状态
            int isReplay = entity.getEntity().getReplay();//是否有回放
            liveCatalogId = entity.getEntity().getId();
            if (livePlayState == 3 && isReplay == 1) {
                if ("VIDEO".equals(type)) {
                    String fileName = entity.getEntity().getCatalogName();
                    String playVideoCode = entity.getEntity().getBackCode();
                    Bundle bundle = new Bundle();
                    bundle.putString(com.quaretor.gold.util.Constant.COURSE_NAME, fileName);
                    bundle.putString(com.quaretor.gold.util.Constant.DOWNLOAD_VIDEOCODE, playVideoCode);
                    bundle.putBoolean("isLiveBack", true);
                    bundle.putInt("duration", duration);
                    bundle.putInt("materialId", materialId);
                    bundle.putInt("packCourseId", packCourseId > 0 ? packCourseId : courseId);
                    bundle.putInt("courseId", courseId);
                    bundle.putInt("catalogId", entity.getEntity().getId());
                    startActivity(LocalVideoPlayActivity.class, bundle);
                    isVideo = false;
                } else if ("LIVE".equals(type)) {
                    // Each run of digits in the saved user name becomes one asterisk, so "user123"
                    // becomes "user*". An empty result falls back to the default Android user
                    // name.
                    String viewerName = PreferencesUtils.getString(this, com.quaretor.gold.util.Constant.USER_NAME_KEY).replaceAll("\\d+", "*");
                    String backCode = entity.getEntity().getBackCode();
                    if (TextUtils.isEmpty(backCode)) {
                        Toast.makeText(context, "无回放数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // A backCode that starts with "http" opens the web playback page for a result
                    // and starts both counters from zero here. Any other code logs into the replay
                    // SDK with the room, live, record and viewer details.
                    if (backCode.startsWith("http")) {
                        bundle.putString("WEB_URL", entity.getEntity().getBackCode());
                        bundle.putString("title", entity.getEntity().getCatalogName());
                        bundle.putInt("materialId", materialId);
                        bundle.putInt("packCourseId", packCourseId > 0 ? packCourseId : courseId);
                        bundle.putInt("courseId", courseId);
                        bundle.putInt("catalogId", entity.getEntity().getId());
                        startActivityForResult(WebPlaybackActivity.class,
                                bundle,
                                LIVE_BACK_REQUEST_CODE);

                        times = 0;
                        timeHandler.removeCallbacks(timeRunnable);
                        sendHandler.removeCallbacks(sendRunnable);
                        timeHandler.postDelayed(timeRunnable, 1000);
                        sendHandler.postDelayed(sendRunnable, sendInterval);
                    } else {
                        enterReplayRoom(entity.getLiveAccount(),
                                entity.getEntity().getMaterial().getRoomId(),
                                entity.getEntity().getLiveId(),
                                entity.getEntity().getRecordid(),
                                TextUtils.isEmpty(viewerName) ? "Android用户" : viewerName,
                                entity.getEntity().getMaterial().getStudentCode());
                    }
                }
            } else if (livePlayState == 1) {
                // A play type of "CC" goes through enterLiveRoom with the material's room and
                // student code. Any other type goes through open3TRoom with the tlive parameters.
                if ("CC".equals(entity.getEntity().getMaterial().getPlayType())) {
                    String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                    enterLiveRoom(entity.getEntity().getMaterial().getRoomId(), entity.getEntity().getMaterial().getStudentCode(),
                            !TextUtils.isEmpty(userName) ? userName : "Android用户", entity.getLiveAccount());
                } else {
                    open3TRoom(entity.getEntity().getTliveParams().getRoomId(), entity.getEntity().getTliveParams().getUserId()
                            , entity.getEntity().getTliveParams().getExpiresIn()
                            , entity.getEntity().getTliveParams().getSafeKey()
                            , entity.getEntity().getTliveParams().getTimeStamp(), entity.getEntity().getMaterial().getTeacherId());
                }
            }

        } else if (type.equals(Constant.ARTICLE)) {
            // A pdf article opens only its first PDF, and only when the list is not empty. Any
            // other article opens the document page. Either way an ARTICLE study item of length 1
            // is recorded and the update engine is started.
            playClick = true;
            //是否是pdf
            if ("pdf".equals(entity.getEntity().getMaterial().getArticleType())) {
                if (entity.getEntity().getMaterial().getArticlePdfList() != null && !entity.getEntity().getMaterial().getArticlePdfList().isEmpty()) {
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", entity.getEntity().getMaterial().getArticlePdfList().get(0).getUrl());
                    intent.putExtra("PDF_NAME", entity.getEntity().getMaterial().getArticlePdfList().get(0).getName());
                    intent.putExtra(Constant.COURSEID, courseId);
                    intent.putExtra(Constant.CATALOG_ID, entity.getEntity().getId());
                    intent.putExtra(Constant.ORDER_NUM_KEY, packCourseId);
                    intent.putExtra("materialId", entity.getEntity().getMaterial().getId());
                    intent.putExtra(Constant.COURSE_NAME, entity.getEntity().getCatalogName());
                    intent.putExtra(Constant.COURSE_TIME, entity.getEntity().getCreateTime());
                    intent.putExtra(Constant.SHARE_MESSAGE, courseDetailToOtherMessage);
                    startActivity(intent);
                }

            } else {
                moveToDocPage(entity);
            }

            StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId,
                    entity.getEntity().getId(), "ARTICLE", 1, entity.getEntity().getMaterial().getId(), 1);
            StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId,
                    entity.getEntity().getId(), "ARTICLE", 1,1,  1);
            StudyRecordHelper.getHelper().startUpdateEngine();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailIsBuy(Message msg) {
        if (msg.what == 1101) {
            isBuy = (boolean) msg.obj;
            startCourse();
        } else if (msg.what == 1102) {
            orderNo = (String) msg.obj;
            startCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChildFragmentData(CourseMessage courseMessage) {
        if (courseMessage.flag == Constant.SEND_CATALOGID) {
            courseName = courseMessage.courseName;
            catalogId = courseMessage.id;
            changeDirUIMap.put(Constant.DIR_LEVEL_1, courseMessage.courseIndex);
            if (courseMessage.isCatalog) {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
            } else {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
            }
            changeDirUIMap.put(Constant.DIR_LEVEL_2, courseMessage.parentIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, courseMessage.subIndex);
            audioCurrentDuration = 0;
            qusIds = courseMessage.qusIds;
            startCourse(courseMessage.upToDateFlag);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage msg) {
        // Only what = TO_OTHER_SHARE is taken as share data. This subscriber is sticky, so a message posted
        // before registration still arrives.
        if (msg.what == Constant.TO_OTHER_SHARE)
            courseDetailToOtherMessage = msg;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(CourseFrgToAcMessage msg) {
        if (msg.what == 1102) {
            isBuy = true;
            orderNo = msg.orderNo;
            teacherId = msg.teacherId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckDownloadEvent(CheckDownloadEvent event) {
        if (!event.isAudio()) {
            if (localUserId != Constant.USERDEFAULTID) {
                if (isBuy) {
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", event.getUrl());
                    intent.putExtra("PDF_NAME", event.getName());
                    startActivity(intent);
                } else {
                    CoursePayPop coursePayPop = new CoursePayPop(this);
                    coursePayPop.setOnPayClickListener(() -> startActivity(SubmitOrderActivity.class,
                            BundleFactory.builder()
                                    .putData(Constant.COURSEID, Integer.valueOf(courseId))
                                    .putData(Constant.COURSE_TYPE_KEY, courseType)
                                    .putData(Constant.CLASS_ID_KEY, classId)
                                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                    .end()));
                    coursePayPop.showPopupWindow();
                }
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    /**
     * 跳转到文档播放页面
     */
    private void moveToDocPage(PlayCodeInfoEntity entity) {
        Log.i("yzLog", entity.getEntity().getCatalogName());
        startActivity(DocDetailActivity.class, BundleFactory.builder()
                .putData(Constant.COURSE_NAME, entity.getEntity().getCatalogName())
                .putData(Constant.COURSE_URL_KEY, entity.getEntity().getMaterial().getPlayUrl())
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSE_TIME, entity.getEntity().getCreateTime())
                .putData(Constant.COURSE_STU_NUM, Integer.valueOf(entity.getEntity().getStudyNum()))
                .putData(Constant.COURSE_CONTENT, entity.getEntity().getMaterial().getArticleContext())
                .putData(Constant.COURSEID, Integer.valueOf(courseId))
                .putData(Constant.CATALOG_ID, Integer.valueOf(entity.getEntity().getId()))
                .putData(Constant.ORDER_NUM_KEY, Integer.valueOf(packCourseId))
                .putData("materialId", Integer.valueOf(entity.getEntity().getMaterial().getId()))
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage).end());

    }

    /**
     * Opens the audio screen without expecting a result, unlike onSwitchAudio. The start position
     * is the record duration times 1000, so 42 becomes 42000, and no record or 0 becomes 1000.
     * Non-package courses send PACKCOURSE_ID 0 here rather than -1.
     */
    private void moveToAudioPlay(PlayCodeInfoEntity entity) {
        videoCode = entity.getEntity().getMaterial().getPlayUrl();
        courseName = entity.getEntity().getCatalogName();
        int duration = entity.getEntity().getCoursePlayRecord() != null ? entity.getEntity().getCoursePlayRecord().getDuration() * 1000 : 0;
        Bundle bundle = BundleFactory.builder()
                .putData(Constant.COURSE_NAME, courseName)
                .putData(Constant.COURSE_CURRENT_DURATION_KEY, duration == 0 ? 1000 : duration)
                .putData(Constant.COURSE_URL_KEY, videoCode)
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSEID, courseId)
                .putData(Constant.CATALOG_ID, entity.getEntity().getId())
                .putData(Constant.COURSE_DIR_DATA, directoryEntity)
                .putData(Constant.ORDER_NUM_KEY, orderNo)
                .putData(Constant.COURSE_TYPE_KEY, Constant.AUDIO)
                .putData("IS_BUY", isBuy)
                .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage).end();
        if (courseType.equals(Constant.PACKAGE))
            bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
        else
            bundle.putInt(Constant.PACKCOURSE_ID, 0);
        bundle.putString("WEB_URL", webUrl);
        bundle.putString("isPhone", isPhoneCall);

        bundle.putInt("materialId", entity.getEntity().getMaterial().getId());
        startActivity(AudioPlayActivity.class, bundle);
    }

    @Override
    public void onGotoCourseExamClick() {
        //去测试的章节目录就是当前点击的章节
        if (isLevel_3 && tempCatalogIndex == 0) {
            changeDirUIMap.put(Constant.DIR_LEVEL_3, tempSubCatalogIndex);
            changeDirUIState();
        } else if (isLevel_2 && !isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
        } else if (isLevel_2 && isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putInt(Constant.CATALOG_ID, catalogId);
        if (courseType.equals(Constant.PACKAGE))
            bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
        else
            bundle.putInt(Constant.PACKCOURSE_ID, -1);
        bundle.putBoolean("Course", true);
        startActivity(ExamBeginAcitivity.class, bundle);
        // The popup is dismissed after the exam screen is launched.
        gotoCourseExamPop.dismiss();
    }


    /**
     * what = UPDATE_DIR_UI carries the live index map itself, not a copy. Listeners see later edits to it.
     */
    private void changeDirUIState() {
        Message message = new Message();
        message.what = Constant.UPDATE_DIR_UI;
        message.obj = changeDirUIMap;
        EventBus.getDefault().post(message);
    }

    @Override
    public void showDataError(String msg) {
        playClick = true;
        if (msg.contains("未购买")) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> {
                ToastUtil.showShort("购买");
                startActivity(SubmitOrderActivity.class,
                        BundleFactory.builder()
                                .putData(Constant.COURSEID, Integer.valueOf(courseId))
                                .putData(Constant.COURSE_TYPE_KEY, courseType)
                                .putData(Constant.CLASS_ID_KEY, classId)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                .end());
            });
            coursePayPop.showPopupWindow();
        } else if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 604 && requestCode == REQUESTCODE) {
            try {
                changeDirUIMap = (HashMap<String, Integer>) data.getSerializableExtra(Constant.DIR_INDEX_INFO);
                audioCurrentDuration = data.getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);
                courseName = data.getStringExtra(Constant.COURSE_NAME);
                catalogId = data.getIntExtra(Constant.CATALOG_ID, 0);
                times = data.getIntExtra("times",0);
                isContinue = data.getBooleanExtra("isContinue",false);
                changeDirUIState();
                startCourse();
            } catch (Exception e) {
                playerView.pause();
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            // When a live session ends, both counters stop. A FINISH_YES flow record is sent only
            // after at least 30 seconds, and the live item is then closed with status 2 and
            // posted.
            Log.i(VIDEO_TAG, "liveWatch：stop_" + times + "s");
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);

            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf(packCourseId > 0 ? packCourseId : courseId)
                        , String.valueOf(materialId), String.valueOf(times));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }

            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", false);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);

            Log.i(VIDEO_TAG, "liveBackWatch：stop_" + times + "s");
            // Without result data, the replay item is closed with status 1 and posted. A returned
            // time of at least 30 is sent as the position; otherwise times is used when it reaches
            // 30. For example, a returned time of 20 with times at 40 sends 40.
            int currentTime = 0;
            if (data != null)
                currentTime = data.getIntExtra("time", 0);
            else {
                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, 1);
                StudyRecordHelper.getHelper().postRecord("LIVE", false);
            }

            if (currentTime >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_NO, String.valueOf(packCourseId > 0 ? packCourseId : courseId)
                        , String.valueOf(materialId), String.valueOf(currentTime));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_NO, String.valueOf(packCourseId > 0 ? packCourseId : courseId)
                        , String.valueOf(materialId), String.valueOf(times));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }
    }

    private void getNextCatalogId() {
        Integer level1Index = changeDirUIMap.get(Constant.DIR_LEVEL_1);
        Integer level2Index = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        Integer level3Index = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        Integer isCatalog = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);
        List<CourseDetailEntity.DirectoryEntity.EntityBean> catalogListBeans = directoryEntity.getEntity();
        if (isCatalog == Constant.ISCATALOG_NO) {

            if (level3Index < catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().size() - 1) {
                Integer next3Level = level3Index + 1;
                int materialId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getMaterialId();
                //判断是否是可播放的播放才跳转到下一课
                if (materialId > 0) {//播放
                    catalogId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getId();
                    isQa = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getMaterial().isTeacherQuestion();
                    teacherId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, next3Level);
                    changeDirUIState();
                } else if (catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getMaterialId() == 0
                        && !TextUtils.isEmpty(catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getQuestionIds())) {
                    isLevel_3 = true;
                    tempSubCatalogIndex = next3Level;
                    catalogId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getId();
                    isQa = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getMaterial().isTeacherQuestion();
                    teacherId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(next3Level).getMaterial().getTeacherId();
                    gotoCourseExamPop.showPopupWindow();

                } else {
                    showShortToast("该小节没有上传内容!");
                }
            } else if (level3Index == catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().size() - 1
                    && level2Index < catalogListBeans.get(level1Index).getCourse().getCatalogList().size() - 1) {//到头了 下级2就是下一课
                Integer next2 = level2Index + 1;
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean bean
                        = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(next2);
                if (bean.getMaterialId() > 0) {//播放
                    catalogId = bean.getId();
                    isQa = bean.getMaterial().isTeacherQuestion();
                    teacherId = bean.getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_2, next2);
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                    changeDirUIState();
                } else if (bean.getMaterialId() == 0 && !TextUtils.isEmpty(bean.getQuestionIds())) {
                    isLevel_3 = false;
                    isLevel_2 = true;
                    tempCatalogIndex = next2;
                    tempSubCatalogIndex = -1;
                    catalogId = bean.getSubCatalogList().get(level3Index).getId();
                    isQa = bean.getSubCatalogList().get(level3Index).getMaterial().isTeacherQuestion();
                    teacherId = bean.getSubCatalogList().get(level3Index).getMaterial().getTeacherId();
                    gotoCourseExamPop.showPopupWindow();
                } else {
                    try {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subBean = bean.getSubCatalogList().get(0);
                        if (subBean.getMaterialId() > 0) {
                            catalogId = subBean.getId();
                            isQa = subBean.getMaterial().isTeacherQuestion();
                            teacherId = subBean.getMaterial().getTeacherId();
                            changeDirUIMap.put(Constant.DIR_LEVEL_2, next2);
                            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                            changeDirUIState();
                        } else if (subBean.getMaterialId() == 0 && !TextUtils.isEmpty(subBean.getQuestionIds())) {
                            isLevel_3 = true;
                            isLevel_2 = true;
                            tempCatalogIndex = next2;
                            tempSubCatalogIndex = 0;
                            catalogId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(next2).getSubCatalogList().get(level3Index).getId();
                            isQa = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(next2).getSubCatalogList().get(level3Index).getMaterial().isTeacherQuestion();
                            teacherId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(next2).getSubCatalogList().get(level3Index).getMaterial().getTeacherId();
                            gotoCourseExamPop.showPopupWindow();

                        } else
                            showShortToast("该小节没有上传内容!");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("没有有效的课程!");
                    }
                }
            }
        } else if (isCatalog == Constant.ISCATALOG_YES) {
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean bean =
                    catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(0);
            if (bean.getMaterialId() > 0) {
                catalogId = bean.getId();
                isQa = bean.getMaterial().isTeacherQuestion();
                teacherId = bean.getMaterial().getTeacherId();
                changeDirUIMap.put(Constant.DIR_LEVEL_2, level2Index);
                changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                changeDirUIState();
            } else if (bean.getMaterialId() == 0 && !TextUtils.isEmpty(bean.getQuestionIds())) {
                isLevel_3 = true;
                isLevel_2 = true;
                tempCatalogIndex = level2Index;
                tempSubCatalogIndex = 0;
                catalogId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getId();
                isQa = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getMaterial().isTeacherQuestion();
                teacherId = catalogListBeans.get(level1Index).getCourse().getCatalogList().get(level2Index).getSubCatalogList().get(level3Index).getMaterial().getTeacherId();
                gotoCourseExamPop.showPopupWindow();
            } else
                showShortToast("该小节没有上传内容!");
        }

    }

    @Override
    public void applyResult() {

    }

    /**
     * 从后台重新返回界面
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        courseDirPlayPresenter.getCourseDetail(String.valueOf(courseId));
        // Reloads the detail and user id on return, because login or purchase may have happened on
        // another screen. UPDATE_COURSE_DETAIL tells the fragments to refresh.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        Message message = new Message();
        message.what = Constant.UPDATE_COURSE_DETAIL;
        EventBus.getDefault().post(message);
    }

    @Override
    public void childOnResume() {
        isPause = true;
    }

    @Override
    public void unRegisterSomething() {
        playerView.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * 页面停留记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRecordTime(AddRecordTimeEntity entity) {
        // Logged-out users are skipped. For others it samples the position, and only writes a log
        // line once at least 30 seconds have been counted.
        if (PreferencesUtils.getInt(context, Constant.USERIDKEY) < 1)
            return;

        int currentPosition = (int) (playerView.getCurrentPosition() / 1000);
        if (times >= 30) {
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + currentPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        if (PreferencesUtils.getInt(context, Constant.USERIDKEY) < 1)
            return;

        if (times >= 30 && isVideo) {
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
        }
        StudyRecordHelper.getHelper().stopUpdateEngine();
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().updateItem(times, 1);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, 1);
        StudyRecordHelper.getHelper().postRecord("VIDEO", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && !playerView.canBack()){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs a catalog id of 1 or more and the question permission of the last started lesson. For
     * a package, the child course id goes in "courseId" and this page's id goes in "packageId".
     */
    public void qaTeacher() {
        if (catalogId < 1) {
            showShortToast("请选择章节后再提问!");
            return;
        }
        if (isQa) {
            Intent intent = new Intent();
            intent.setClass(this, PutQuestionActivity.class);
            intent.putExtra(Constant.TEACHERID_KEY, teacherId);
            if (courseType.equals("PACKAGE")) {
                intent.putExtra("courseId", packCourseId);
                intent.putExtra("packageId", courseId);
            } else {
                intent.putExtra("courseId", courseId);
            }

            intent.putExtra("catalogId", catalogId);
            startActivity(intent);
        } else
            showShortToast("该章节不允许提问!");
    }

    private void checkExamEvent(int mCurPos, int mSecondPos, String mCourseTypeKey,
                                boolean isVideo, boolean isLive) {
        Log.i("wtf", "ActqusIds:" + qusIds);
        EventBus.getDefault().post(new CheckExamEvent(mCurPos, mSecondPos, mCourseTypeKey, isVideo, isLive, false, true));
    }

    /**
     * The popup ignores the back key, so its finish button is the only way to close this screen.
     */
    public void popOffLine() {
        OffLineCoursePop pop = new OffLineCoursePop(this);
        pop.setBackPressEnable(false);
        pop.showPopupWindow();
        pop.setOnFinishClickListener(() -> finish());
    }

    /**
     * Checks isBuy, which is set by EventBus messages, not the detail-based isbuy.
     */
    public void feedback() {
        if (isBuy) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            startActivity(intent);
        } else {
            showShortToast("请购买后再评价!");
        }
    }

    /**
     * Shows loading and logs into the live SDK. On success it opens the live screen for a result,
     * resets times and starts both counters, re-adds the interval listener (removing it first so
     * it is not added twice), opens a LIVE item and starts the engine on the UI thread. A failure
     * only hides loading and logs.
     */
    private void enterLiveRoom(String roomId, String viewToken, String viewName, String userId) {
        showLoadingView();
        LoginInfo info = new LoginInfo();
        info.setRoomId(roomId);
        info.setUserId(userId);
        info.setViewerName(viewName);
        info.setViewerToken(viewToken);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                runOnUiThread(() -> showContentView());
                startActivityForResult(new Intent(CourseDetailV2Activity.this, LivePlayActivity.class), LIVE_REQUEST_CODE);
                isVideo = false;

                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);

                Log.i(VIDEO_TAG, "liveWatch start");

                // Removing first keeps exactly one copy of the listener, even though onResume
                // added one earlier.
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId,
                        liveCatalogId, "LIVE", 1L, materialId, 1);
                StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId,
                        liveCatalogId, "LIVE", 1L, 1,  1L);
                runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });
            }

            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> showContentView());
                Log.i("videoTag", "登录失败" + e.getLocalizedMessage());
            }
        }, info);
        DWLive.getInstance().startLogin();
    }

    /**
     * Logs into the replay SDK with the given ids and viewer credentials. On success it opens the
     * replay screen for LIVE_BACK_REQUEST_CODE, passes the current duration, and switches records
     * to LIVE.
     */
    private void enterReplayRoom(String ccId, String roomId, String liveId, String recordId, String userName, String password) {
        showLoadingView();
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId(ccId);
        info.setRoomId(roomId);
        info.setLiveId(liveId);
        info.setRecordId(recordId);
        info.setViewerName(userName);
        info.setViewerToken(password);

        Log.i("wtf", "ccId：" + ccId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + userName);

        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "回放失败", Toast.LENGTH_SHORT).show();
                });
                Log.i(VIDEO_TAG, "登录回放失败："+e.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> showContentView());
                Bundle bundle = new Bundle();
                bundle.putInt("duration",duration);
                startActivityForResult(ReplayPlayActivity.class, bundle,LIVE_BACK_REQUEST_CODE);
                isVideo = false;
            }
        }, info);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Does nothing useful without webUrl and shows a no-advisory toast. With "1" it opens the
     * advisory page; otherwise it dials webUrl as a phone number in a new task.
     */
    public void openAdvisory() {
        if (!TextUtils.isEmpty(webUrl)) {
            if ("1".equals(isPhoneCall)) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL",webUrl);
                startActivity(AdvisoryActivity.class,bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

    /**
     * Asks for storage, camera, microphone and phone-state permissions together. The Boolean that
     * RxPermissions emits is true only if all were granted, and then the user and room details are
     * stored in GlobalParams and the room activity opens for this course and teacher.
     */
    private void open3TRoom(String roomId, String userId, String expiresIn, String secretKey, String startTime, int teacherId) {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            GlobalParams.getInstance().setUID(userId);
                            GlobalParams.getInstance().setNickName(PreferencesUtils.getString(context, Constant.USER_NAME_KEY));
                            GlobalParams.getInstance().setAppId(expiresIn);
                            GlobalParams.getInstance().setSafeKey(secretKey);
                            startActivity(ZegoLargeActivity.createIntent(context, ZegoLargeActivity.courseOf(roomId, courseName, String.valueOf(teacherId))));
                        } else {
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();

                        }
                    }
                });


    }
}
