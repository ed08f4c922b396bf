/*
 * Shows the detail page of a live course and lets the user buy it, consult, share, leave feedback
 * or join the live session. initData, and later onRestart, ask the presenter for course data.
 * showDataSuccess fills the header, price area, session button and tab pages, and caches status,
 * isBuy, isFull, the catalog ids and the consult target, which the click handlers then read. The
 * join button asks the presenter for a play code; onPlayCodeSuccess answers by opening a replay
 * player or replay page, or a permission request for a running session, and replay starts a
 * one-second counter on liveHandler that onActivityResult and onDestroy stop. EventBus messages
 * mark the course bought or report a play duration.
 */
package com.quaretor.gold.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AdvisoryActivity;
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
import com.quaretor.gold.presenter.LiveCourseDetailPresenter;
import com.quaretor.gold.util.AppBarStateChangeListener;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.NetWorkUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RecordStudyTools;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.BottomDialog;
import com.quaretor.gold.widget.OffLineCoursePop;
import com.quaretor.gold.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播课详情页面
 */
public class ClassroomLiveDetailActivity extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {

    @BindView(R.id.back)
    Toolbar back;//返回
    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.title_head)
    TextView titleHead;
    @BindView(R.id.title_course_name)
    TextView titleCourseName;
    @BindView(R.id.tv_studentCount)
    TextView tvStudentCount;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;//老师
    @BindView(R.id.tv_buyCount)
    TextView tvBuyCount;//助教
    @BindView(R.id.tv_liveTime)
    TextView tvLiveTime;
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;
    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.class_price_tv)
    TextView classPriceTv;//课程价格
    @BindView(R.id.class_RMB_tv)
    TextView classRMBTv;//人民币符号

    @BindView(R.id.class_go_buy_layout)
    TextView classBuyNowTv;//立即购买按钮

    @BindView(R.id.class_buy_layout)
    RadioGroup classBuyLayout;//已经购买

    @BindView(R.id.class_unbuy_layout)
    LinearLayout classUnbuyLayout;//未购买

    @BindView(R.id.course_detail_tablayout)
    SlidingTabLayout courseDetailTablayout; //TabLayout
    @BindView(R.id.course_detail_viewpager)
    ViewPager courseDetailViewpager;//ViewPager
    @BindView(R.id.classroom_appBarLayout)
    AppBarLayout classroomAppBarLayout;

    /**
     * Assigned only in getPresenter; initData, onRestart and the join button call through it, so
     * it is null until getPresenter has run.
     */
    public LiveCourseDetailPresenter presenter;
    /**
     * Read from the "courseId" intent extra in initData and 0 when that extra is absent; it fills
     * both the course argument and the last id argument of the play-code request.
     */
    public int courseId;
    /**
     * Taken from the current live catalog in showDataSuccess; while it stays 0, feedback refuses
     * to open and updateRecordDuration ignores messages.
     */
    public int catalogId = 0;
    private List fmList;

    private List titleNameList;
    //详情fragment
    private ClassroomLiveDetailFragment descFrg;
    //目录fragment
    private ClassroomLiveCatalogFragment catalogFrg;
    //评论fragment
    private ClassroomLiveFeedbackFragment feedbackFrg;
    /**
     * Keeps setFragment from rebuilding the tabs, so the fragments receive the arguments of the
     * first detail response only and later reloads from onRestart update only the header views.
     */
    private boolean isInit; // 是否已初始化fragment
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    /**
     * Starts false, is overwritten from the server on every detail response and is forced true by
     * showBuyFeeResult or an EventBus message with what 1104; it gates the join button and
     * feedback.
     */
    boolean isBuy = false; // 记录是否购买过
    /**
     * Formats only the seconds field, so a 75000 ms gap becomes "15", not "75".
     */
    SimpleDateFormat format = new SimpleDateFormat("ss");
    private long startTime;
    private long endTime;
    /**
     * Values 4 and 5 block buying and replace the price text; 2 and 3 show the offline popup when
     * the course is not bought.
     */
    private int status;//4已售罄 5已停售
    /**
     * String form of the catalog id that is sent as the second play-code argument; it stays empty
     * until a response contains a live catalog.
     */
    private String liveCatalogId = "";

    /**
     * Resume position that is passed as the "duration" extra to the replay player; it keeps its
     * earlier value when a play-code response has no play record.
     */
    private int duration; // 播放时长
    private String isPhoneCall; // 咨询方式类型，"1"为在线咨询
    /**
     * Holds a web address when isPhoneCall is "1" and a number to dial otherwise; openAdvisory
     * reads both fields together.
     */
    private String webUrl; // 咨询地址或咨询电话
    private String phoneNumber;
    /**
     * Set true when the stock text is empty or zero; nothing in this page sets it back to false.
     */
    private boolean isFull;  // 是否已满
    /**
     * An exact value of 0 sends applyCourse down the free-order path instead of the order page.
     */
    private double realPrice; // 课程价格
    private int materialId;
    /**
     * Request codes that let onActivityResult tell a live result from a replay result.
     */
    private int LIVE_REQUEST_CODE = 100; // 直播请求code
    private int LIVE_BACK_REQUEST_CODE = 200; // 直播回放请求code
    /**
     * Created with the thread that builds the activity, so liveRunnable runs on that thread's
     * looper once per second.
     */
    private Handler liveHandler = new Handler();
    /**
     * Seconds counted since the last replay was opened; it is reset to 0 before each count starts.
     */
    private int liveTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the header image show under the status bar; initView then pushes the toolbar down
        // by the status bar height.
        setStatusBarFullTransparent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a login finished in LoginActivity is seen by the join
        // and feedback checks.
        localUserId = PreferencesUtils.getInt(ClassroomLiveDetailActivity.this, Constant.USERIDKEY);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_live_detail_layout;
    }

    @Override
    protected void reloadActivity() {
    }

    public void login() {
        ClassroomLiveDetailActivity.this.startActivity(LoginActivity.class, bundleHere);
    }

    /**
     * One handler for every bound button; the two consult buttons share one branch because the
     * bought and not-bought layouts each have their own copy.
     */
    @OnClick({R.id.back, R.id.class_buy_consult, R.id.class_unbuy_consult, R.id.class_feedback, R.id.class_buy_share, R.id.tv_joinBtn, R.id.class_go_buy_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.class_buy_consult:
            case R.id.class_unbuy_consult:
                openAdvisory();
                break;

            case R.id.class_buy_share:
                share();
                break;

            case R.id.class_feedback:
                feedback();
                break;

            case R.id.class_go_buy_layout:

                // Checks run in this order: sold out, stopped, full, then login, so a guest on a
                // sold-out course gets the toast and not the login page.
                if(status == 4){
                    ToastUtil.show("课程已售罄", Toast.LENGTH_SHORT);
                    return;
                }

                if(status == 5){
                    ToastUtil.show("课程已停售", Toast.LENGTH_SHORT);
                    return;
                }

                if (isFull) {
                    ToastUtil.show("名额已满，请关注其它", Toast.LENGTH_SHORT);
                    return;
                }

                if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra(Constant.TO_LOGIN_TYPE, 2);// 判断登录页面需要调转到哪个页面
                    startActivity(intent);
                } else {
                    applyCourse();
                }
                break;
            case R.id.tv_joinBtn:
                // Login is tested here against USERDEFAULTID, while the buy button tests for an id
                // below 1.
                if(localUserId == Constant.USERDEFAULTID){
                    startActivity(LoginActivity.class,bundleHere);
                }else {
                    if(!isBuy){
                        showShortToast("请先报名购买");
                        return;
                    }
                    // Course id and catalog id come from the last detail response; the answer
                    // arrives in onPlayCodeSuccess or through the presenter's error path.
                    presenter.getVideoPlayCode(""+courseId, liveCatalogId, "" + courseId, "0");
                }
                break;
        }
    }

    @Override
    public void applyResult() {
    }

    /**
     * Free courses are ordered straight through the presenter, with showBuyFeeResult as the
     * success callback; paid courses go to the order page instead.
     */
    public void applyCourse() {
        //调下单接口
        StringBuilder serialNum = new StringBuilder();
        // For courseId 37 the serial reads "37-", then Constant.ORDER_COURSE, then "-1".
        serialNum.append(courseId + "").append("-").append(Constant.ORDER_COURSE).append("-").append("1");
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", serialNum.toString(), "APP");
        } else {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                    .putData(Constant.COURSEID, courseId)
                    .putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                    .putData(Constant.COURSE_NUM, 0)
                    .putData(Constant.USE_NUM, 0)
                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                    .end());
        }
    }

    public void feedback() {
        // Rejects the request when no catalog has arrived and when the course is not bought, and
        // only then checks login; the catalog test comes first, so a not-bought course with no
        // catalog shows the chapter message.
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
        } else {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            startActivity(intent);
        }
    }

    //分享
    public void share() {
        // Does nothing until a detail response has built the share message.
        if (courseDetailToOtherMessage != null) {
            BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl
                    , courseDetailToOtherMessage.courseName
                    , courseDetailToOtherMessage.courseDes
                    , courseDetailToOtherMessage.courseImageUrl);
            bottomDialog.show(ClassroomLiveDetailActivity.this, 0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The cast holds only while the toolbar sits directly inside a CollapsingToolbarLayout in
        // the layout; any other parent throws ClassCastException.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) back.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        back.setLayoutParams(layoutParams);

        // Shows the small toolbar title only when the bar is fully collapsed, because the large
        // header title is visible in every other state.
        classroomAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    titleCourseName.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleCourseName.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    titleCourseName.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        presenter.attachView(this, ClassroomLiveDetailActivity.this);
        // Converting the id to a String and parsing it back returns the same int, so this call
        // receives the stored user id as is.
        if (mContext != null) {
            String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
            presenter.getClassroomLiveDetail(Integer.parseInt(userId), courseId);
        }

        //保存页面记录页面跳转到课程详细(商品Id)
        RecordStudyTools.getInstance().savePageCount("3");
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Bundles the course id, the catalog id and the whole detail entity for the tab fragments;
     * catalogId is still 0 here on the first response, because showDataSuccess sets it after this
     * call.
     */
    private void setFragment(LiveCourseDetailEntity model) {
        if (!isInit) {

            //两个参数都传入
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putInt(Constant.CATALOG_ID, catalogId);
            bundle.putBoolean("isLive", true);
            bundle.putString("from", "ClassroomLiveDetailActivity");
            bundle.putSerializable("liveDetail",model);
            initTablayout(bundle);
        }
        isInit = true;
    }

    @Override
    public void showDataSuccess(LiveCourseDetailEntity o) {

        try {
            // A status of 2 or 3 on a course the user has not bought opens a popup whose finish
            // button closes the page; any exception from these getters is printed and the rest of
            // the method still runs.
            if((o.getEntity().getStatus() == 2 ||  o.getEntity().getStatus() == 3) && !o.getEntity().getCourseBuyStatus().isBuy()){
                OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
                offLineCoursePop.showPopupWindow();
                offLineCoursePop.setOnFinishClickListener(() -> {
                    finish();
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setFragment(o);

        // Cached for the buy button, which repeats the sold-out and stopped checks made here.
        status = o.getEntity().getStatus();
        //课程价格
        classPriceTv.setText(String.valueOf(o.getEntity().getRealPrice()));

        if(status == 4){
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("课程已售罄");
        }else if(status == 5){
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("课程已停售");
        }else if (TextUtils.isEmpty(o.getEntity().getAvailableStock()) || Integer.parseInt(o.getEntity().getAvailableStock()) == 0) {
            Log.i("wtf","getAvailableStock："+ o.getEntity().getAvailableStock());
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("名额已满");

            isFull = true;
        }


        //课程名称
        titleCourseName.setText(o.getEntity().getCourseName());
        //课程名称
        titleHead.setText(o.getEntity().getCourseName());
        //头部图片
        Glide.with(this).load(o.getEntity().getImageMap().getMobileUrlMap().getLarge()).into(liveDetailImage);
        // Each step of the catalog, material and teacher chain is null-checked, and a missing link
        // shows the placeholder text instead.
        if (o.getEntity().getLiveCourseCatalog() != null && o.getEntity().getLiveCourseCatalog().getMaterial() != null && o.getEntity().getLiveCourseCatalog().getMaterial().getTeacher() != null) {
            tvTeacher.setText("最近授课：" + o.getEntity().getLiveCourseCatalog().getMaterial().getTeacher());
        }else {
            tvTeacher.setText("最近授课：" + "暂无");
        }
        // Only the first assistant in the list is shown; an empty list counts as none.
        if (o.getEntity().getLiveCourseCatalog() != null && o.getEntity().getLiveCourseCatalog().getMaterial() != null && o.getEntity().getLiveCourseCatalog().getMaterial().getAssistant() != null && !o.getEntity().getLiveCourseCatalog().getMaterial().getAssistant().isEmpty()) {
            tvBuyCount.setText("最近助教：" + o.getEntity().getLiveCourseCatalog().getMaterial().getAssistant().get(0).getTeacherName());
        } else {
            tvBuyCount.setText("最近助教：" + "暂无");
        }

        //剩余名额
       if (!TextUtils.isEmpty(o.getEntity().getAvailableStock()) && Integer.parseInt(o.getEntity().getAvailableStock()) > 0) {
           tvStudentCount.setText("剩余" + o.getEntity().getAvailableStock() + "个名额");
       } else {
           tvStudentCount.setText("名额已满");
       }


        if (o.getEntity().getLiveCourseCatalog() != null) {
            // The catalog id is kept both as text for the play-code request and as an int for
            // feedback and the duration checks.
            liveCatalogId = o.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = o.getEntity().getLiveCourseCatalog().getId();
            String lessonStartTime = o.getEntity().getLiveCourseCatalog().getLessonStartTime();
            String lessonEndTime = o.getEntity().getLiveCourseCatalog().getLessonEndTime();
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                // Expects "date time" strings split by a space, a date split by "-" and a time
                // split by ":"; input with fewer parts throws ArrayIndexOutOfBoundsException.
                String[] startArr = lessonStartTime.split(" ");
                String[] endArr = lessonEndTime.split(" ");

                String[] dayStart = startArr[0].split("-");
                String[] dayEnd = endArr[0].split("-");

                String[] timeStart = startArr[1].split(":");
                String[] timeEnd = endArr[1].split(":");
                // Month and day come from the end time only, hours and minutes from both times,
                // e.g. 19:30:00 to 21:00:00 on one day gives "MM月DD日  19:30-21:00".
                String liveTime = dayEnd[1] + "月" + dayEnd[2] + "日" + "  " + timeStart[0] + ":" + timeStart[1] + "-" + timeEnd[0] + ":" + timeEnd[1];
                tvLiveTime.setText(liveTime);
            }
            titleName.setText(o.getEntity().getLiveCourseCatalog().getCatalogName());
            //直播状态   1正在直播  2未开始  3已结束
            int livePlayState = o.getEntity().getLiveCourseCatalog().getLivePlayState();
            // State 1 changes only the text and keeps the layout's default button style; the other
            // states also set the background and text colour.
            if (livePlayState == 1) {
                tvJoinBtn.setText("正在直播");
            } else if (livePlayState == 2) {
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
            } else if (livePlayState == 3 && o.getEntity().getLiveCourseCatalog().getReplay() == 1) {
                tvJoinBtn.setText("看回放");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
            } else if (livePlayState == 3) {
                tvJoinBtn.setText("已结束");
                tvJoinBtn.setBackgroundResource(R.drawable.live_over);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));

            }
        } else {
            titleName.setText("暂无直播");
            tvLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.live_over);
            tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Unlike the popup check above, this read is outside the try block.
        isBuy = o.getEntity().getCourseBuyStatus().isBuy();
        webUrl = o.getCustomerUrl().getContext();
        isPhoneCall = o.getCustomerUrl().getType();

        // Exactly one of the two bottom bars is visible, following the current buy status.
        if (isBuy) {
            classBuyLayout.setVisibility(View.VISIBLE);
            classUnbuyLayout.setVisibility(View.GONE);

        } else {
            classBuyLayout.setVisibility(View.GONE);
            classUnbuyLayout.setVisibility(View.VISIBLE);
        }

        realPrice = o.getEntity().getRealPrice();
        //分享信息
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = o.getShareUrl();
        courseDetailToOtherMessage.courseName = o.getEntity().getCourseName();
        if (!TextUtils.isEmpty(o.getEntity().getSummary())) {
            // Html.fromHtml turns the HTML summary into plain text for sharing; when the summary
            // is empty, courseDes is left unset.
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(o.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = o.getEntity().getImageMap().getMobileUrlMap().getLarge();
    }

    /**
     * Called once through setFragment; the adapter gets the fragment list and title list and the
     * tab strip follows the ViewPager's pages.
     */
    private void initTablayout(Bundle bundle) {
        //开始初始化数据
        //title的数据
        titleNameList = new ArrayList();
        titleNameList.add("详设");
        titleNameList.add("大纲");
        titleNameList.add("评论");
        titleNameList.add("介绍");
        fmList = new ArrayList();

        descFrg = new ClassroomLiveDetailFragment();//详情
        catalogFrg = new ClassroomLiveCatalogFragment();//目录
        feedbackFrg = new ClassroomLiveFeedbackFragment();//评论

        // All three fragments share the same Bundle instance.
        descFrg.setArguments(bundle);
        catalogFrg.setArguments(bundle);
        feedbackFrg.setArguments(bundle);

        fmList.add(descFrg);
        fmList.add(catalogFrg);
        fmList.add(feedbackFrg);

        CourseDetailViewPagerAdapter adapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        courseDetailViewpager.setAdapter(adapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);
    }

    /**
     * Message what 1104 marks the course bought without a server reload, so the bought bar appears
     * at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        if (message.what == 1104) {
            isBuy = true;
            classBuyLayout.setVisibility(View.VISIBLE);
            classUnbuyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDataError(String e) {
        // An error text equal to the logout string resource opens the logout dialog instead of a
        // toast.
        if (getResources().getString(R.string.logout).equals(e)) {
            showLogoutDialog();
        } else {
            showShortToast(e);
        }
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // Each call creates and stores a new presenter, replacing any earlier instance held in the
        // field.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void showBuyFeeResult() {
        //直播课申请购买成功
        showShortToast("报名成功");
        // Updates the same state as the 1104 EventBus message, so the join and feedback checks
        // pass right after a free order.
        isBuy = true;
        classBuyLayout.setVisibility(View.VISIBLE);
        classUnbuyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {

        //直播状态   1正在直播  2未开始  3已结束
        int livePlayState = entity.getEntity().getLivePlayState();
        String materialTypeKey = entity.getEntity().getMaterialTypeKey(); // 获取点播或者直播类型
        int replay = entity.getEntity().getReplay();//回放状态0没有 1有
        // Material and play record are read before the studentCode check, so their values are
        // stored even when playback is refused.
        materialId = entity.getEntity().getMaterial().getId();
        // 获取已播放时长
        if (entity.getEntity().getCoursePlayRecord() != null) {
            duration = entity.getEntity().getCoursePlayRecord().getDuration();
        }

        // An empty student code stops here, before any state or network check.
        if (TextUtils.isEmpty(entity.getEntity().getMaterial().getStudentCode())) {
            showShortToast("暂无可播放内容");
            return;
        }

        // Only states 1 and 3 lead anywhere; state 2 and any other value return without a message.
        if ((livePlayState == 1) || (livePlayState == 3)) {
            // On mobile data with the Wi-Fi-only setting on, the same branches run inside the
            // dialog's positive action; otherwise they run at once.
            if (NetWorkUtils.isMobileByType(ClassroomLiveDetailActivity.this) && PreferencesUtils.getBoolean(ClassroomLiveDetailActivity.this, Constant.ONLY_WIFI)) {
                final UsualDialog dialogExit = new UsualDialog();
                dialogExit.setMessage("您正在使用移动网络，是否继续观看？");
                // Cancel runs an empty action, so nothing is opened and no counter starts.
                dialogExit.setOnNegativeClickListener("取消", () -> {
                });
                dialogExit.setPositiveColor(R.color.main_color);
                dialogExit.setOnPositiveClickListener("继续观看", () -> {
                    // Replay needs state 3 with replay 1; "VIDEO" material opens the video player
                    // with the back code, "LIVE" material opens the player URL in a web page, and
                    // any other type does nothing.
                    if(livePlayState == 3 && replay == 1){
                        if ("VIDEO".equals(materialTypeKey)) {
                            String catalogName = entity.getEntity().getCatalogName();
                            String backCode = entity.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, catalogName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, backCode);
                            bundle.putBoolean("isLiveBack", true);
                            bundle.putInt("duration", duration);
                            Log.i("wtf", "liveTime：start");
                            startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            // The counter is reset and its first tick is posted one second after
                            // the player opens.
                            liveTime = 0;
                            //开始计时
                            liveHandler.postDelayed(liveRunnable, 1000);
                        } else if ("LIVE".equals(materialTypeKey)) { // 如果是webview直播
                            String liveUrl = entity.getPlayer();
                            if (!TextUtils.isEmpty(liveUrl)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", liveUrl);
                                bundle.putString("title", "在线回放");
                                startActivityForResult(AdvisoryActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                liveTime = 0;
                                Log.i("wtf", "liveTime：start");
                                //开始计时
                                liveHandler.postDelayed(liveRunnable, 1000);
                            }
                        }

                    }
                        else if ((livePlayState == 1) && !"CC".equals(entity.getEntity().getMaterial().getPlayType())) { //正在直播
                        // 开始直播
                        open3TRoom(entity.getEntity().getTliveParams().getRoomId(),
                                entity.getEntity().getTliveParams().getUserId(),
                                entity.getEntity().getTliveParams().getExpiresIn(),
                                entity.getEntity().getTliveParams().getSafeKey(),
                                entity.getEntity().getTliveParams().getTimeStamp());
                    }
                });
                dialogExit.show(ClassroomLiveDetailActivity.this.getSupportFragmentManager(), "UsualDialog");
            } else {
                // Same replay branches as inside the dialog, run directly when no confirmation is
                // needed.
                if(livePlayState == 3 && replay == 1){
                    if ("VIDEO".equals(materialTypeKey)) {
                        String catalogName = entity.getEntity().getCatalogName();
                        String backCode = entity.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, catalogName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, backCode);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", duration);
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        liveTime = 0;
                        Log.i("wtf", "liveTime：start");
                        //开始计时
                        liveHandler.postDelayed(liveRunnable, 1000);
                    } else if ("LIVE".equals(materialTypeKey)) { // 如果是webview直播
                        String liveUrl = entity.getPlayer();
                        if (!TextUtils.isEmpty(liveUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", liveUrl);
                            bundle.putString("title", "在线回放");
                            startActivityForResult(AdvisoryActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            liveTime = 0;
                            Log.i("wtf", "liveTime：start");
                            //开始计时
                            liveHandler.postDelayed(liveRunnable, 1000);
                        }
                    }

                }
                else if ((livePlayState == 1 ) && !"CC".equals(entity.getEntity().getMaterial().getPlayType())) { //正在直播
                    // 开始直播
                    open3TRoom(entity.getEntity().getTliveParams().getRoomId(),
                            entity.getEntity().getTliveParams().getUserId(),
                            entity.getEntity().getTliveParams().getExpiresIn(),
                            entity.getEntity().getTliveParams().getSafeKey(),
                            entity.getEntity().getTliveParams().getTimeStamp());
                }
            }
        }
    }

    /**
     * Each run adds one second and posts itself again, so the count goes on until its callbacks
     * are removed.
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
        // The counter stops only on RESULT_OK; a cancelled player leaves it running until
        // onDestroy.
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            // 直播结束，停止计时
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);
            int schedule = liveTime;
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            // 直播回放结束，停止计时
            liveHandler.removeCallbacks(liveRunnable);
            Log.i("wtf", "liveTime：stop - " + liveTime);
            if (data != null) {
                // The "time" extra defaults to 0 when the player did not set it.
                int time = data.getIntExtra("time", 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收定时器
        liveHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message message) {
        // Reacts only when the message object equals "StudyPlayRecord"; it logs when the user is
        // logged in, both ids are at least 1 and arg1 is 30 or more.
        if ("StudyPlayRecord".equals(message.obj)) {
            int schedule = message.arg1;
            //用户id
            if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) >= 1 && courseId >= 1 && catalogId >= 1 && schedule >= 30) {

                Log.i("qqqqqqqq", "updateRecordDuration:直播退出调用学习和播放记录接口" + schedule);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stamps the time the page went into the background; onRestart takes the gap from this
        // value.
        startTime = new Date().getTime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads the details on return so that a purchase or login done in another screen shows
        // up in the buy status and bars.
        presenter.getClassroomLiveDetail(PreferencesUtils.getInt(mContext, Constant.USERIDKEY), courseId);
        endTime = new Date().getTime();
        long dTime = endTime - startTime;

        String stringSs = format.format(dTime);
    }

    public void openAdvisory() {
        if (!TextUtils.isEmpty(webUrl)) {
            // Type "1" opens the address in the in-app browser; any other type is treated as a
            // phone number and opened in the dialer through ACTION_DIAL, which does not place the
            // call itself.
            if ("1".equals(isPhoneCall)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", webUrl);
                bundle.putString("title", "在线咨询");
                startActivity(WebBrowserActivity.class, bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ClassroomLiveDetailActivity.this.startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

    private void open3TRoom(String roomId, String userId, String expires_in, String safe_key, String ts) {
        // Asks for all four permissions at once; RxPermissions emits one combined result, true
        // only when every permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,      //SD R、W
                Manifest.permission.CAMERA,                      //摄像头
                Manifest.permission.RECORD_AUDIO,                //麦克风
                Manifest.permission.READ_PHONE_STATE              //获取MEID、ICCID使用
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    // A refusal of any of the permissions shows this toast.
                    Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
