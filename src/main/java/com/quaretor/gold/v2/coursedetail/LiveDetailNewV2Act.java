/*
 * Shows one live course, with its cover, current live lesson, tabs and buy or join buttons, and
 * sends a tap on join to the matching player while timing how long the user watches. The presenter
 * loads the detail in initData and again in onRestart. showDataSuccess turns that detail into
 * header text, button states and fields such as isBuy, realPrice and the sharing data, and builds
 * the tab pager only on the first load. Joining asks the presenter for a play code, and
 * onPlayCodeSuccess opens a replay, a live room, web playback, a local video or a room of another
 * provider. While the user watches, timeHandler counts seconds into times and sendHandler saves
 * that count at a fixed interval. Both stop on onActivityResult, a stop ReplayEvent or onDestroy,
 * where the count is saved through RecordStudyTools and StudyRecordHelper.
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

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.livemodule.utils.ReplayEvent;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AdvisoryActivity;
import com.quaretor.gold.activity.FeedBackActivity;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.PutQuestionActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.activity.WebPlaybackActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.LiveCourseDetailContract;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.QaEvent;
import com.quaretor.gold.presenter.LiveCourseDetailPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DensityUtil;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.v2.coursedetail.livefragment.LiveDetailNewCatalogV2Frg;
import com.quaretor.gold.v2.coursedetail.livefragment.LiveIntroductionFragment;
import com.quaretor.gold.widget.CourseTabLayout;
import com.quaretor.gold.widget.OffLineCoursePop;
import com.quaretor.gold.widget.RealTimeInfoPop;
import com.quaretor.gold.widget.SlideViewPager;
import com.quaretor.gold.widget.UsualDialog;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getPresenter builds the presenter kept in the presenter field. The detail and play-code
 * callbacks below fill the screen and start playback from the presenter's results.
 */
public class LiveDetailNewV2Act extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {

    @BindView(R.id.liveDetailTablayout)
    CourseTabLayout liveDetailTablayout;
    @BindView(R.id.liveDetailViewpager)
    SlideViewPager liveDetailViewpager;
    @BindView(R.id.liveDetailImage)
    ImageView liveDetailImage;
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;
    @BindView(R.id.liveAdvisory)
    TextView liveAdvisory;
    @BindView(R.id.liveQa)
    TextView liveQa;
    @BindView(R.id.liveComment)
    TextView liveComment;
    @BindView(R.id.livePay)
    TextView livePay;
    @BindView(R.id.liveAdvisoryBuy)
    TextView liveAdvisoryBuy;
    @BindView(R.id.courseInviteBuy)
    TextView courseInviteBuy;

    /**
     * Read from the "courseId" intent extra in initData, and 0 when that extra is absent. It is
     * passed as both the course id and the package course id in every order, play code and study
     * record call below.
     */
    public int courseId;

    /**
     * Set by getPresenter. initData, the join button and onRestart all call through it.
     */
    public LiveCourseDetailPresenter presenter;

