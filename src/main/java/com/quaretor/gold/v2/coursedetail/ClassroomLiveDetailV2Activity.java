/*
 * Shows one live course. It loads the course through the presenter, fills the header image,
 * purchase buttons and two tabbed pages from the response, and sends the bottom buttons to
 * consulting, sharing, feedback or purchase. A play-code response opens either a live room or a
 * recorded playback screen, after an optional prompt on mobile networks. While the user watches,
 * two main-thread Handler loops count seconds in times and save a play-record flow at intervals,
 * and StudyRecordHelper keeps a matching item and record. EventBus events and activity results
 * stop those loops and post the final record, and onDestroy clears whatever is still scheduled.
 */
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.room.ClassroomEntryHelper;
import com.bokecc.room.LiveResultEvent;
import com.bumptech.glide.Glide;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AdvisoryActivity;
import com.quaretor.gold.activity.FeedBackActivity;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.activity.WebPlaybackActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.LiveCourseDetailContract;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.presenter.LiveCourseDetailPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.classroomfragment.ClassIntroductionFragment;
import com.quaretor.gold.v2.coursedetail.classroomfragment.ClassroomLiveCatalogV2Fragment;
import com.quaretor.gold.widget.CourseTabLayout;
import com.quaretor.gold.widget.OffLineCoursePop;
import com.quaretor.gold.widget.SlideViewPager;
import com.quaretor.gold.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassroomLiveDetailV2Activity extends BaseActivity<LiveCourseDetailPresenter,LiveCourseDetailEntity> implements
        LiveCourseDetailContract.View {
    /**
     * Log tag shared by every timer and record log line below.
     */
    private final String LIVE_TAG = "classLiveTag";
    /**
     * Read from the "courseId" intent extra in initData, or 0 if the extra is absent. It is sent
     * with every request, record and share made here.
     */
    public int courseId;
    /**
     * Current lesson id. It stays 0 until a response carries a live catalog, and feedback refuses
     * to run while it is below 1.
     */
    public int catalogId = 0;
    /**
     * Purchase flag. It is set from each detail response, and forced to true by a 1104 message or
     * a successful free order.
     */
    boolean isBuy = false;
    /**
     * First visible list position of the introduction page during a user drag. onScrolled maps it
     * to a tab index.
     */
    private int adapterNowPos;
    @BindView(R.id.liveDetailImage)
    ImageView liveDetailImage;
    @BindView(R.id.liveAdvisoryBuy)
    TextView liveAdvisoryBuy;
    @BindView(R.id.classInviteBuy)
    TextView classInviteBuy;
    @BindView(R.id.livePay)
    TextView livePay;
    @BindView(R.id.liveDetailTablayout)
    CourseTabLayout liveDetailTablayout;
    @BindView(R.id.liveDetailViewpager)
    SlideViewPager liveDetailViewpager;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.liveQa)
    TextView liveQa;
    @BindView(R.id.liveComment)
    TextView liveComment;
    @BindView(R.id.liveAdvisory)
    TextView liveAdvisory;
    /**
     * Large mobile image URL from the last response, reused as the poster image in the share page
     * URL.
     */
    private String courseImgUrl;
    /**
     * True only after the user starts dragging the introduction list. Tab clicks reset it, so the
     * scroll they trigger in code does not move the tab highlight back.
     */
    private boolean isScrolling;
    private String liveCatalogId = "";
    /**
     * Share data built at the end of each successful response. share and the invite buttons do
     * nothing while it is null, that is, before the first load finishes.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * Start and end text of the live lesson. The share code expects a date and a time separated by
     * a space.
     */
    private String lessonStartTime;
    private String lessonEndTime;
    /**
     * Consulting target from the response: either a web address or a phone number, depending on
     * isPhoneCall.
     */
    private String webUrl;
    /**
     * Customer type string. "1" opens webUrl in a web page; any other value, including null, dials
     * it.
     */
    private String isPhoneCall;
    /**
     * Request codes that onActivityResult uses to tell a finished live session (100) from a
     * finished playback (200). The playback screens here are started with 200.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;
    /**
     * Material id from the last play-code response, stored in every play record.
     */
    private int materialId;
    /**
     * Saved play position from the last play-code response, passed to the video player. It keeps
     * its previous value when a response has no play record.
     */
    private int duration;
    /**
     * Set by getPresenter and used for the detail requests. initData and onRestart need it to be
     * non-null.
     */
    public LiveCourseDetailPresenter presenter;
    /**
     * Makes the switch to the catalog tab happen only on the first response that reports the
     * course as bought, so later refreshes keep the tab the user chose.
     */
    private boolean setOnce = true;
    /**
     * Exactly zero sends applyCourse to a free order instead of the order screen.
     */
    private double realPrice;
    /**
     * Course status from the last response. Statuses 2 and 3, 4, and 5 each block purchase with
     * their own message in onViewClicked.
     */
    private int status;
    /**
     * Guards setFragment so the tabs and pages are built only once, even though showDataSuccess
     * runs again after each onRestart.
     */
    private boolean isInit;
    /**
     * Set when the available stock parses to 0 or less. After that, the pay button only shows a
     * full-quota toast.
     */
    private boolean isFull;

    /**
     * Hands the liveDetailContent view to the base class.
     */
    @Override
    protected View injectTarget() {
        return findViewById(R.id.liveDetailContent);
    }

    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Builds refId from courseId, ORDER_COURSE and 1 joined by hyphens; courseId 42 gives
     * "42-<ORDER_COURSE>-1". A price of exactly 0 places a free order through mPresenter with that
     * refId. Any other price opens SubmitOrderActivity with the course id, type VIDEO, zero counts
     * and the course order type; that branch does not use refId.
     */
    public void applyCourse() {
        String refId = "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(courseId);
        stringBuilder.append("-");
        stringBuilder.append(Constant.ORDER_COURSE);
        stringBuilder.append("-");
        stringBuilder.append("1");
        refId = stringBuilder.toString();
        if(realPrice==0){
            mPresenter.createFreeOrder("FREE", refId, "APP");
        }else {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                    .putData(Constant.COURSE_TYPE_KEY, "VIDEO").putData(Constant.COURSE_NUM, 0)
                    .putData(Constant.USE_NUM, 0)
                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
        }
    }

    /**
     * Checks run in order: a lesson must be selected (catalogId at least 1), the course must be
     * bought, and the user must be logged in. The first failed check shows a toast or opens login
     * and stops. Only when all pass does FeedBackActivity open with the course and catalog ids.
     */
    public void feedback() {
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
            return;
        }
        if (!isBuy) {
            showShortToast("请购买后再评价！");
            return;
        }
        // localUserId is refreshed from preferences in onResume. Equality with USERDEFAULTID is
        // treated as not logged in.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.CATALOG_ID, catalogId);
        startActivity(intent);
    }

    /**
     * Builds the same bundle as the invite buttons in onViewClicked, so changes to the share
     * content must be made in both places.
     */
    public void share() {
        if (courseDetailToOtherMessage == null) {
            return;
        }
        Bundle bundle;
        String timeinfo = "";
        String startTime = "";
        String endTime = "";
        // Example: start "<date> 19:30:00" and end "<date> 21:00:00" give timeinfo "<date>
        // 19:30-21:00", which uses only the start date. Both strings need a space and at least
        // five characters after it, or split and substring throw. If either string is empty,
        // timeinfo stays empty.
        if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
            String[] newStartTime = lessonStartTime.split(" ");
            String[] newEndTime = lessonEndTime.split(" ");
            startTime = newStartTime[1].substring(0, 5);
            endTime = newEndTime[1].substring(0, 5);
            timeinfo = newStartTime[0] + " " + startTime + "-" + endTime;
        }
        bundle = new Bundle();
        // The url lies under Address.H5URL and is built by appendPosterUrl from the header image,
        // a fixed invite caption, the share link and timeinfo.
        bundle.putInt("tag", 7);
        bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("title", courseDetailToOtherMessage.courseName);
        bundle.putString("info", courseDetailToOtherMessage.courseDes);
        bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
        bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl,
                timeinfo));
        startActivity(H5Activity.class, bundle);
    }

    /**
     * Sets the header image height to the value from DensityUtil.getVideoHeight. The width stays
     * as laid out.
     */
    @Override
    protected void initView() {
        super.initView();
        ViewGroup.LayoutParams layoutParams = liveDetailImage.getLayoutParams();
        layoutParams.height = (int) DensityUtil.getVideoHeight(this);
        liveDetailImage.setLayoutParams(layoutParams);
    }

    /**
     * Reads courseId, attaches this view to the presenter and requests the detail with the stored
     * user id. When context is null, no request is made and the page stays empty. A page count is
     * saved through RecordStudyTools in either case.
     */
    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        presenter.attachView(this, this);
        //getData
        if (context != null) {
            String localUserIdString = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
            presenter.getClassroomLiveDetail(Integer.parseInt(localUserIdString), courseId);
        }
        RecordStudyTools.getInstance().savePageCount("3");
    }
    /**
     * The bundle passes the course id, catalog id, live and comment flags, the caller name and the
     * whole entity to both pages. It is built only on the first call, because isInit stays true
     * afterwards.
     */
    private void setFragment(LiveCourseDetailEntity liveCourseDetailEntity){
        if (!isInit) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putInt(Constant.CATALOG_ID, catalogId);
            bundle.putBoolean("isLive", true);
            bundle.putBoolean("comment", true);
            bundle.putString("from", "ClassroomLiveDetailActivity");
            bundle.putSerializable("liveDetail",liveCourseDetailEntity);
            initTablayout(bundle);
        }
        isInit = true;
    }

    /**
     * Applies one detail response in this order: off-shelf popup, tab setup, pay-button label,
     * header image, lesson data, buy state, price and share data. It runs on the first load and
     * again after each onRestart.
     */
    @Override
    public void showDataSuccess(LiveCourseDetailEntity liveCourseDetailEntity) {

        // Any exception while checking status or buy state is printed and ignored, so the rest of
        // the method still runs. For status 2 or 3 on a course that is not bought, a popup is
        // shown whose finish button closes the activity.
        try {

            if (liveCourseDetailEntity.getEntity().getStatus() == 2 || liveCourseDetailEntity.getEntity().getStatus() == 3) {
                //下架状态
                if (!liveCourseDetailEntity.getEntity().getCourseBuyStatus().isBuy()) {
                    OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
                    offLineCoursePop.showPopupWindow();
                    offLineCoursePop.setOnFinishClickListener(() -> finish());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setFragment(liveCourseDetailEntity);
        // Label precedence: status 4 is sold out, 2 or 3 is off shelf, 5 is stopped, and only
        // other statuses look at stock. Empty stock text changes nothing. "0" sets the full label
        // and isFull, while "3" leaves the label as is. Stock text must parse as an int, or
        // parseInt throws.
        status = liveCourseDetailEntity.getEntity().getStatus();

        if (status == 4) {
            livePay.setText("课程已售罄");
        } else if (status == 2 || status == 3) {
            livePay.setText("课程已下架");
        } else if (status ==5) {
            livePay.setText("课程已停售");
        }else {
            if (TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getAvailableStock())) {

            } else {
                if (Integer.parseInt(liveCourseDetailEntity.getEntity().getAvailableStock()) <= 0) {
                    livePay.setText("名额已满");
                    isFull = true;
                }
            }
        }
        // The same large mobile image is stored for the share poster and loaded into the header by
        // Glide.
        courseImgUrl = liveCourseDetailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge();
        Glide.with(this)
                .load(liveCourseDetailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge())
                .into(liveDetailImage);
        String teacherName = "";
        if (liveCourseDetailEntity.getEntity().getLiveCourseCatalog() != null&&liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial()!=null) {
            teacherName = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial().getTeacher();
        }
        if (liveCourseDetailEntity.getEntity().getLiveCourseCatalog() != null&&liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial()!=null&&liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant() != null) {
            if (!liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant().isEmpty()) {
                teacherName += "、" + liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant();
            }
        }
        String lastCount = liveCourseDetailEntity.getEntity().getAvailableStock();
        int last = 0;
        if (!TextUtils.isEmpty(lastCount)) {
            last = Integer.parseInt(lastCount);
        }

        // When the response has a live catalog, its id becomes the current catalogId used by
        // feedback and records, and its lesson times feed the share text.
        if (liveCourseDetailEntity.getEntity().getLiveCourseCatalog() != null) {
            liveCatalogId = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getId();
            lessonStartTime = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getLessonStartTime();
            lessonEndTime = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getLessonEndTime();
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String[] newStartTime = lessonStartTime.split(" ");
                String[] newEndTime = lessonEndTime.split(" ");
                String[] dateStart = newStartTime[0].split("-");
                String[] dateEnd = newEndTime[0].split("-");
                String[] timeStart = newStartTime[1].split(":");
                String[] timeEnd = newEndTime[1].split(":");
                String month = dateEnd[1];
                String dateDay = dateEnd[2];
                String startHour = timeStart[0];
                String startMinute = timeStart[1];
                String endHour = timeEnd[0];
                String endMinute = timeEnd[1];
            }

            int livePlayState = liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getLivePlayState();
            if (livePlayState == 3) {
                liveCourseDetailEntity.getEntity().getLiveCourseCatalog().getReplay();
            }
        }

        // A bought course hides the consult, invite and pay buttons.
        isBuy = liveCourseDetailEntity.getEntity().getCourseBuyStatus().isBuy();
        webUrl = liveCourseDetailEntity.getCustomerUrl().getContext();
        isPhoneCall = liveCourseDetailEntity.getCustomerType();
        if (isBuy) {
            liveAdvisoryBuy.setVisibility(View.GONE);
            classInviteBuy.setVisibility(View.GONE);
            livePay.setVisibility(View.GONE);
            // The pager and the tab layout are set separately, so both are moved to index 1, the
            // catalog page.
            if (setOnce) {
                liveDetailViewpager.setCurrentItem(1);
                liveDetailTablayout.setCurrentTab(1);
            }
            setOnce = false;
        }
        realPrice = liveCourseDetailEntity.getEntity().getRealPrice();

        // Rebuilt on every response. courseDes is the summary's HTML rendered to plain text, and
        // it stays null when the summary is empty.
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = liveCourseDetailEntity.getShareUrl();
        courseDetailToOtherMessage.courseName = liveCourseDetailEntity.getEntity().getCourseName();
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getSummary())) {
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(liveCourseDetailEntity.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = liveCourseDetailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge();
    }

    /**
     * Three tab titles share two pages. Tabs 0 and 2 both show the introduction page, with tab 2
     * scrolling its list to item 1, and tab 1 shows the catalog page. A scroll listener maps list
     * positions back to tabs.
     */
    private void initTablayout(Bundle bundle) {

        ArrayList<String> listTitle = new ArrayList<>();
        listTitle.add("详情");
        listTitle.add("大纲");
        listTitle.add("评论");

        //大纲
        ClassroomLiveCatalogV2Fragment catalogFragment = new ClassroomLiveCatalogV2Fragment();
        catalogFragment.setArguments(bundle);
        //简介
        ClassIntroductionFragment introductionFragment = new ClassIntroductionFragment();
        introductionFragment.setArguments(bundle);
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(introductionFragment);
        listFragment.add(catalogFragment);
        // The page limit equals the page count, so both pages stay created while the user switches
        // between them.
        liveDetailViewpager.setOffscreenPageLimit(listFragment.size());
        liveDetailViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return listFragment.get(position);
            }

            @Override
            public int getCount() {
                return listFragment.size();
            }
        });
        liveDetailTablayout.setTabTitle(listTitle.toArray(new String[0]));
        // Stops any fling and clears isScrolling first, so the scroll below does not trigger
        // onScrolled's tab update. Every case collapses the app bar. The handler reads the
        // introduction list's layout manager, so that list must exist by the first tab click.
        liveDetailTablayout.setOnTabClickListener(new CourseTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) introductionFragment.courseDetailListView.getLayoutManager();
                introductionFragment.courseDetailListView.stopScroll();
                isScrolling = false;
                switch (position) {
                    case 0:
                        liveDetailViewpager.setCurrentItem(0);
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        linearLayoutManager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                    case 1:
                        liveDetailViewpager.setCurrentItem(1);
                        appBarLayout.setExpanded(false);
                        break;
                    case 2:
                        // Tab 2 has no page of its own: it shows page 0 and brings list item 1 to
                        // the top.
                        liveDetailViewpager.setCurrentItem(0);
                        linearLayoutManager.scrollToPositionWithOffset(1, 0);
                        linearLayoutManager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Only a drag sets isScrolling. The scrolling that follows keeps it true until the next
        // tab click.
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
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Position 0 maps to tab 0, and any later position p maps to tab p+1. So item
                    // 1 lights tab 2, matching the tab 2 click that scrolls to item 1, and tab 1
                    // is never selected by scrolling.
                    adapterNowPos = manager.findFirstVisibleItemPosition();
                    if (adapterNowPos == 0) {
                        liveDetailTablayout.setCurrentTab(adapterNowPos);
                    } else {
                        liveDetailTablayout.setCurrentTab(adapterNowPos + 1);
                    }
                }
            }
        };
        // The fragment's list exists only after its view is created. If it is not there yet, a
        // lifecycle callback waits for that fragment's view, adds the listener once and
        // unregisters itself. The false argument limits the callback to this manager's direct
        // fragments.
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
     * Receives every EventBus Message, as updateRecordDuration also does. Only what 1104 is
     * handled here, and it only sets isBuy; button visibility changes on the next showDataSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        switch (message.what) {
            case 1104:
                isBuy = true;
                break;
            default:
                break;
        }
    }
    /**
     * An error equal to the logout string opens the logout dialog. Any other message is shown as a
     * toast.
     */
    @Override
    public void showDataError(String msg) {
        if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }

    /**
     * Each call creates a new presenter, stores it in presenter and returns it.
     */
    @Override
    public LiveCourseDetailPresenter getPresenter() {
        return presenter = new LiveCourseDetailPresenter(this);
    }

    /**
     * Sets isBuy after a free order so feedback is allowed. The buttons update on the next reload.
     */
    @Override
    public void showBuyFeeResult() {
        showShortToast("报名成功");
        isBuy = true;
    }
    /**
     * Acts only for livePlayState 1 or 3. State 3 with replay 1 opens playback, state 1 enters a
     * room, and state 3 without replay does nothing. On a mobile network with the Wi-Fi-only
     * preference on, a dialog asks first. Cancel does nothing, and continue runs the same branches
     * as the direct path in the else block, so changes to the launch steps must be made in both
     * places.
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity) {
        int livePlayState = playCodeInfoEntity.getEntity().getLivePlayState();
        String materialType = playCodeInfoEntity.getEntity().getMaterialTypeKey();//VIDEO
        int replay = playCodeInfoEntity.getEntity().getReplay();//是否有回放 1-有回放0-无回放
        // materialId and duration are kept in fields because the dialog lambdas and the later
        // record saves read them.
        materialId = playCodeInfoEntity.getEntity().getMaterial().getId();
        if (playCodeInfoEntity.getEntity().getCoursePlayRecord() != null) {
            duration = playCodeInfoEntity.getEntity().getCoursePlayRecord().getDuration();
        }
        String studentCode = playCodeInfoEntity.getEntity().getMaterial().getStudentCode();

        if (livePlayState == 1||livePlayState==3) {
            // The prompt appears only when isMobileByType and the ONLY_WIFI preference are both
            // true. Otherwise playback or room entry starts at once.
            if (NetWorkUtils.isMobileByType(ClassroomLiveDetailV2Activity.this) && PreferencesUtils.getBoolean(ClassroomLiveDetailV2Activity.this, Constant.ONLY_WIFI)) {
                UsualDialog usualDialog = new UsualDialog();
                usualDialog.setMessage("您正在使用移动网络，是否继续观看？");
                usualDialog.setOnNegativeClickListener("取消", () -> {
                });
                usualDialog.setPositiveColor(R.color.main_color);
                usualDialog.setOnPositiveClickListener("继续观看", () -> {
                    // For playback, VIDEO material plays the back code in LocalVideoPlayActivity
                    // with the saved duration. LIVE material opens the player URL in
                    // WebPlaybackActivity and does nothing when that URL is empty. Both use
                    // LIVE_BACK_REQUEST_CODE so that onActivityResult finishes the record.
                    if (livePlayState == 3 && replay == 1) {
                        if ("VIDEO".equals(materialType)) {
                            String catalogName = playCodeInfoEntity.getEntity().getCatalogName();
                            String videoCode = playCodeInfoEntity.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, catalogName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, videoCode);
                            bundle.putBoolean("isLiveBack", true);
                            bundle.putInt("duration", duration);
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId",playCodeInfoEntity.getEntity().getId());
                            startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            // Resets the second counter and removes any pending runnables before
                            // reposting, so only one chain of each loop runs even after repeated
                            // launches. The first tick comes one second later, and the first save
                            // after sendInterval.
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBack96kWatch start");
                        } else if ("LIVE".equals(materialType)) {
                            String playUrl = playCodeInfoEntity.getPlayer();
                            if (!TextUtils.isEmpty(playUrl)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", playUrl);
                                bundle.putString("title", "在线回放");
                                bundle.putInt("materialId", materialId);
                                bundle.putInt("packCourseId", courseId);
                                bundle.putInt("courseId", courseId);
                                bundle.putInt("catalogId",playCodeInfoEntity.getEntity().getId());
                                startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                times = 0;
                                timeHandler.removeCallbacks(timeRunnable);
                                sendHandler.removeCallbacks(sendRunnable);
                                timeHandler.postDelayed(timeRunnable, 1000);
                                sendHandler.postDelayed(sendRunnable, sendInterval);
                                Log.i(LIVE_TAG, "liveBackWebWatch start");
                            }
                        }
                    } else if (livePlayState == 1) {
                        // Play type "CC" joins through ClassroomEntryHelper with the student URL
                        // and code, using a fixed fallback name when no user name is stored. The
                        // listener shows the loading view while waiting and restores the content
                        // on success or failure, toasting the failure text. Any other play type
                        // goes to open3TRoom with the tlive parameters and position 0.
                        if ("CC".equals(playCodeInfoEntity.getEntity().getMaterial().getPlayType())) {
                            String userName = PreferencesUtils.getString(ClassroomLiveDetailV2Activity.this, Constant.USER_NAME_KEY);
                            new ClassroomEntryHelper().join(ClassroomLiveDetailV2Activity.this, playCodeInfoEntity.getEntity().getMaterial().getStudentUrl(),
                                    TextUtils.isEmpty(userName) ? "Android用户" : userName, playCodeInfoEntity.getEntity().getMaterial().getStudentCode(),
                                    new ClassroomEntryHelper.OnRoomEntryListener() {
                                        @Override
                                        public void onWaiting() {
                                            showLoadingView();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            showContentView();
                                        }

                                        @Override
                                        public void onFailure(String s) {
                                            showContentView();
                                            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            open3TRoom(playCodeInfoEntity.getEntity().getTliveParams().getRoomId(),
                                    playCodeInfoEntity.getEntity().getTliveParams().getUserId(),
                                    playCodeInfoEntity.getEntity().getTliveParams().getExpiresIn(),
                                    playCodeInfoEntity.getEntity().getTliveParams().getSafeKey(),
                                    playCodeInfoEntity.getEntity().getTliveParams().getTimeStamp(), 0, playCodeInfoEntity.getEntity());
                        }
                    }
                });
                usualDialog.show(getSupportFragmentManager(), "UsualDialog");
            } else {

                // Same steps as the dialog's continue action, run immediately when no prompt is
                // needed.
                if (livePlayState == 3 && replay == 1) {
                    if ("VIDEO".equals(materialType)) {
                        String catalogName = playCodeInfoEntity.getEntity().getCatalogName();
                        String videoCode = playCodeInfoEntity.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, catalogName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, videoCode);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", duration);
                        bundle.putInt("materialId", materialId);
                        bundle.putInt("packCourseId", courseId);
                        bundle.putInt("courseId", courseId);
                        bundle.putInt("catalogId",playCodeInfoEntity.getEntity().getId());
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        times = 0;
                        timeHandler.removeCallbacks(timeRunnable);
                        sendHandler.removeCallbacks(sendRunnable);
                        timeHandler.postDelayed(timeRunnable, 1000);
                        sendHandler.postDelayed(sendRunnable, sendInterval);
                        Log.i(LIVE_TAG, "liveBack96kWatch start");
                    } else if ("LIVE".equals(materialType)) {
                        String playUrl = playCodeInfoEntity.getPlayer();
                        if (!TextUtils.isEmpty(playUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", playUrl);
                            bundle.putString("title", "在线回放");
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId",playCodeInfoEntity.getEntity().getId());
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBackWebWatch start");
                        }
                    }
                } else if (livePlayState == 1) {
                    if ("CC".equals(playCodeInfoEntity.getEntity().getMaterial().getPlayType())) {
                        String userName = PreferencesUtils.getString(ClassroomLiveDetailV2Activity.this, Constant.USER_NAME_KEY);
                        new ClassroomEntryHelper()
                                .join(this, playCodeInfoEntity.getEntity().getMaterial().getStudentUrl(), TextUtils.isEmpty(userName) ? "Android用户" : userName,
                                        playCodeInfoEntity.getEntity().getMaterial().getStudentCode(), new ClassroomEntryHelper.OnRoomEntryListener() {
                                            @Override
                                            public void onWaiting() {
                                                showLoadingView();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                showContentView();
                                            }

                                            @Override
                                            public void onFailure(String s) {
                                                showContentView();
                                                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                    } else {
                        open3TRoom(playCodeInfoEntity.getEntity().getTliveParams().getRoomId(),
                                playCodeInfoEntity.getEntity().getTliveParams().getUserId(),
                                playCodeInfoEntity.getEntity().getTliveParams().getExpiresIn(),
                                playCodeInfoEntity.getEntity().getTliveParams().getSafeKey(),
                                playCodeInfoEntity.getEntity().getTliveParams().getTimeStamp(), 0, playCodeInfoEntity.getEntity());
                    }


                }
            }
        }

    }
    /**
     * Seconds counted by timeRunnable since the last start. It is reset to 0 on each launch and on
     * a live start event, and saved as both duration and position in records.
     */
    private int times;
    /**
     * On each StudyRecordHelper interval, writes the current times into the item and the record
     * with state 1. The stop paths write state 2 and remove this listener.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId,times,
                    times,
                    1);
        }
    };
    /**
     * Created with the activity on the main thread, so both loops and the MAIN-mode EventBus
     * subscribers read and write times on one thread.
     */
    private Handler timeHandler = new Handler();
    /**
     * Adds one per run and reposts itself every 1000 ms, so times tracks elapsed seconds until the
     * runnable is removed; after about 45 s of watching, times is 45.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            Log.i(LIVE_TAG, "tick times=" + times);

            timeHandler.postDelayed(this, 1000);
        }
    };
    private Handler sendHandler = new Handler();
    /**
     * Milliseconds between saves, taken from Address.INTERVAL_SEND_RECORD.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * Saves a play-record flow with times as both duration and position, then reposts itself after
     * sendInterval. It keeps running until a stop path or onDestroy removes it.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                String.valueOf(times), "LIVE",   Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    /**
     * Start and stop events for a live room. Start resets times, restarts both loops, re-registers
     * intervalListener (removing it first so it is never added twice), inserts the item and
     * record, and starts the update engine. Stop halts the loops and saves a flow only when times
     * is at least 30, so 29 s saves none. It then always writes state 2 and posts the record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent event) {
        if (event.isStart()) {
            times = 0;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            Log.i(LIVE_TAG, "liveWatch start");

            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().insertItem(courseId,
                courseId,
                catalogId,
                "LIVE",
                1,
                materialId,
                1);
            StudyRecordHelper.getHelper().insertRecord(courseId,
                    courseId, catalogId,  "LIVE",1, 1, 1);

            StudyRecordHelper.getHelper().startUpdateEngine();
        } else {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch stop_" + times + "s");
            if (times >= 30){
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }

            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);

            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(
                catalogId,
                times,
                times,
                2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        }
    }
    /**
     * Only RESULT_OK results for the two request codes stop the loops. Other results leave them
     * posted until a later stop or onDestroy.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from a live session follows the same steps as the stop branch of onLiveResult.
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30){
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }

            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(
                catalogId,
                times,
                times,
                2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        }else if(resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE){
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
            int playTime = 0;
            if (data != null){
                playTime =  data.getIntExtra("time", 0);
            }else{
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);

                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(
                    catalogId,
                    times,
                    times,
                    1);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }
            // The flow position prefers playTime when it is at least 30, and otherwise uses times
            // when that is at least 30. playTime 45 sends 45; playTime 10 with times 40 sends 40;
            // both below 30 sends nothing. The duration is times in both cases.
            if (playTime >= 30){
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId), String.valueOf(playTime));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }else if (times >= 30){
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }
    }

    /**
     * Removes every pending runnable and message from both handlers, drops all interval listeners
     * and stops the update engine, which ends any session still counting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
    }

    /**
     * 根据播放进度更新服务器学习记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message message) {
        // Reacts only to Message events whose obj equals "StudyPlayRecord", with the player
        // position in arg1.
        if ("StudyPlayRecord".equals(message.obj)) {//学习记录
            int playerPosition = message.arg1;
            // This local variable hides the inherited field and is read fresh from preferences. A
            // flow is saved only when the user, course and catalog ids are at least 1 and the
            // position is at least 30; a position of 29 saves nothing.
            int localUserId = PreferencesUtils.getInt(context, Constant.USERIDKEY);
            if (localUserId >= 1 && courseId >= 1 && catalogId >= 1 && playerPosition >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf(materialId), String.valueOf(playerPosition));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
            }
        }
    }

    /**
     * Refetches the detail whenever the user returns to this screen, so showDataSuccess runs again
     * and picks up changes such as a finished purchase.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.getClassroomLiveDetail(PreferencesUtils.getInt(context, Constant.USERIDKEY), courseId);
    }

    /**
     * Refreshes the inherited localUserId that feedback checks, so a login made in another screen
     * takes effect here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    /**
     * An empty webUrl only shows a toast. Otherwise isPhoneCall chooses between the in-app web
     * page and the dialer.
     */
    public void openAdvisory() {

        if (!TextUtils.isEmpty(webUrl)) {
            if ("1".equals(isPhoneCall)) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            } else {
                // The dialer opens with webUrl as the number; the user still has to place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }
    /**
     * Both consult buttons call openAdvisory, and the invite buttons repeat share() inline.
     */
    @OnClick({R.id.liveDetailBack, R.id.liveDetailShare, R.id.liveAdvisory, R.id.liveComment,  R.id.liveAdvisoryBuy, R.id.classInvite, R.id.classInviteBuy, R.id.livePay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liveAdvisoryBuy:
            case R.id.liveAdvisory:
                openAdvisory();
                break;
            case R.id.classInviteBuy:
            case R.id.classInvite:
                if (courseDetailToOtherMessage == null) {
                    break;
                }
                Bundle bundle;
                String timeinfo = "";
                String startTime = "";
                String endTime = "";
                if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                    String[] newStartTime = lessonStartTime.split(" ");
                    String[] newEndTime = lessonEndTime.split(" ");
                    startTime = newStartTime[1].substring(0, 5);
                    endTime = newEndTime[1].substring(0, 5);
                    timeinfo = newStartTime[0] + " " + startTime + "-" + endTime;
                }
                bundle = new Bundle();
                bundle.putInt("tag", 7);
                bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("title", courseDetailToOtherMessage.courseName);
                bundle.putString("info", courseDetailToOtherMessage.courseDes);
                bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
                bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl,
                        timeinfo));
                startActivity(H5Activity.class, bundle);
                break;
            // Checks run in order: statuses 2 or 3, 4 and 5 each show a toast and stop; then a
            // full quota stops; then a missing login opens LoginActivity with TO_LOGIN_TYPE 2.
            // Only after all of these does applyCourse run.
            case R.id.livePay://实现购买直播课
                if (status == 2 || status == 3) {
                    Toast.makeText(this, "课程已下架", Toast.LENGTH_SHORT).show();
                }else if (status == 4) {
                    Toast.makeText(this, "课程已售罄", Toast.LENGTH_SHORT).show();
                }else if (status == 5) {
                    Toast.makeText(this, "课程已停售", Toast.LENGTH_SHORT).show();
                } else {
                    if (isFull) {
                        ToastUtil.show("名额已满，请关注其它", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (PreferencesUtils.getInt(context, Constant.USERIDKEY) < 1) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                        startActivity(intent);
                        return;
                    }
                    applyCourse();
                }
                break;
            case R.id.liveDetailShare:
                share();
                break;
            case R.id.liveComment:
                feedback();
                break;
            case R.id.liveDetailBack:
                finish();
                break;
        }
    }


    /**
     * Requests storage, camera, microphone and phone-state permissions. RxPermissions emits true
     * only when all four are granted; otherwise a toast explains. When they are granted, userId,
     * the stored name, expiresIn and checkSum go into the GlobalParams singleton through setUID,
     * setNickName, setAppId and setSafeKey. The room activity then starts with the room id, lesson
     * name and teacher id.
     */
    private void open3TRoom(String liveId, String userId, String expiresIn, String checkSum, String checkSumBeforeUrlEncode, long playerPosition, PlayCodeInfoEntity.EntityBean lesson) {

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        } else {
                            GlobalParams.getInstance().setUID(userId);
                            GlobalParams.getInstance().setNickName(PreferencesUtils.getString(context, Constant.USER_NAME_KEY));
                            GlobalParams.getInstance().setAppId(expiresIn);
                            GlobalParams.getInstance().setSafeKey(checkSum);
                            startActivity(ZegoLargeActivity.createIntent(context, ZegoLargeActivity.courseOf(liveId, lesson.getCatalogName(), String.valueOf(lesson.getMaterial().getTeacherId()))));
                        }
                    }
                });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_live_detail_layout_v2;
    }
}
