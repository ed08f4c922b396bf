/*
 * Shows one live course's detail screen. The presenter loads the course, and the result fills the
 * header, the four tab fragments, the join button, the purchase state and the share data. Tapping
 * the join button asks the presenter for play codes; the reply opens a replay player, a CC live
 * room or a 3T room, depending on play state and material type. Fields set in showDataSuccess are
 * read later by click handlers and fragment callbacks, so those handlers act on the most recent
 * load. A main-thread Handler counts seconds while the replay player is open, and EventBus
 * messages can update purchase state.
 */
package com.quaretor.gold.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.FeedBackActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.activity.WebBrowserActivity;
import com.quaretor.gold.adapter.CourseDetailViewPagerAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.LiveCourseDetailContract;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.fragment.CourseDetailFeedbackFragment;
import com.quaretor.gold.fragment.LiveInteractiveFragment;
import com.quaretor.gold.presenter.LiveCourseDetailPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.widget.BottomDialog;
import com.quaretor.gold.widget.OffLineCoursePop;
import com.quaretor.gold.widget.UsualDialog;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works as the View side of LiveCourseDetailContract: it starts requests on the presenter, and the
 * presenter calls back through showDataSuccess, showDataError, showBuyFeeResult and
 * onPlayCodeSuccess.
 */
public class LiveDetailNewAct extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {

