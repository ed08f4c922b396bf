/*
 * Shows one course's details and turns its purchase state into the main button's label and click
 * action. initView reads the course id, class id, course type and order number from the arguments.
 * initData attaches the presenter, registers on EventBus and requests the detail once. The
 * presenter calls back showCourseDetailData, which fills the views, sets isbuy, memberFlag and
 * detailEntity, and posts EventBus messages for the host activity. onViewClicked then uses those
 * fields through setPlayer, so a detail must have been rendered before the play button is handled.
 * Coupons run in a loop: take_coupon loads the list, setCourseCoupon shows the dialog, and a taken
 * coupon reloads the list.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.ActivationCourseActivity;
import com.quaretor.gold.activity.CourseDetailActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.OpenMemberActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.CourseDetailContract;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailEntity.DetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.CourseFrgToAcMessage;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.presenter.CourseDetailPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.CourseCouponDialog;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {
    TextView courseDetailIsFree;
    TextView validType1Tv, validType2Tv;
    RelativeLayout courseDetailFreeAuditionRl;
    TextView courseDetailCourseName;
    RecyclerView courseTeacherListView;
    TextView courseTeachers;
    RecyclerView courseActivityListView;
    TextView courseContent;
    TextView allStudyNum;
    TextView courseService;
    TextView courseDetailUpdateTo;
    TextView goPlay;
    LinearLayout memberBtn;
    TextView memberMsg;
    LinearLayout open_advisory;
    private CourseCouponDialog courseCouponDialog;
    /**
     * Created once in initView with what 1101; the free-course branch of setPlayer sets obj on
     * this same instance and posts it again.
     */
    private Message message;
    /**
     * Assigned in getPresenter, so it stays null until that has run; initData and the event
     * handlers call it directly.
     */
    private CourseDetailPresenter courseDetailPresenter;
    private int courseId;
    /**
     * Copied from the detail entity in showCourseDetailData and forwarded to SubmitOrderActivity;
     * they stay 0 until a detail has been read.
     */
    private int courseNum, useNum;
    /**
     * True only when the last detail had a buy status whose isBuy was true; setPlayer uses it to
     * choose between ordering and playing.
     */
    private boolean isbuy;
    /**
     * Null until the first successful detail load; initData uses that to request the detail only
     * once, and setPlayer dereferences it without a check.
     */
    private CourseDetailEntity.DetailEntity detailEntity;
    private String classId;
    /**
     * Derived from classId in initView and passed to every createFreeOrder call.
     */
    private boolean isClass;
    private String courseType;
    /**
     * Set in showCourseDetailData only when the member-course label is shown; setPlayer then sends
     * the click to the member path.
     */
    private boolean memberFlag;
    private String orderNo;
    /**
     * One instance is reused and reposted on each render, so fields not overwritten on a later
     * render keep their earlier values.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private String consultationUrl;

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the user id on each resume, so a login done in another screen reaches the login
        // check in onViewClicked; the button label still uses whatever id was current when the
        // detail arrived.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    /**
     * Fills the horizontal teacher row with avatar images only; the names are shown separately in
     * courseTeachers.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<DetailEntity.EntityBean.TeacherListBeanX, BaseViewHolder> {

        public TeacherHeaderAdapter(List<DetailEntity.EntityBean.TeacherListBeanX> data) {
            super(R.layout.layout_item_course_teacher_list, data);
        }


        @Override
        protected void convert(BaseViewHolder holder, DetailEntity.EntityBean.TeacherListBeanX item) {
            ImageView teacherHeader = holder.getView(R.id.item_course_teacher_image);
            //设置教师头像
            if (item.getImageMap() != null) {
                // Loads the large mobile image only when an image map is present; otherwise the
                // view keeps whatever a recycled holder showed.
                Glide.with(mContext).load(item.getImageMap().getMobileUrlMap().getLarge()).into(teacherHeader);
            }
            //如果是mData列表中的最后一个布局,则margin=0
            if (holder.getLayoutPosition() == mData.size() - 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) teacherHeader.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                teacherHeader.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) teacherHeader.getLayoutParams();
                layoutParams.setMargins(0, 0, -10, 0);
                teacherHeader.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public CourseDetailFragment() {
    }

    /**
     * Sets no arguments, so the caller must supply a Bundle with COURSEID and the other keys
     * before initView reads them.
     */
    public static CourseDetailFragment getInstance() {
        return new CourseDetailFragment();
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Stores the presenter in the field as well as returning it, so later calls in this class
        // can reach it.
        return courseDetailPresenter = new CourseDetailPresenter(getActivity());
    }

    @Override
    protected void initView() {
        // Bundle.getInt returns 0 when the key is absent, so a missing id makes every request use
        // course 0.
        courseId = getArguments().getInt(Constant.COURSEID);
        classId = getArguments().getString(Constant.CLASS_ID_KEY);
        if (!TextUtils.isEmpty(classId)) {
            isClass = true;
        } else {
            isClass = false;
        }
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
        orderNo = getArguments().getString(Constant.ORDER_NUM_KEY);
        // Both messages are built here once and reused, rather than created for each render or
        // click.
        message = new Message();
        message.what = 1101;
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.what = Constant.TO_OTHER_SHARE;
        //设置教师列表
        courseTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        //课程活动列表
        courseActivityListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Keeps the activity list from scrolling by itself, so it moves with its scrolling parent.
        courseActivityListView.setNestedScrollingEnabled(false);
        // One dialog instance is reused; setCourseCoupon checks whether it is already showing.
        courseCouponDialog = new CourseCouponDialog();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before any request so the presenter has a view to call back.
        courseDetailPresenter.attachView(this, getActivity());
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //首次加载结束后取消数据请求
        if (detailEntity == null) {
            courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        }
    }

    /**
     * Runs on the main thread and reloads even when a detail is already held, unlike initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message message) {
        // Only UPDATE_COURSE_DETAIL triggers a reload; Messages with other codes posted on the bus are ignored
        // here.
        if (message.what == Constant.UPDATE_COURSE_DETAIL) {
            courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        }
    }

    public void onViewClicked(View view) {
        // Any click while logged out goes to login first, so none of the buttons below act for a
        // guest.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            //免费试听 和 播放
            case R.id.course_detail_free_audition_rl:
            case R.id.go_play:
                //播放页
                if (goPlay.getText().toString()
                        .equals("课程已停售")) {
                    Toast.makeText(requireActivity(), "课程已停售", Toast.LENGTH_SHORT).show();
                } else {
                    setPlayer();
                }
                break;
            case R.id.member_btn:
                startActivity(OpenMemberActivity.class);
                break;
            case R.id.open_advisory:
                ((CourseDetailActivity) requireActivity()).openAdvisory();
                break;
            case R.id.take_coupon:
                //领取优惠券
                showLoadingView();
                courseDetailPresenter.getCourseCouponList(String.valueOf(courseId));
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail;
    }

    @Override
    protected int injectTarget() {
        return R.id.course_deail_stateView;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity newsInfoEntity) {

    }

    @Override
    public void showDataError(String msg) {
        // An error text equal to the logout string resource opens the host's logout dialog instead
        // of a toast.
        if (getResources().getString(R.string.logout).equals(msg)) {
            ((CourseDetailActivity) getActivity()).showLogoutDialog();
        } else {
            this.showShortToast(msg);
        }
    }

    @Override
    public void setAdapter() {


    }

    @Override
    public void applyResult() {
        showContentView();
    }

    @Override
    public void unRegisterSomething() {
        // Guarded because unregistering a subscriber that is not registered is not allowed by
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {
        // A status of 2 asks the host to show its offline popup unless the user has bought the
        // course; the rest of the method still renders.
        boolean isFreeBuy = detailEntity.getEntity().getCourseBuyStatus() != null
                && detailEntity.getEntity().getCourseBuyStatus().isBuy();
        if (detailEntity.getEntity().getStatus() == 2 && !isFreeBuy)
            ((CourseDetailActivity) getActivity()).popOffLine();

        String details = detailEntity.getEntity().getDetails();

        // The host receives the free state as the string "yes" or "no", and "no" whenever the buy
        // status is missing.
        boolean isforfreeBuy = detailEntity.getEntity().getCourseBuyStatus() != null
                && detailEntity.getEntity().getCourseBuyStatus().isFree();
        if (isforfreeBuy)
            ((CourseDetailActivity) getActivity()).isFreeStr = "yes";
        else ((CourseDetailActivity) getActivity()).isFreeStr = "no";

        /*课程咨询地址*/
        consultationUrl = detailEntity.getConsultationUrl();
        // Hands the customer-service context and its type to the host activity's fields.
        if (getActivity() != null) {
            ((CourseDetailActivity) getActivity()).webUrl = detailEntity.getCustomerUrl().getContext();
            ((CourseDetailActivity) getActivity()).isPhoneCall = detailEntity.getCustomerUrl().getType();
        }

        if (!TextUtils.isEmpty(details)) {
            // Html.fromHtml strips the markup, so the share message carries plain text.
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(details));
        }
        if (detailEntity.getEntity().getImageMap() != null) {
            courseDetailToOtherMessage.courseImageUrl = detailEntity.getEntity().getImageMap().getMobileUrlMap().getSmall();
        }
        courseDetailToOtherMessage.courseName = detailEntity.getEntity().getCourseName();
        courseDetailToOtherMessage.shareUrl = detailEntity.getShareUrl();
        // orderNo is set only when a purchase record exists; otherwise the reused message keeps
        // any order number from an earlier render.
        if (detailEntity.getEntity().getCourseBuyStatus() != null) {
            if (detailEntity.getEntity().getCourseBuyStatus().getRecord() != null) {
                courseDetailToOtherMessage.orderNo = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
            }
        }
        // Posted sticky, so a subscriber that registers later still receives the latest share
        // data.
        EventBus.getDefault().postSticky(courseDetailToOtherMessage);
        this.detailEntity = detailEntity;

        // isbuy and memberFlag are recomputed on every render, so a refresh that returns no buy
        // status clears a previous true value.
        if (detailEntity.getEntity().getCourseBuyStatus() != null) {
            isbuy = detailEntity.getEntity().getCourseBuyStatus().isBuy();
        } else {
            isbuy = false;
        }
        // Reset on each render so the member path is taken only when this render shows the member
        // label.
        memberFlag = false;
        // Logged-out branch. Free takes priority, then sealSwitch 2 with memberCourse 1 gives the
        // member label; everything else shows the price. Example: not free, sealSwitch 2,
        // memberCourse 0, realPrice 99 gives "¥99立即报名".
        if (localUserId == Constant.USERDEFAULTID) {
            if (detailEntity.getEntity().getCourseBuyStatus() != null && this.detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                goPlay.setText("免费报名");
            } else if (detailEntity.getSealSwitch() == 2) {
                if (detailEntity.getEntity().getMemberCourse() == 1) {
                    goPlay.setText("会员课程\n立即开通学习");
                    memberFlag = true;
                } else {
                    goPlay.setText("¥" + detailEntity.getEntity().getRealPrice() + "立即报名");
                }
            } else {
                goPlay.setText("¥" + detailEntity.getEntity().getRealPrice() + "立即报名");
            }
        } else {
            // Bought branch. A package whose record status is 0 gets the activation label. Every
            // other bought course gets the study label, a green background, and a message to the
            // host with the order number and the question teacher.
            if (isbuy) {
                if (this.detailEntity.getEntity().isPackageX()) {
                    if (detailEntity.getEntity().getCourseBuyStatus() != null && this.detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 0) {
                        goPlay.setText("立即激活");
                    } else {
                        goPlay.setText("立即学习");
                        goPlay.setBackgroundResource(R.color.col_3ec89f);
                        //传递给老师提问使用
                        int teachId;
                        // handleTeacherList returns the id of the first teacher with isQuestion 1,
                        // or 0 when there is none.
                        teachId = handleTeacherList(detailEntity.getEntity().getTeacherList());
                        CourseFrgToAcMessage courseFrgToAcMessage = new CourseFrgToAcMessage();
                        courseFrgToAcMessage.orderNo = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                        courseFrgToAcMessage.what = 1102;
                        courseFrgToAcMessage.teacherId = teachId;
                        // A plain post rather than a sticky one, so only subscribers registered
                        // right now receive it.
                        EventBus.getDefault().post(courseFrgToAcMessage);
                    }
                } else {
                    goPlay.setText("立即学习");
                    goPlay.setBackgroundResource(R.color.col_3ec89f);
                    //传递给老师提问使用
                    int teachId;
                    teachId = handleTeacherList(detailEntity.getEntity().getTeacherList());
                    CourseFrgToAcMessage courseFrgToAcMessage = new CourseFrgToAcMessage();
                    courseFrgToAcMessage.orderNo = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    courseFrgToAcMessage.what = 1102;
                    courseFrgToAcMessage.teacherId = teachId;
                    EventBus.getDefault().post(courseFrgToAcMessage);
                }
            } else {
                // Logged in but not bought: the same order of checks as the logged-out branch,
                // including setting memberFlag.
                if (detailEntity.getEntity().getCourseBuyStatus() != null && this.detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    goPlay.setText("免费报名");
                } else if (detailEntity.getSealSwitch() == 2) {
                    if (detailEntity.getEntity().getMemberCourse() == 1) {
                        goPlay.setText("会员课程\n立即开通学习");
                        memberFlag = true;
                    } else {
                        goPlay.setText("¥" + detailEntity.getEntity().getRealPrice() + "立即报名");
                    }
                } else {
                    goPlay.setText("¥" + detailEntity.getEntity().getRealPrice() + "立即报名");
                }
            }
        }
        //会员开关的确认,修改显示文字
        if (detailEntity.getSealSwitch() != 1) {
            memberBtn.setVisibility(View.VISIBLE);
            if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isMemberBut()) {
                memberMsg.setText("开通会员,即可拥有该课程,点击立即开通!");
            } else {
                memberMsg.setText("会员可享受更多权益,点击续费会员!");
            }
        }
        courseDetailCourseName.setText(this.detailEntity.getEntity().getCourseName());

        //教师不为空的处理
        if (this.detailEntity.getEntity().getTeacherList() != null) {
            //设置老师列表数据
            courseTeacherListView.setAdapter(new TeacherHeaderAdapter(this.detailEntity.getEntity().getTeacherList()));
            // Names are joined with single spaces, so ["A","B","C"] gives "A B C". If the first
            // name is empty, the builder is still empty at the next name, and no leading space is
            // added.
            StringBuilder stringBuilder = new StringBuilder();
            int size = this.detailEntity.getEntity().getTeacherList().size();
            //设置课程老师列表
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(" ").append(this.detailEntity.getEntity().getTeacherList().get(i).getTeacherName());
                } else {
                    stringBuilder.append(this.detailEntity.getEntity().getTeacherList().get(i).getTeacherName());
                }
            }
            courseTeachers.setText(stringBuilder);
            //教师为空的处理
        } else {
            courseTeachers.setText("暂无讲师");
        }
        //设置课程简介
        String details1 = this.detailEntity.getEntity().getDetails();
        if (!TextUtils.isEmpty(details1)) {
            // RichText renders the HTML into the TextView; an empty description leaves the
            // previous content in place.
            RichText.from(details1).into(courseContent);
        }

        //课程内容
        try {
            // If either getter throws, the error is only logged and the fields keep their previous
            // values; a throw on courseNum also skips the useNum update.
            courseNum = this.detailEntity.getEntity().getCourseNum();
            useNum = this.detailEntity.getEntity().getUseNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置课程服务
        courseService.setText("·" + " " + this.detailEntity.getEntity().getCourseService());
        //设置课程活动列表
        if ((null == this.detailEntity.getCourseInfoActivity()) || this.detailEntity.getCourseInfoActivity().isEmpty()) {
            // A null or empty list is replaced by one placeholder item, so the list always shows
            // at least one line.
            DetailEntity.CourseInfoActivityBean courseActivity = new DetailEntity.CourseInfoActivityBean();
            courseActivity.setActivityName("暂无活动");
            List<DetailEntity.CourseInfoActivityBean> list = new ArrayList<>();
            list.add(courseActivity);
            courseActivityListView.setAdapter(new ActivityAdapter(list));
        } else {
            courseActivityListView.setAdapter(new ActivityAdapter(this.detailEntity.getCourseInfoActivity()));
        }
        //课程限制有效期的判断
        if (this.detailEntity.getEntity().getValidType() == 2) {
            // For validType 2 the valid time and the last enrolment time are each coloured red
            // across their whole length and joined into one sentence for validType2Tv. Any other
            // type shows only validDay in validType1Tv.
            SpannableString ss1 = new SpannableString(this.detailEntity.getEntity().getDontBuyTime());
            SpannableString ss2 = new SpannableString(this.detailEntity.getEntity().getValidTime());
            ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            ss1.setSpan(span1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss2.setSpan(span2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append("自购买之日起到").append(ss2).append("前可反复学习，").append(ss1).append("前可自由报名");
            validType2Tv.setText(style);
        } else {
            SpannableString ss = new SpannableString(this.detailEntity.getEntity().getValidDay());
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append("自购买之日起到").append(ss).append("天内");
            validType1Tv.setText(style);
        }
        if (!TextUtils.isEmpty(this.detailEntity.getEntity().getFreshCatalog())) {
            courseDetailUpdateTo.setText(this.detailEntity.getEntity().getFreshCatalog());
        } else {
            courseDetailUpdateTo.setText("暂无更新");
        }
        if (detailEntity.getEntity().getCourseProfile() != null) {
            // The sum in parentheses is evaluated before the text is joined, so values of 100 and
            // 25 show 125. The count is updated only when a course profile exists.
            allStudyNum.setText("共有" + (detailEntity.getEntity().getInitBuyNum() + detailEntity.getEntity().getCourseProfile().getBuyCount()) + "人在学习此课程");
        }

        //判断课程是否停售
        if (this.detailEntity.getEntity().getStatus() == 5) {
            // Applied last, so it overrides every label set above, and onViewClicked matches this
            // exact text to block playback.
            goPlay.setText("课程已停售");
        }
    }

    /**
     * Returns at the first match, so with several question teachers only the earliest in list
     * order is used.
     */
    private int handleTeacherList(List<DetailEntity.EntityBean.TeacherListBeanX> list) {
        if (list != null) {
            for (DetailEntity.EntityBean.TeacherListBeanX bean : list) {
                if (bean.getIsQuestion() == 1) {
                    return bean.getId();
                }
            }
        }
        return 0;
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> data) {
        showContentView();
        // When the dialog is already showing, as after takeCouponSuccess reloads the list, only
        // its data is replaced; otherwise the listener is attached and the dialog is shown.
        if (!courseCouponDialog.isVisible()) {
            courseCouponDialog.setCouponData(data);
            // Taking a coupon goes through the presenter, whose success calls takeCouponSuccess
            // and so refreshes this dialog.
            courseCouponDialog.setOnTakeCouponListener(couponId -> courseDetailPresenter.takeCourseCoupon(couponId));
            courseCouponDialog.show(getFragmentManager(), "CourseCouponDialog");
        } else {
            courseCouponDialog.setCouponData(data);
        }
    }

    /**
     * Reloads the coupon list so the dialog, still visible, shows the coupon as taken through
     * setCourseCoupon.
     */
    @Override
    public void takeCouponSuccess() {
        //刷新已领取的优惠券
        courseDetailPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    private static class ActivityAdapter extends BaseQuickAdapter<DetailEntity.CourseInfoActivityBean, BaseViewHolder> {
        public ActivityAdapter(List<DetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DetailEntity.CourseInfoActivityBean item) {
            // Each activity name gets a bullet prefix; the placeholder item from
            // showCourseDetailData is shown the same way.
            helper.setText(R.id.item_course_activity_name, "· " + item.getActivityName());
        }
    }

    @Override
    public void showBuyFeeResult(boolean success) {
        // A failed free order reloads the detail to refresh the button state; a successful one
        // shows a toast and closes the host activity.
        if (!success) {
            courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        } else {
            ToastUtil.showShort("报名成功，快去加入班级吧");
            getActivity().finish();
        }
    }

    /**
     * 播放
     */
    private void setPlayer() {
        //创建订单
        if (!isbuy) {
            // The order id has the form courseId-ORDER_COURSE-1, e.g. course 42 gives "42-" +
            // Constant.ORDER_COURSE + "-1".
            StringBuilder orderStrId = new StringBuilder();
            orderStrId.append(courseId);
            orderStrId.append("-");
            orderStrId.append(Constant.ORDER_COURSE);
            orderStrId.append("-");
            orderStrId.append("1");
            // Member courses create a MEMBER order only for users whose buy status reports
            // isMember; everyone else is sent to open a membership.
            if (memberFlag) {
                if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isMember()) {
                    mPresenter.createFreeOrder("MEMBER", orderStrId.toString(), "APP", isClass);
                } else {
                    startActivity(OpenMemberActivity.class);
                }
            } else {
                if (detailEntity.getEntity() != null) {
                    // Free courses create a FREE order directly; paid ones open
                    // SubmitOrderActivity with the course data read from the arguments and the
                    // last render.
                    if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                        mPresenter.createFreeOrder("FREE", orderStrId.toString(), "APP", isClass);
                    } else {
                        startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                                .putData(Constant.COURSE_TYPE_KEY, courseType)
                                .putData(Constant.COURSE_NUM, courseNum)
                                .putData(Constant.USE_NUM, useNum)
                                .putData(Constant.CLASS_ID_KEY, classId)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                .end());
                    }
                }
            }
        } else {
            // Reached only when isbuy is true, which requires a buy status. A record status of 1
            // posts a play message for the host; any other status opens the activation screen.
            if (detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 1) {
                //激活成功后的处理
                if (detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    // The shared field message is reused here with obj set to isbuy, which is
                    // always true on this path.
                    message.what = 1101;
                    message.obj = isbuy;
                    EventBus.getDefault().post(message);
                } else {
                    // This local Message hides the field of the same name, so a fresh instance
                    // with what 1102 carries the order number.
                    Message message = new Message();
                    message.what = 1102;
                    message.obj = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    EventBus.getDefault().post(message);
                }
            } else {
                //未激活则进入激活页面,进行激活
                Intent intent = new Intent();
                // The record id, not its order number, is placed under ORDER_NUM for the
                // activation screen.
                intent.putExtra(Constant.ORDER_NUM, detailEntity.getEntity().getCourseBuyStatus().getRecord().getId());
                intent.putExtra(Constant.COURSE_NAME, detailEntity.getEntity().getCourseName());
                intent.putExtra(Constant.COURSEID, courseId);
                intent.setClass(getActivity(), ActivationCourseActivity.class);
                startActivity(intent);
            }
        }
    }
}