    /**
     * Guards setFragment so the pager, tab listener and scroll listener are created once, even
     * though showDataSuccess runs again after each onRestart.
     */
    private boolean isInit;

    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail_new_v2;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.liveDetailContent);
    }

    /** Opens the login screen (the catalogue asks for it when a guest taps a lesson). */
    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }

    @Override
    protected void reloadActivity() {

    }

    @OnClick({
            R.id.liveDetailBack, R.id.liveDetailShare, R.id.liveAdvisory, R.id.liveAdvisoryBuy, R.id.liveQa,
            R.id.tv_joinBtn, R.id.livePay, R.id.liveComment, R.id.courseInvite, R.id.courseInviteBuy
    })
    public void onViewClicked(View view) {
        // Most actions first compare localUserId with the guest id and send guests to the login
        // screen. onResume rereads localUserId, so a user who has just logged in passes these
        // checks on return.
        switch (view.getId()) {
            case R.id.liveDetailBack:
                finish();
                break;
            case R.id.liveDetailShare:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                share();
                break;
            case R.id.liveAdvisoryBuy:
            case R.id.liveAdvisory:
                // Both advisory buttons, before and after purchase, open the same real-time info
                // popup.
                RealTimeInfoPop realInfoPop = new RealTimeInfoPop(this);
                realInfoPop.showPopupWindow();
                break;
            case R.id.tv_joinBtn:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // isBuy comes from the last detail load, a successful free order, or a bus message
                // with what 1104.
                if (!isBuy) {
                    showShortToast("请先报名购买");
                    return;
                }
                //直播播放
                catalogId = catalogIdFinal;
                presenter.getVideoPlayCode("" + courseId, "" + catalogIdFinal, "" + courseId, "0");
                break;
            case R.id.liveComment:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                feedback();
                break;
            case R.id.livePay:
                // The pay button's label doubles as the sale state. showDataSuccess writes one of
                // these three labels for status 2 or 3, 4 and 5, and any other label means the
                // course can be bought: a guest is sent to login and anyone else to applyCourse.
                switch (livePay.getText().toString()) {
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
                        applyCourse();
                        break;
                }
                break;
            case R.id.liveQa:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                liveQa();
                break;
            case R.id.courseInvite:
            case R.id.courseInviteBuy:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // The sharing data is built only in showDataSuccess, so before the first load the
                // invite buttons do nothing.
                if (courseDetailToOtherMessage == null) {
                    return;
                }
                String time = "";
                // Builds the poster's time line from the live lesson by keeping the date part
                // before the space and the first five characters of each time part. A start of
                // 09:30:00 and an end of 11:00:00 give "<date> 09:30-11:00", and without both
                // times the poster gets an empty string.
                if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                    String[] lessonStartTimeStr = lessonStartTime.split(" ");
                    String[] lessonEndTimeStr = lessonEndTime.split(" ");
                    String lessonStartTimeStr2 = lessonStartTimeStr[1].substring(0, 5);
                    String lessonEndTimeStr2 = lessonEndTimeStr[1].substring(0, 5);
                    time = lessonStartTimeStr[0] + " " + lessonStartTimeStr2 + "-" + lessonEndTimeStr2;
                }
                // Tag 7, the share fields and a poster page address under Address.H5URL open
                // H5Activity. share() builds the same bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 7);
                bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("title", courseDetailToOtherMessage.courseName);
                bundle.putString("info", courseDetailToOtherMessage.courseDes);
                bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
                bundle.putString("url", Address.H5URL + Address
                        .appendPosterUrl(1, courseImgUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl, time));
                startActivity(H5Activity.class, bundle);
                break;
        }
    }

    /**
     * First visible row of the introduction list, read while the user drags that list to choose
     * which tab to highlight.
     */
    private int adapterNowPos;
    /**
     * Becomes true only when a drag starts on the introduction list and is cleared on each tab
     * click. Scrolls made by tab clicks therefore never move the tab highlight.
     */
    private boolean isScrolling;
    /**
     * Customer-service value from the detail. openAdvisory opens it as a page when isPhoneCall is
     * "1" and otherwise dials it as a phone number.
     */
    private String webUrl;
    private String isPhoneCall;
    /**
     * Purchase flag checked before joining and before feedback. It is set by each detail load, by
     * showBuyFeeResult and by updateList.
     */
    boolean isBuy;
    /**
     * Price from the detail. Exactly 0 makes applyCourse place a free order instead of opening the
     * order form.
     */
    private double realPrice;
    /**
     * Course name, plain-text summary, image and share address used by share and the invite
     * buttons. Stays null until the first successful load.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private final String LIVE_TAG = "liveTag";
    /**
     * Start and end of the live lesson, each a date part, a space and a time part. The splitting
     * below reads index 1 after the space.
     */
    private String lessonStartTime;
    private String lessonEndTime;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.tvLiveTime)
    TextView tvLiveTime;
    /**
     * Large mobile image of the course, kept for the share poster.
     */
    private String courseImgUrl;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * catalogId is the chapter used for feedback, play code requests and watch records.
     * catalogIdFinal keeps the live chapter from the last detail load, so the join button can
     * restore catalogId.
     */
    public int catalogId = 0;
    public int catalogIdFinal = 0;

    /**
     * Builds the order item as course id, order type and quantity joined by dashes, so course 12
     * gives "12-" + ORDER_COURSE + "-1". A zero price places a free order, whose success arrives
     * in showBuyFeeResult. Any other price opens SubmitOrderActivity with the course id, type
     * VIDEO and zero counts.
     */
    public void applyCourse() {
        StringBuilder str = new StringBuilder();
        str.append(courseId).append("-").append(Constant.ORDER_COURSE).append("-").append(1);

        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", str.toString(), "APP");
        } else {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                    .putData(Constant.COURSEID, courseId).putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                    .putData(Constant.COURSE_NUM, 0).putData(Constant.USE_NUM, 0).putData(Constant.ORDER_TYPE_KEY,
                            Constant.ORDER_COURSE).end());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the logged-in user id each time the screen returns, so the guest checks in the
        // click handlers see a login made on LoginActivity.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    public void feedback() {
        // Checks run in this order: a chosen chapter, then a purchase, then a login. The first
        // check that fails shows its message or the login screen and stops.
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
            return;
        }
        if (!isBuy) {
            showShortToast("请购买后再评价！");
            return;
        }
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.CATALOG_ID, catalogId);
        startActivity(intent);
    }

    public void share() {
        // Builds the same poster bundle as the invite buttons and is skipped until the detail has
        // loaded.
        if (courseDetailToOtherMessage == null) {
            return;
        }
        String time = "";
        if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
            String[] lessonStartTimeStr = lessonStartTime.split(" ");
            String[] lessonEndTimeStr = lessonEndTime.split(" ");
            String lessonStartTimeStr2 = lessonStartTimeStr[1].substring(0, 5);
            String lessonEndTimeStr2 = lessonEndTimeStr[1].substring(0, 5);
            time = lessonStartTimeStr[0] + " " + lessonStartTimeStr2 + "-" + lessonEndTimeStr2;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 7);
        bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("title", courseDetailToOtherMessage.courseName);
        bundle.putString("info", courseDetailToOtherMessage.courseDes);
        bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
        bundle.putString("url", Address.H5URL + Address
                .appendPosterUrl(1, courseImgUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl, time));
        startActivity(H5Activity.class, bundle);
    }

    @Override
    protected void initData() {
        // Sizes the cover image to the video height from DensityUtil before any data loads, so the
        // header matches the player area.
        ViewGroup.LayoutParams layoutParams = liveDetailImage.getLayoutParams();
        layoutParams.height = (int) DensityUtil.getVideoHeight(this);
        liveDetailImage.setLayoutParams(layoutParams);
        courseId = getIntent().getIntExtra("courseId", 0);
        // The view is attached before the first request, so the presenter can deliver
        // showDataSuccess or showDataError to this screen.
        presenter.attachView(this, this);

        // The stored user id, a guest's included, is turned into a string and parsed back to an
        // int before being sent with the course id.
        String userId = PreferencesUtils.getInt(context, Constant.USERIDKEY) + "";
        presenter.getLiveDetailData(Integer.parseInt(userId), courseId);
        //直播课程详情页面
        RecordStudyTools.getInstance().savePageCount("3");
    }

    private void setFragment(LiveCourseDetailEntity liveDetailEntity) {
        // The bundle carries courseId, the catalogId known at the first load, the display flags
        // and the whole detail entity, and both fragments share it. Later loads do not reach the
        // fragments through this path.
        if (!isInit) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putInt(Constant.CATALOG_ID, catalogId);
            bundle.putBoolean("isLive", true);
            bundle.putBoolean("comment", true);//是否需要显示评论
            bundle.putBoolean("interactive", true);//是否需要显示互动
            bundle.putString("from", "LiveDetailNewAct");
            bundle.putSerializable("liveDetail", liveDetailEntity);
            initTablayout(bundle);
        }

        isInit = true;
    }

    @Override
    public void showDataSuccess(final LiveCourseDetailEntity liveDetailEntity) {
        try {
            // Status 2 or 3 marks the course as off the shelf, and a user who has not bought it
            // gets a popup whose finish button closes this screen. The try block turns any
            // exception from this call chain into a printed stack trace, so the rest of the method
            // still runs.
            if ((liveDetailEntity.getEntity().getStatus() == 2 || liveDetailEntity.getEntity().getStatus() == 3) && !liveDetailEntity.getEntity().getCourseBuyStatus().isBuy()) {
                OffLineCoursePop offCourse = new OffLineCoursePop(this);
                offCourse.showPopupWindow();
                offCourse.setOnFinishClickListener(() -> finish());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tabs are set up before the header is filled. setFragment ignores every call after the
        // first.
        setFragment(liveDetailEntity);

        courseImgUrl = liveDetailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge();
        GlideUtil.loadImage(this, liveDetailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge(), liveDetailImage);
        if (liveDetailEntity.getEntity().getTeacherList() != null) {
            StringBuilder firstTeacherName = new StringBuilder();
            for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean : liveDetailEntity.getEntity()
                    .getTeacherList()) {
                if (TextUtils.isEmpty(firstTeacherName)) {
                    firstTeacherName.append(teacherListBean.getTeacherName());
                } else {
                    firstTeacherName.append(",").append(teacherListBean.getTeacherName());
                }

            }
        }
        // A live lesson in the detail sets the chapter ids, the question chapter, the time label
        // and the join button. With no live lesson, the header and button show placeholder text
        // and the chapter ids keep their previous values.
        if (liveDetailEntity.getEntity().getLiveCourseCatalog() != null) {

            liveCatalogId = liveDetailEntity.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = liveDetailEntity.getEntity().getLiveCourseCatalog().getId();
            catalogIdFinal = liveDetailEntity.getEntity().getLiveCourseCatalog().getId();
            lessonStartTime = liveDetailEntity.getEntity().getLiveCourseCatalog().getLessonStartTime();
            lessonEndTime = liveDetailEntity.getEntity().getLiveCourseCatalog().getLessonEndTime();
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String[] lessonStartTimeStr = lessonStartTime.split(" ");
                String[] lessonEndTimeStr = lessonEndTime.split(" ");
                // Date parts are split on '-' and time parts on ':', keeping month and day plus
                // hours and minutes. The label reads "MM月DD日-MM月DD日  HH:MM-HH:MM" for the lesson's
                // start and end.
                String[] startTimes = lessonStartTimeStr[0].split("-");
                String[] endTimes = lessonEndTimeStr[0].split("-");
                String[] lessonStartTimeStr2 = lessonStartTimeStr[1].split(":");
                String[] lessonEndTimeStr2 = lessonEndTimeStr[1].split(":");
                tvLiveTime.setText(startTimes[1] + "月" + startTimes[2] + "日-" + endTimes[1] + "月" + endTimes[2] + "日  " + lessonStartTimeStr2[0] + ":" + lessonStartTimeStr2[1] + "-" + lessonEndTimeStr2[0] + ":" + lessonEndTimeStr2[1]);
            }
            titleName.setText(liveDetailEntity.getEntity().getLiveCourseCatalog().getCatalogName());
            //设置播放
            int livePlayState = liveDetailEntity.getEntity().getLiveCourseCatalog().getLivePlayState();
            if (1 == livePlayState) {
                tvJoinBtn.setText("正在直播");
            } else if (2 == livePlayState) {
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
            } else if (3 == livePlayState && liveDetailEntity.getEntity().getLiveCourseCatalog().getReplay() == 1) {
                tvJoinBtn.setText("看回放");
                tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
            } else if (3 == livePlayState) {
                tvJoinBtn.setText("已结束");
                tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
            } else if (4 == livePlayState) {
                tvJoinBtn.setText("提前进入");
                tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
            }
        } else {
            // Without a live lesson, the join button still responds to taps. It then requests a
            // play code for catalogIdFinal, which stays at its last value or 0.
            titleName.setText("暂无直播");
            tvLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
            tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
        }

        // A bought course hides the buy, invite-to-buy and pay controls and tv_end. On the first
        // load that finds the course bought, the pager and tabs jump to the outline page at index
        // 1; clearing setOnce stops later reloads from moving the user.
        isBuy = liveDetailEntity.getEntity().getCourseBuyStatus().isBuy();
        int contextStatus = liveDetailEntity.getEntity().getContextStatus();
        if (isBuy) {
            liveAdvisoryBuy.setVisibility(View.GONE);
            courseInviteBuy.setVisibility(View.GONE);
            livePay.setVisibility(View.GONE);
            tv_end.setVisibility(View.GONE);
            if (setOnce) {
                liveDetailViewpager.setCurrentItem(1);
                liveDetailTablayout.setCurrentTab(1);
            }
            setOnce = false;
        }
        // This runs after the bought branch, so a context status of 2 shows tv_end even for a
        // buyer.
        if (contextStatus == 2) {
            tv_end.setVisibility(View.VISIBLE);
        } else {
            tv_end.setVisibility(View.GONE);
        }
        // Customer contact, price and share data are replaced on every load.
        webUrl = liveDetailEntity.getCustomerUrl().getContext();
        isPhoneCall = liveDetailEntity.getCustomerType();
        realPrice = liveDetailEntity.getEntity().getRealPrice();
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = liveDetailEntity.getShareUrl();
        courseDetailToOtherMessage.courseName = liveDetailEntity.getEntity().getCourseName();
        // The summary is HTML, and Html.fromHtml strips the markup for the share description. An
        // empty summary leaves courseDes null.
        if (!TextUtils.isEmpty(liveDetailEntity.getEntity().getSummary())) {
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(liveDetailEntity.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = liveDetailEntity.getEntity()
                .getImageMap().getMobileUrlMap().getLarge();
        // Writes the label that onViewClicked matches on for the pay button. Statuses not listed
        // here keep whatever label the button already has.
        switch (liveDetailEntity.getEntity().getStatus()) {
            case 2:
            case 3:
                livePay.setText("课程已下架");
                break;
            case 4:
                livePay.setText("课程已售罄");
                break;
            case 5:
                livePay.setText("课程已停售");
                break;
            default:
                break;
        }
    }

    private void initTablayout(Bundle bundle) {
        // Four tab titles sit over only two pager pages. Tabs 0, 2 and 3 show page 0 and scroll
        // its list to row 0, 2 or 1; tab 1 shows the outline page.
        List<String> tabList = new ArrayList<>();
        tabList.add("详情");
        tabList.add("大纲");
        tabList.add("评价");
        tabList.add("互动");

        LiveDetailNewCatalogV2Frg liveDetailNewCatalogFrg = new LiveDetailNewCatalogV2Frg();
        liveDetailNewCatalogFrg.setArguments(bundle);
        LiveIntroductionFragment liveIntroductionFragment = new LiveIntroductionFragment();
        liveIntroductionFragment.setArguments(bundle);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(liveIntroductionFragment);
        fragments.add(liveDetailNewCatalogFrg);
        // An offscreen limit equal to the page count keeps both fragments and their views alive.
        // The introduction list therefore stays available to the tab and scroll handlers.
        liveDetailViewpager.setOffscreenPageLimit(fragments.size());
        // getItem hands out the two fragments built above instead of creating new ones.
        liveDetailViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        liveDetailTablayout.setTabTitle(tabList.toArray(new String[0]));
        liveDetailTablayout.setOnTabClickListener(new CourseTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Any running fling is stopped and isScrolling is cleared before the programmatic
                // scroll. This keeps onScrolled from moving the highlight while the list settles.
                LinearLayoutManager manager = (LinearLayoutManager) liveIntroductionFragment.courseDetailListView
                        .getLayoutManager();
                liveIntroductionFragment.courseDetailListView.stopScroll();
                isScrolling = false;
                switch (position) {
                    case 0:
                        liveDetailViewpager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(0, 0);
                        manager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                    case 1:
                        liveDetailViewpager.setCurrentItem(1);
                        appBarLayout.setExpanded(false);
                        break;
                    case 3:
                        liveDetailViewpager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(2, 0);
                        manager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                    case 2:
                        liveDetailViewpager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(1, 0);
                        manager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Maps the first visible row back to a tab, but only during user drags. Row 0 gives tab 0
        // and any other row n gives tab n+1, because tab 1 is the outline page; so row 1 gives tab
        // 2 and row 2 gives tab 3.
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
                    adapterNowPos = manager.findFirstVisibleItemPosition();
                    if (adapterNowPos == 0) {
                        liveDetailTablayout.setCurrentTab(adapterNowPos);
                    } else {
                        liveDetailTablayout.setCurrentTab(adapterNowPos + 1);
                    }
                }
            }
        };
        // The introduction list exists only after that fragment's view is created. If it is not
        // there yet, a lifecycle callback attaches the listener once the view appears and then
        // unregisters itself. The false flag limits the callback to fragments of this manager, not
        // their children.
        if (liveIntroductionFragment.courseDetailListView != null) {
            liveIntroductionFragment.courseDetailListView.addOnScrollListener(scrollListener);
        } else {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f == liveIntroductionFragment && liveIntroductionFragment.courseDetailListView != null) {
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        liveIntroductionFragment.courseDetailListView.addOnScrollListener(scrollListener);
                    }
                }
            }, false);
        }
    }

    /**
     * True until the first load that finds the course bought, so the jump to the outline tab
     * happens at most once per screen.
     */
    private boolean setOnce = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        if (message.what == 1104) {
            isBuy = true;
        }
    }

    @Override
    public void showDataError(String result) {
        // The logout text from resources means the session ended, and it gets a dialog. Any other
        // error text is shown as a toast.
        if (getResources().getString(R.string.logout).equals(result)) {
            showLogoutDialog();
        } else {
            showShortToast(result);
        }
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // Creates a new presenter on each call and keeps it in presenter.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void showBuyFeeResult() {
        showShortToast("报名成功");
        liveAdvisoryBuy.setVisibility(View.GONE);
        courseInviteBuy.setVisibility(View.GONE);
        livePay.setVisibility(View.GONE);
        tv_end.setVisibility(View.GONE);
        isBuy = true;
    }

    /**
     * Chapter for questions, held as a decimal string. It is "0" until the detail or a QaEvent
     * sets it, and liveQa refuses values below 1.
     */
    private String liveCatalogId = "0";
    private int liveTeacherId;
    /**
     * Only a QaEvent sets this flag, so questions stay refused until one arrives.
     */
    private boolean isLiveQa;

    /**
     * Seconds watched in the current session, counted by timeRunnable. Reset to 0 when a session
     * starts and after a stop event.
     */
    private int times;//时间

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity response) {
        // Only play states 1 (live) and 3 (finished) lead anywhere; other states, and state 3
        // without replay 1, open nothing. duration is updated only when the response has a play
        // record and otherwise keeps its previous value, while materialId is always replaced.
        int livePlayState = response.getEntity().getLivePlayState();
        String materialTypeKey = response.getEntity().getMaterialTypeKey();
        int replay = response.getEntity().getReplay();
        if (response.getEntity().getCoursePlayRecord() != null) {
            duration = response.getEntity().getCoursePlayRecord().getDuration();
        }
        materialId = response.getEntity().getMaterial().getId();
        String studentCode = response.getEntity().getMaterial().getStudentCode();
        //只在wifi情况下播放
        if (livePlayState == 1 || livePlayState == 3) {
            if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("您正在使用移动网络，是否继续观看？");
                dialog.setOnNegativeClickListener("取消", () -> {
                });
                dialog.setPositiveColor(R.color.main_color);
                dialog.setOnPositiveClickListener("继续观看", () -> {
                    // Same routing as the branch without a dialog further down, using the values
                    // captured from the response.
                    if (livePlayState == 3 && replay == 1) {
                        if ("VIDEO".equals(materialTypeKey)) {
                            String coursrName = response.getEntity().getCatalogName();
                            String downloadCode = response.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, coursrName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, downloadCode);
                            bundle.putBoolean("isLiveBack", true);
                            bundle.putInt("duration", duration);
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", response.getEntity().getId());
                            startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        } else if ("LIVE".equals(materialTypeKey)) {
                            String userName = PreferencesUtils.getString(LiveDetailNewV2Act.this, Constant.USER_NAME_KEY);
                            // Each run of digits in the viewer name becomes one '*', so
                            // "ab12cd345" gives "ab*cd*".
                            userName = userName.replaceAll("\\d+", "*");
                            //直播回放统计
                            String backCode = response.getEntity().getBackCode();
                            if (TextUtils.isEmpty(backCode)) {
                                Toast.makeText(context, "无回放数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Bundle bundle = new Bundle();
                            if (backCode.startsWith("http")) {
                                bundle.putString("WEB_URL", response.getEntity().getBackCode());
                                bundle.putString("title", response.getEntity().getCatalogName());
                                bundle.putInt("materialId", materialId);
                                bundle.putInt("packCourseId", courseId);
                                bundle.putInt("courseId", courseId);
                                bundle.putInt("catalogId", response.getEntity().getId());
                                startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                times = 0;
                                timeHandler.removeCallbacks(timeRunnable);
                                sendHandler.removeCallbacks(sendRunnable);
                                timeHandler.postDelayed(timeRunnable, 1000);
                                sendHandler.postDelayed(sendRunnable, sendInterval);
                            } else {
                                enterReplayRoom(response.getLiveAccount(), response.getEntity().getMaterial().getRoomId(),
                                        response.getEntity().getLiveId(), response.getEntity().getRecordid(),
                                        TextUtils.isEmpty(userName) ? "Android用户" : userName,
                                        response.getEntity().getMaterial().getStudentCode());
                            }
                        }
                    } else if (livePlayState == 1) {
                        //CC直播
                        if ("CC".equals(response.getEntity().getMaterial().getPlayType())) {
                            // A CC room needs the material's student code as the viewer token.
                            // Without it a toast is shown and no room opens.
                            if (TextUtils.isEmpty(studentCode)) {
                                showShortToast("暂无可播放内容");
                                return;
                            }
                            String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            enterLiveRoom(response.getEntity().getMaterial().getRoomId(),
                                    response.getEntity().getMaterial().getStudentCode(),
                                    !TextUtils.isEmpty(userName) ? userName : "Android用户", response.getLiveAccount()
                            );
                        } else {
                            // Any other play type opens a room of another provider with the
                            // parameters from tliveParams, after a permission request.
                            open3TRoom(response.getEntity().getTliveParams().getRoomId(),
                                    response.getEntity().getTliveParams().getUserId(),
                                    response.getEntity().getTliveParams().getExpiresIn(),
                                    response.getEntity().getTliveParams().getSafeKey(),
                                    response.getEntity().getTliveParams().getTimeStamp(), response.getEntity()
                            );
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "UsualDialog");
            } else {
                // For a replay, VIDEO material plays the back code in LocalVideoPlayActivity and
                // passes duration, the ids and the chapter of the response. LIVE material uses the
                // back code as described below.
                if (livePlayState == 3 && replay == 1) {
                    if ("VIDEO".equals(materialTypeKey)) {
                        String coursrName = response.getEntity().getCatalogName();
                        String downloadCode = response.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, coursrName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, downloadCode);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", duration);
                        bundle.putInt("materialId", materialId);
                        bundle.putInt("packCourseId", courseId);
                        bundle.putInt("courseId", courseId);
                        bundle.putInt("catalogId", response.getEntity().getId());
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);

                    } else if ("LIVE".equals(materialTypeKey)) {
                        // Only the replay viewer name is masked; the live room below gets the
                        // stored name unchanged. An empty name falls back to a fixed default.
                        String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        userName = userName.replaceAll("\\d+", "*");
                        //直播回放统计
                        String backCode = response.getEntity().getBackCode();
                        // An empty back code means there is no replay, so a toast is shown and
                        // nothing opens.
                        if (TextUtils.isEmpty(backCode)) {
                            Toast.makeText(context, "无回放数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // A back code that starts with http opens as a page in
                        // WebPlaybackActivity, and the watch timers start here because this path
                        // opens no replay room. Any other code is entered as a replay through
                        // enterReplayRoom.
                        if (backCode.startsWith("http")) {
                            bundle.putString("WEB_URL", response.getEntity().getBackCode());
                            bundle.putString("title", response.getEntity().getCatalogName());
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", response.getEntity().getId());
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);

                            // times is reset and both handlers are cleared before posting, so an
                            // earlier chain cannot keep running beside the new one and double the
                            // count.
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                        } else {
                            enterReplayRoom(response.getLiveAccount(), response.getEntity().getMaterial().getRoomId(),
                                    response.getEntity().getLiveId(), response.getEntity().getRecordid(),
                                    TextUtils.isEmpty(userName) ? "Android用户" : userName,
                                    response.getEntity().getMaterial().getStudentCode());
                        }
                    }
                } else if (livePlayState == 1) {
                    //CC直播
                    if ("CC".equals(response.getEntity().getMaterial().getPlayType())) {
                        if (TextUtils.isEmpty(studentCode)) {
                            showShortToast("暂无可播放内容");
                            return;
                        }

                        // The live account from the response becomes the CC user id and the
                        // student code becomes the viewer token.
                        String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        enterLiveRoom(response.getEntity().getMaterial().getRoomId(),
                                response.getEntity().getMaterial().getStudentCode(),
                                !TextUtils.isEmpty(userName) ? userName : "Android用户", response.getLiveAccount());


                    } else {
                        open3TRoom(response.getEntity().getTliveParams().getRoomId(),
                                response.getEntity().getTliveParams().getUserId(),
                                response.getEntity().getTliveParams().getExpiresIn(),
                                response.getEntity().getTliveParams().getSafeKey(),
                                response.getEntity().getTliveParams().getTimeStamp(), response.getEntity()
                        );
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent liveEvent) {
        switch (liveEvent.getStatus()) {
            case 1://start
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);

                Log.i(LIVE_TAG, "liveBackRoomWatch start");
                // Removing before adding keeps a single copy of intervalListener registered, even
                // if start arrives twice.
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                // A new item and record are inserted for this chapter and material before the
                // update engine starts calling intervalListener.
                StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId,
                        "LIVE", 1, materialId, 1);
                StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId,
                        "LIVE", 1, 1, 1);
                StudyRecordHelper.getHelper().startUpdateEngine();

                break;
            case 2://play
                // Resuming removes pending callbacks first, so a play event that arrives without a
                // preceding pause still runs a single tick chain.
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            case 3://pause
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 4://stop
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
                // A play record flow needs at least 30 seconds: a stop after 29 ticks saves none,
                // while 30 ticks saves one.
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf
                                    (catalogId),
                            String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf
                                    (courseId), String.valueOf(materialId), String.valueOf(times));
                    Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }

                // The study record is closed with state 2 and posted only when some time was
                // counted. times is then cleared for the next session.
                if (times > 0) {
                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                    StudyRecordHelper.getHelper().updateItem(times, 2);
                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                }

                times = 0;

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results close a session; other results are ignored here. Request code 100
        // comes from the CC live player, and 200 from the replay, web and local video players.
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf
                                (catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf
                                (courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }

            // Unlike the stop event, the live path closes and posts the record even when times is
            // 0.
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);

        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
            int videoPosition = 0;

            // With result data, the player's "time" extra is the position. Without data, the
            // record is closed with state 1 and posted, and the position stays 0.
            if (data != null) {
                videoPosition = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 1);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }

            // The player position takes priority over the tick count. A position of 45 with 12
            // ticks saves duration 12 and position 45; with no position, 30 or more ticks are
            // saved as both values.
            if (videoPosition >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf
                                (catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf
                                (courseId), String.valueOf(materialId), String.valueOf(videoPosition));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf
                                (catalogId),
                        String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf
                                (courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending runnable and message, so no tick or save runs after
        // the screen is gone.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);

        // Drops every interval listener and stops the engine, so intervalListener is not called
        // after the screen is destroyed.
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message message) {
        if ("StudyPlayRecord".equals(message.obj)) {
            int position = message.arg1;
            int user = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
            if (user >= 1 && courseId >= 1 && catalogId >= 1) {
                if (position >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf
                                    (catalogId), String.valueOf(times),
                            "LIVE", Constant.FINISH_YES, String.valueOf(courseId), String.valueOf
                                    (materialId), String.valueOf(position));
                    Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + position);
                }
            }
        }
    }

    /**
     * Both handlers are created with the activity on the main thread, so their runnables run there
     * even when posted from an SDK callback.
     */
    private Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds one second and schedules the next run in 1000 ms, so the chain keeps
            // counting until its callbacks are removed.
            times++;
            Log.i(LIVE_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };

    private Handler sendHandler = new Handler();
    /**
     * Delay in milliseconds between periodic saves, taken from Address.INTERVAL_SEND_RECORD.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // Saves the running count as both duration and position and then reschedules itself.
            // It does not apply the 30-second minimum used at stop.
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf
                            (catalogId),
                    String.valueOf(times), "LIVE", Constant.FINISH_YES, String.valueOf(courseId),
                    String.valueOf(materialId), String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        int userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
        presenter.getLiveDetailData(userId, courseId);
    }

    public void openAdvisory() {
        // With no contact value a toast is shown. With the "1" type the value opens as a page; any
        // other type dials it.
        if (!TextUtils.isEmpty(webUrl)) {
            if ("1".equals(isPhoneCall)) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            } else {
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + webUrl));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

    /**
     * Request codes that tell onActivityResult whether the live room or a replay-type player
     * returned.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;

    /**
     * Material of the last play code, written into every study record and play record flow.
     */
    private int materialId;

    /**
     * Logs into the CC live room with a room id, viewer token, viewer name and account id, and
     * shows a loading view until the login answers. setDWLiveLoginParams must come before
     * startLogin, since it supplies the listener and the login info.
     */
    private void enterLiveRoom(String roomId, String token, String userName, final String userId) {
        showLoadingView();

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(userName);
        loginInfo.setViewerToken(token);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + userId);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // On success the player opens for result with code 100, the watch counter restarts
                // from zero and a study record is inserted. The update engine starts on the UI
                // thread together with hiding the loading view.
                LiveDetailNewV2Act.this.runOnUiThread(() -> showContentView());

                startActivityForResult(new Intent(LiveDetailNewV2Act.this, LivePlayActivity.class), LIVE_REQUEST_CODE);

                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);

                Log.i(LIVE_TAG, "liveWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId,
                        "LIVE", 1, materialId, 1);
                StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId,
                        "LIVE", 1, 1, 1);
                runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });
            }

            @Override
            public void onException(DWLiveException e) {
                // A failed login only hides the loading view and logs the error. No player opens
                // and no timer starts.
                LiveDetailNewV2Act.this.runOnUiThread(() -> showContentView());
                Log.i(LIVE_TAG, "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    private void enterReplayRoom(String ccId, String roomId, String liveId, String recordId,
                                 final String userName, final String password) {
        // Logs into a CC replay. ccId is the live account from the play code and password is the
        // student code, used as the viewer token.
        showLoadingView();

        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(ccId);
        replayLoginInfo.setRoomId(roomId);
        replayLoginInfo.setLiveId(liveId);
        replayLoginInfo.setRecordId(recordId);
        replayLoginInfo.setViewerName(userName);
        replayLoginInfo.setViewerToken(password);

        Log.i("wtf", "ccId：" + ccId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + userName);

        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                // On failure the loading view is hidden and a toast is shown, both on the UI
                // thread.
                LiveDetailNewV2Act.this.runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "回放失败", Toast.LENGTH_SHORT).show();
                });
                Log.i(LIVE_TAG, "登录回放失败：" + e.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                // On success only the replay player opens, with duration in its bundle and code
                // 200. This method starts no timers; onLiveResult does that for replay events.
                LiveDetailNewV2Act.this.runOnUiThread(() -> showContentView());

                Bundle bundle = new Bundle();
                bundle.putInt("duration", duration);
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
            }
        }, replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Requests permissions before entering this room type; on denial a toast is shown, on grant the
     * large class of the lesson opens with the user's id and name in it.
     */
    private void open3TRoom(String channelId, String userId, String expiresIn, String safeKey, String timestamp, PlayCodeInfoEntity.EntityBean lesson) {
        /* 进入直播间前请求所需权限 */
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean for the four permissions together, and it is true only
        // when all four are granted. On grant, the safe key goes into GlobalParams and the
        // expiresIn argument is stored as the app id. ZegoLargeActivity then opens for the
        // channel, the lesson name and the teacher id.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        } else {
                            GlobalParams.getInstance().setUID(userId);
                            GlobalParams.getInstance().setNickName(PreferencesUtils.getString(context, Constant.USER_NAME_KEY));
                            GlobalParams.getInstance().setAppId(expiresIn);
                            GlobalParams.getInstance().setSafeKey(safeKey);
                            startActivity(ZegoLargeActivity.createIntent(context, ZegoLargeActivity.courseOf(channelId, lesson.getCatalogName(), String.valueOf(lesson.getMaterial().getTeacherId()))));
                        }
                    }
                });
    }


    private void liveQa() {
        // parseInt is used because liveCatalogId is only ever set from int values. A chapter below
        // 1, such as the initial "0", is refused.
        if (Integer.parseInt(liveCatalogId) < 1) {
            Toast.makeText(this, "只能向正在播放的章节问答专家提问", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isLiveQa) {
            Toast.makeText(this, "该章节不允许提问!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PutQuestionActivity.class);
        intent.putExtra(Constant.TEACHERID_KEY, liveTeacherId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("catalogId", liveCatalogId);
        startActivity(intent);
    }

    /**
     * The subscription is sticky, so the latest QaEvent posted before this screen subscribes is
     * still delivered. It overrides the chapter from the detail and is the only source of the
     * teacher id and the question flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQaEvent(QaEvent qaEvent) {
        liveCatalogId = String.valueOf(qaEvent.getLiveCatalogId());
        liveTeacherId = qaEvent.getLiveTeacherId();
        isLiveQa = qaEvent.isLiveQa();
    }

    /**
     * Called by the update engine while a session runs, and writes the current count with state 1.
     * The stop paths for the live player and for stop events write state 2.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 1);
        }
    };

    /**
     * Last play position from the play code's record. It is passed to the local video and replay
     * players and kept when a response has no record.
     */
    private int duration;//直播回放 时长
}