    /**
     * Read in initData from the "courseId" intent extra and defaults to 0 when the extra is
     * absent; it is passed to every presenter request and order bundle.
     */
    public int courseId;
    /**
     * Stays 0 until a load brings a live catalog entry, and feedback() refuses to run while it is
     * below 1.
     */
    public int catalogId = 0;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_liveTime)
    TextView tvLiveTime;
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;
    /**
     * Set from each detail load, and also set to true by showBuyFeeResult or a 1104 EventBus
     * message; the join button and feedback check it.
     */
    boolean isBuy = false; // 是否购买
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_buyCount)
    TextView tvBuyCount;
    @BindView(R.id.titleName)
    TextView titleHead;
    @BindView(R.id.courseDetail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.courseDetail_viewpager)
    ViewPager courseDetailViewpager;
    public LiveCourseDetailPresenter presenter;
    private LiveDetailNewDescFrg descFrg;
    private LiveDetailNewCatalogFrg catalogFrg;
    private CourseDetailFeedbackFragment feedbackFrg;
    private LiveInteractiveFragment liveInteractiveFragment;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * Formats with the "ss" pattern, so only the seconds-of-minute part of a millisecond value
     * would appear.
     */
    SimpleDateFormat format = new SimpleDateFormat("ss");

    private String webUrl;
    private String isPhoneCall;
    /**
     * Holds the fragments in the same order as titleNameList, because the pager adapter pairs them
     * by index.
     */
    private List fmList;
    private List titleNameList;
    /**
     * Guards setFragment so the tabs and fragments are built only on the first successful load.
     */
    private boolean isInit;
    private int materialId;
    private double realPrice;
    private  long startTime;
    private long endTime;
    private int duration;
    /**
     * Holds the live catalog id as text for getVideoPlayCode; it keeps its previous value when a
     * load has no live catalog.
     */
    private String liveCatalogId = "";
    /**
     * The two request codes let onActivityResult tell a live-room return (100) from a
     * replay-player return (200).
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,
                Color.parseColor("#0084F0"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the stored user id on every resume means a user who just came back from
        // LoginActivity is treated as logged in without reloading the screen.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content);
    }

    @Override
    protected void reloadActivity() {

    }

    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }
    /**
     * The join button first requires a login, then a purchase; only then does it request play
     * codes, whose reply arrives in onPlayCodeSuccess.
     */
    @OnClick({ R.id.back,  R.id.tv_joinBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_joinBtn://操作按钮
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    if (isBuy) {
                        // The course id goes as both the first and third argument, with the live
                        // catalog id and "0" in between; if no live catalog was loaded,
                        // liveCatalogId is whatever the last load set.
                        presenter.getVideoPlayCode(String.valueOf(courseId), liveCatalogId,String.valueOf(courseId),"0");
                    } else {
                        showShortToast("请先报名购买");
                    }
                }
                break;
        }
    }
    /**
     * Needs descFrg to exist, so it can only run after the first successful load has built the
     * tabs.
     */
    public void applyCourse() {
        // Whether the course is off sale is judged from the price text that showDataSuccess writes
        // into the description fragment when status is 5.
        if(this.descFrg.tvApplyPrice.getText().toString().equals("课程已停售")) {
            Toast.makeText(this.context, "课程已停售", Toast.LENGTH_SHORT).show();
        } else {
            // The SKU id joins the course id, the ORDER_COURSE constant and "1" with dashes; for
            // course 42 it reads "42-" + ORDER_COURSE + "-1".
            String orderSkuId = this.courseId + "-" + Constant.ORDER_COURSE + "-" + "1";
            // Only a price of exactly 0.0 takes the free-order path; any other price opens
            // SubmitOrderActivity with VIDEO type and zero counts.
            if(this.realPrice == 0.0D) {
                this.mPresenter.createFreeOrder("FREE", orderSkuId, "APP");
            } else {
                this.startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, Integer.valueOf(this.courseId)).putData(Constant.COURSE_TYPE_KEY, "VIDEO").putData(Constant.COURSE_NUM, Integer.valueOf(0)).putData(Constant.USE_NUM, Integer.valueOf(0)).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
            }

        }

    }

    /**
     * The checks run in a fixed order: a chapter must be chosen, then the course must be bought,
     * then the user must be logged in. Each failed check stops the method before FeedBackActivity
     * opens.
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
     * Does nothing until a load has built courseDetailToOtherMessage; its description may still be
     * null when the course has no summary.
     */
    public void share() {
        if (courseDetailToOtherMessage != null) {
            new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                    courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl)
                    .show(this, 0);
        }
    }

    /**
     * The presenter is attached before the load request so the reply can reach this view. The user
     * id is read as an int and turned into text, then parsed back before being passed on.
     */
    @Override
    protected void initData() {
        this.courseId = this.getIntent().getIntExtra("courseId", 0);
        this.presenter.attachView(this, this);
        if (this.mContext != null) {
            String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
            this.presenter.getLiveDetailData(Integer.parseInt(userId), this.courseId);
        }
        RecordStudyTools.getInstance().savePageCount("3");
    }
    /**
     * Every fragment gets the same bundle, holding the course id, the catalog id, the live flag,
     * the caller name and the whole entity. Because the tabs are built only once, a later reload
     * from onRestart does not update these arguments.
     */
    private void setFragment(LiveCourseDetailEntity liveCourseDetailEntity) {
        if (!this.isInit) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, this.courseId);
            bundle.putInt(Constant.CATALOG_ID, this.catalogId);
            bundle.putBoolean("isLive", true);
            bundle.putString("from", "LiveDetailNewAct");
            bundle.putSerializable("liveDetail", liveCourseDetailEntity);
            this.initTablayout(bundle);
        }

        this.isInit = true;
    }
    @Override
    public void showDataSuccess(LiveCourseDetailEntity data) {
        // Any exception while checking the nested status and buy fields is only printed, so a
        // partial entity still goes on to fill the rest of the screen.
        try{
            //课程已停售，弹出二维码页面
            if (data.getEntity().getStatus() == 2 && data.getEntity().getCourseBuyStatus().isBuy() == false){
                final OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
                offLineCoursePop.showPopupWindow();
                //二维码弹出框点击关闭事件
                offLineCoursePop.setOnFinishClickListener(() -> finish());
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        // Must run before the descFrg accesses below, because on the first load descFrg is created
        // inside setFragment.
        setFragment(data);
        titleHead.setText(data.getEntity().getCourseName());
        Glide.with(this)
                .load(data.getEntity().getImageMap().getMobileUrlMap().getLarge())
                .into(liveDetailImage);
        //讲师信息
        if(data.getEntity().getTeacherList()!= null){
            // Teacher names are joined with commas, so teachers A and B give "主讲：A,B"; a comma is
            // added only once the builder already holds text.
            StringBuilder builder = new StringBuilder();
            for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean : data.getEntity().getTeacherList()) {
                if (TextUtils.isEmpty(builder)){
                    builder.append(teacherListBean.getTeacherName());
                }else {
                    builder.append(",");
                    builder.append(teacherListBean.getTeacherName());
                }
            }
            tvTeacher.setText("主讲：" + builder.toString());
        }
        //课程价格
        if (descFrg.tvApplyPrice != null) {
            descFrg.tvApplyPrice.setText("" + data.getEntity().getRealPrice());
        }
        //如果是已经下架则按钮隐藏
        if(data.getEntity().getStatus() == 5 && descFrg.tvApplyPrice != null){
            descFrg.tvApplyPrice.setText("课程已停售");
            descFrg.tvRMBIcon.setVisibility(View.GONE);
            descFrg.tvApplyNow.setVisibility(View.GONE);
        }

        // Java evaluates the plus signs from left to right, so when both counts are numbers they
        // are added before the text is appended: 100 and 23 give "123人加入".
        tvBuyCount.setText(data.getEntity().getInitBuyNum() + data.getEntity().getCourseProfile().getBuyCount() + "人加入");
        //直播时间和名字
        if (data.getEntity().getLiveCourseCatalog() == null){
            titleName.setText("暂无直播");
            tvLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.live_over);
            tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {

            // The same catalog id is kept as text for play-code requests and as an int for
            // feedback.
            liveCatalogId = data.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = data.getEntity().getLiveCourseCatalog().getId();
            String lessonBeginTime = data.getEntity().getLiveCourseCatalog().getLessonStartTime();
            String lessonEndTime = data.getEntity().getLiveCourseCatalog().getLessonEndTime();
            // Both times must look like "yyyy-MM-dd HH:mm:ss", since the splits index pieces [1]
            // and [2] directly. The label comes out as "MM月dd日-MM月dd日  HH:mm-HH:mm" with the
            // seconds dropped. If either time is empty, the previous label stays.
            if (!TextUtils.isEmpty(lessonBeginTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String lessonBeginTimeS[] = lessonBeginTime.split(" ");
                String lessonEndTimeS[] = lessonEndTime.split(" ");
                String lessonBeginDay[] = lessonBeginTimeS[0].split("-");
                String lessonEndDay[] = lessonEndTimeS[0].split("-");
                String lessonBeginTimeD[] = lessonBeginTimeS[1].split(":");
                String lessonEndTimeD[] = lessonEndTimeS[1].split(":");
                String resultTime = lessonBeginDay[1] + "月" + lessonBeginDay[2] + "日" + "-" +
                        lessonEndDay[1] + "月" + lessonEndDay[2] + "日" + "  " +
                        lessonBeginTimeD[0] + ":" + lessonBeginTimeD[1] + "-"
                        + lessonEndTimeD[0] + ":" + lessonEndTimeD[1];

                tvLiveTime.setText(resultTime);
            }
            titleName.setText(data.getEntity().getLiveCourseCatalog().getCatalogName() );

            // State 1 is live, 2 is not started and 3 is ended. State 3 shows "watch replay" only
            // when replay is 1. Other values leave the button as it was.
            int livePlayState = data.getEntity().getLiveCourseCatalog().getLivePlayState();
            //操作按钮
            if(livePlayState == 1){
                //正在直播
                tvJoinBtn.setText("正在直播");
            } else if (livePlayState == 2) {
                // 未开始
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
            } else if (livePlayState == 3) {
                //直播结束
                if (data.getEntity().getLiveCourseCatalog().getReplay() == 1){
                    // replay = 1 ，可回播
                    tvJoinBtn.setText("看回放");
                    tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else {
                    tvJoinBtn.setText("已结束");
                    tvJoinBtn.setBackgroundResource(R.drawable.live_over);
                    tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }

        }
        // These reads are outside the try block, so a missing buy status or customer URL throws
        // here.
        isBuy = data.getEntity().getCourseBuyStatus().isBuy();
        webUrl = data.getCustomerUrl().getContext();  //咨询链接或电话
        // The type value decides in openAdvisory whether webUrl is opened as a web page ("1") or
        // dialed as a phone number.
        isPhoneCall = data.getCustomerUrl().getType();
        descFrg.isBuy(isBuy);
        realPrice = data.getEntity().getRealPrice(); //获取价格

        //分享
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = data.getShareUrl();
        courseDetailToOtherMessage.courseName = data.getEntity().getCourseName();
        if (!TextUtils.isEmpty(data.getEntity().getSummary())){
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(data.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = data.getEntity().getImageMap().getMobileUrlMap().getLarge();
    }

    private void initTablayout(Bundle bundle) {
        // The LiveDetailTopTab array must hold at least four titles; they label, in order, the
        // description, catalog, feedback and live interaction tabs.
        String[] tabliout = getResources().getStringArray(R.array.LiveDetailTopTab);
        titleNameList = new ArrayList();
        this.titleNameList.add(tabliout[0]);
        this.titleNameList.add(tabliout[1]);
        this.titleNameList.add(tabliout[2]);
        this.titleNameList.add(tabliout[3]);

        this.fmList = new ArrayList();
        this.descFrg = new LiveDetailNewDescFrg();
        this.catalogFrg = new LiveDetailNewCatalogFrg();
        this.feedbackFrg = new CourseDetailFeedbackFragment();
        //直播互动
        this.liveInteractiveFragment = new LiveInteractiveFragment();

        this.descFrg.setArguments(bundle);
        this.catalogFrg.setArguments(bundle);
        this.feedbackFrg.setArguments(bundle);
        //直播互动
        this.liveInteractiveFragment.setArguments(bundle);

        this.fmList.add(this.descFrg);
        this.fmList.add(this.catalogFrg);
        this.fmList.add(this.feedbackFrg);
        //直播互动
        this.fmList.add(this.liveInteractiveFragment);

        // The adapter pairs fmList and titleNameList by position, and the tab layout takes its
        // tabs from the pager.
        CourseDetailViewPagerAdapter vpAdapter = new CourseDetailViewPagerAdapter(this.getSupportFragmentManager(), this.fmList, this.titleNameList);
        this.courseDetailViewpager.setAdapter(vpAdapter);
        this.courseDetailTablayout.setViewPager(this.courseDetailViewpager);
    }

    /**
     * Message code 1104 marks the course as bought in both this activity and the description
     * fragment without reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message m) {
        if (m.what == 1104) {
            descFrg.isBuy(true);
            isBuy = true;
        }
    }
    @Override
    public void showDataError(String error) {
        // An error text equal to the logout string resource shows the logout dialog; any other
        // error is shown as a toast.
        if (getResources().getString(R.string.logout).equals(error)) {
            showLogoutDialog();
        } else {
            showShortToast(error);
        }
    }

    /**
     * Creating the presenter also stores it in the presenter field, which initData, onViewClicked
     * and onRestart use.
     */
    @Override
    public LiveCourseDetailPresenter getPresenter() {
        return presenter = new LiveCourseDetailPresenter(this);
    }

    /**
     * Updates purchase state locally after a successful free signup, the same way as the 1104
     * message.
     */
    @Override
    public void showBuyFeeResult() {
        showShortToast("报名成功");
        descFrg.isBuy(true);
        isBuy = true;
    }

    /**
     * Only play states 1 (live) and 3 (ended) act; any other state does nothing. On a mobile
     * network with the Wi-Fi-only preference on, the same branching runs inside the dialog's
     * continue button, and otherwise it runs at once.
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {

        int livePlayState = entity.getEntity().getLivePlayState(); //直播课节状态
        String materialTypeKey = entity.getEntity().getMaterialTypeKey();//直播类型
        int replay = entity.getEntity().getReplay();
        // materialId and duration are kept in fields; when there is no play record, duration keeps
        // its previous value and is passed to the replay player.
        materialId = entity.getEntity().getMaterial().getId();
        if (entity.getEntity().getCoursePlayRecord() != null) {
            duration = entity.getEntity().getCoursePlayRecord().getDuration();
        }

        String liveAccount = entity.getLiveAccount();
        String roomId = entity.getEntity().getMaterial().getRoomId();
        String liveId = entity.getEntity().getLiveId();
        String recordId = entity.getEntity().getRecordid();
        String password = entity.getEntity().getMaterial().getStudentCode();
        String playType = entity.getEntity().getMaterial().getPlayType();

        if (livePlayState == 1 || livePlayState == 3) {
            //判断网络状态
            if (NetWorkUtils.isMobileByType(this)
                    && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                final UsualDialog alertDialog = new UsualDialog();
                alertDialog.setMessage("您正在使用移动网络，是否继续观看？");
                // Cancel does nothing, so the dialog simply closes.
                alertDialog.setOnNegativeClickListener("取消", () -> {

                });
                alertDialog.setPositiveColor(R.color.main_color);
                alertDialog.setOnPositiveClickListener("继续观看", () -> {
                    // A replay needs state 3 and replay 1; a VIDEO material opens the local
                    // player, and a LIVE material enters the replay room.
                    if (livePlayState == 3 && replay == 1) {
                        //跳转直播回放
                        if ("VIDEO".equals(materialTypeKey)) {
                            //直播回放
                            String resultCodeForReplay = entity.getEntity().getCatalogName();
                            String user_name_key = entity.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, resultCodeForReplay);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, user_name_key);
                            bundle.putBoolean("isLiveBack", true);
                            bundle.putInt("duration", duration); //课节播放时长
                            // Starting the player with LIVE_BACK_REQUEST_CODE lets
                            // onActivityResult stop the second counter that is reset and started
                            // just after.
                            startActivityForResult(LocalVideoPlayActivity.class,bundle,LIVE_BACK_REQUEST_CODE);

                            liveTime = 0;
                            liveHandler.postDelayed(liveRunnable, 1000);
                        } else if ("LIVE".equals(materialTypeKey)) {
                            //三涛直播回放
                            String mUserName;
                            String userName_3T = PreferencesUtils.getString(this,Constant.USER_NAME_KEY);
                            // Each run of digits in the stored user name becomes one "*", so
                            // "abc123de45" becomes "abc*de*"; an empty result falls back to
                            // "Android用户".
                            userName_3T = userName_3T.replaceAll("\\d+", "*");
                            if (!TextUtils.isEmpty(userName_3T)){
                                mUserName = userName_3T;
                            } else {
                                mUserName = "Android用户";
                            }
                            enterReplayRoom(liveAccount,roomId,liveId,recordId,mUserName,password);

                        }
                    } else if (livePlayState == 1) {
                        // The CC route needs the material's student code and stops with a "nothing
                        // to play" toast when it is empty.
                        if ("CC".equals(playType)) {
                            //cc直播
                            if (TextUtils.isEmpty(password)) {
                                showShortToast("暂无可播放内容");
                                return;
                            }
                            String user_name_key = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            if (TextUtils.isEmpty(user_name_key)) {
                                user_name_key = "Android用户";
                            }
                            enterLiveRoom(entity.getEntity().getMaterial().getRoomId(), entity.getEntity().getMaterial().getStudentCode(),
                                    user_name_key, entity.getLiveAccount());
                        } else {
                            //三涛直播
                            String mRoomId = entity.getEntity().getTliveParams().getRoomId(); //直播房间号
                            String mUserId = entity.getEntity().getTliveParams().getUserId(); //用户id
                            String mExpiresIn = entity.getEntity().getTliveParams().getExpiresIn(); //参数有效时间
                            String mSafeKey = entity.getEntity().getTliveParams().getSafeKey(); //hash验证串
                            String mTimeStamp = entity.getEntity().getTliveParams().getTimeStamp(); //直播间hash验证生成的时间点
                            open3TRoom(mRoomId,mUserId,mExpiresIn,mSafeKey,mTimeStamp);

                        }

                    }
                });
                alertDialog.show(getSupportFragmentManager(), "UsualDialog");

            } else {
                // Same branching as the dialog's continue action, run at once because no
                // mobile-network prompt is needed.
                if (livePlayState == 3 && replay == 1) {
                    //跳转直播回放
                    if ("VIDEO".equals(materialTypeKey)) {
                        //直播回放
                        String resultCodeForReplay = entity.getEntity().getCatalogName();
                        String user_name_key = entity.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, resultCodeForReplay);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, user_name_key);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", duration); //课节播放时长
                        // Here too the second counter restarts from 0 and runs until
                        // onActivityResult or onDestroy removes it.
                        startActivityForResult(LocalVideoPlayActivity.class,bundle,LIVE_BACK_REQUEST_CODE);

                        liveTime = 0;
                        Log.i("wtf", "liveTime：start");
                        liveHandler.postDelayed(liveRunnable, 1000);

                    } else if ("LIVE".equals(materialTypeKey)) {
                        //三涛直播回放
                        String mUserName;
                        String userName_3T = PreferencesUtils.getString(this,Constant.USER_NAME_KEY);
                        userName_3T = userName_3T.replaceAll("\\d+", "*");
                        if (!TextUtils.isEmpty(userName_3T)){
                            mUserName = userName_3T;
                        } else {
                            mUserName = "Android用户";
                        }
                        enterReplayRoom(liveAccount,roomId,liveId,recordId,mUserName,password);

                    }
                } else if (livePlayState == 1) {
                    // As in the dialog path, an empty student code stops the CC route, and an
                    // empty stored user name falls back to "Android用户".
                    if ("CC".equals(playType)) {
                        //cc直播
                        if (TextUtils.isEmpty(password)) {
                            showShortToast("暂无可播放内容");
                            return;
                        }
                        String user_name_key = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        if (TextUtils.isEmpty(user_name_key)) {
                            user_name_key = "Android用户";
                        }
                        enterLiveRoom(entity.getEntity().getMaterial().getRoomId(), entity.getEntity().getMaterial().getStudentCode(),
                                user_name_key, entity.getLiveAccount());
                    } else {
                        //三涛直播
                        String mRoomId = entity.getEntity().getTliveParams().getRoomId(); //直播房间号
                        String mUserId = entity.getEntity().getTliveParams().getUserId(); //用户id
                        String mExpiresIn = entity.getEntity().getTliveParams().getExpiresIn(); //参数有效时间
                        String mSafeKey = entity.getEntity().getTliveParams().getSafeKey(); //hash验证串
                        String mTimeStamp = entity.getEntity().getTliveParams().getTimeStamp(); //直播间hash验证生成的时间点
                        open3TRoom(mRoomId,mUserId,mExpiresIn,mSafeKey,mTimeStamp);

                    }

                }
            }
        }
    }

    /*更新课节播放进度*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message m) {
        // Reacts only to messages whose obj equals "StudyPlayRecord", with the played seconds in
        // arg1.
        if ("StudyPlayRecord".equals(m.obj)) {
            int duration = m.arg1; //获取课节播放的时间
            int user = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
            //只有有效值才进行处理
            if (user >= 1 && courseId >= 1 && catalogId >= 1 && duration >= 30) {
            Log.i("qqqqqqqq", "updateRecordDuration:直播退出调用学习和播放记录接口" + duration);
            }
        }
    }

    @Override
    protected void onPause() {
        // Records when the screen went to the background, for the elapsed-time calculation in
        // onRestart.
        super.onPause();
        startTime = new Date().getTime();
    }

    /*
     * Activity 被重新加载
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the details whenever the activity comes back from being stopped, so purchase
        // state and play state reflect changes made on other screens.
        presenter.getLiveDetailData(PreferencesUtils.getInt(mContext,Constant.USERIDKEY), courseId);

        endTime = new Date().getTime();
        // The elapsed time is in milliseconds, from the onPause timestamp to now.
        long spacetime = endTime - startTime;
        format.format(spacetime);
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity, and
     * liveRunnable runs there.
     */
    private Handler liveHandler = new Handler();
    private int liveTime;

    /**
     * Adds one to liveTime and reposts itself one second later, so after about n seconds liveTime
     * is n; it keeps running until its callbacks are removed.
     */
    Runnable liveRunnable = new Runnable() {
        @Override
        public void run() {
            liveTime++;
            Log.i("wtf", "liveTime：run - " + liveTime);
            liveHandler.postDelayed(this, 1000);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //cc直播返回
        if (resultCode == Activity.RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);

        } else if (resultCode == Activity.RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);
            if (data != null){
                data.getIntExtra("time",0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so the second counter cannot
        // outlive the activity.
        liveHandler.removeCallbacksAndMessages(null);
    }

    private void enterLiveRoom(String roomId, String userId, String userName, String liveId) {
        showLoadingView();
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
    }

    private void enterReplayRoom(String ccId,String roomId,String liveId,String recordId,String userName,String password){
        showLoadingView();
        Log.i("wtf","ccId："+ ccId);
        Log.i("wtf","roomId："+ roomId);
        Log.i("wtf","liveId："+ liveId);
        Log.i("wtf","recordId："+ recordId);
        Log.i("wtf","userName："+ userName);
    }

    /**
     * With no consult link, shows a "no consultation yet" toast. Type "1" opens the link in
     * WebBrowserActivity; any other type dials the value as a phone number, with a NEW_TASK flag
     * on the intent.
     */
    public void openAdvisory() {
        if (!TextUtils.isEmpty(webUrl)) {
            if ("1".equals(isPhoneCall)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", webUrl);
                bundle.putString("title", "在线咨询");
                startActivity(WebBrowserActivity.class, bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

    private void open3TRoom(String roomId,
                            String userId,
                            String expiresIn,
                            String safeKey,
                            String timeStamp) {
        // Asks at once for storage, camera, microphone and phone-state permissions. RxPermissions
        // sends a single true only when all four are granted, and a toast explains when any is
        // refused.
        RxPermissions rxPermissions = new RxPermissions(LiveDetailNewAct.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
