/*
 * Shows the details of one live course, filled once from a LiveCourseDetailEntity passed in the
 * fragment arguments under "liveDetail". initView copies price, sale state, schedule, teachers,
 * stock, rich-text details and activities into the bound views. It also stores the course id,
 * status, full flag, trial video code and consultation URL that the click handler reads later.
 * initData attaches the presenter and caches the host ClassroomLiveDetailActivity, which handles
 * apply, feedback and share. Coupons go through the presenter: a click starts loading,
 * setCourseCoupon shows or refreshes the dialog, and taking a coupon fetches the list again. isBuy
 * lets the host swap the top and bottom action bars.
 */
package com.quaretor.gold.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AdvisoryActivity;
import com.quaretor.gold.activity.ClassTeacherListAdapter;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.CourseDetailContract;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.presenter.CourseDetailPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.CourseCouponDialog;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ClassroomLiveDetailFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    @BindView(R.id.live_detail_activity_list_view)
    RecyclerView liveDetailActivityListView;
    @BindView(R.id.classroom_teacher_list_view)
    RecyclerView teacherListView;

    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @BindView(R.id.ll_below)
    LinearLayout llBelow;
    @BindView(R.id.teacher_list_layout)
    LinearLayout teacherListLayout;
    @BindView(R.id.tv_apply_price)
    TextView tvApplyPrice;
    @BindView(R.id.tv_RMB_icon)
    TextView tvRMBIcon;
    @BindView(R.id.tv_apply_now)
    TextView tvApplyNow;

    @BindView(R.id.live_detail_name)
    TextView liveDetailName;
    @BindView(R.id.live_detail_validDay)
    TextView liveDetailValidDay;
    @BindView(R.id.live_detail_update_to)
    TextView liveDetailUpdateTo;
    @BindView(R.id.live_detail_service)
    TextView liveDetailService;
    @BindView(R.id.live_position)
    TextView livePosition;
    @BindView(R.id.live_time)
    TextView liveTime;
    @BindView(R.id.live_class_num)
    TextView liveClassNum;
    @BindView(R.id.live_stop_day)
    TextView liveStopDay;
    @BindView(R.id.price_now)
    TextView priceNow;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.price_free)
    TextView priceFree;

    @BindView(R.id.live_detail_content)
    TextView liveDetailContent;

    /**
     * Id from the passed entity; sent as text to the presenter each time coupons are loaded or
     * reloaded.
     */
    private int courseId;
    private String tryVideoName;
    private String tryVideo; //试听代码
    private String webUrl;

    private CourseCouponDialog courseCouponDialog;
    /**
     * Sale state copied from the entity; values 4 and 5 each block applying in onViewClicked
     * before stock is looked at.
     */
    private int status;
    /**
     * Set only in initView, when stock is empty or zero and status is neither 4 nor 5; otherwise
     * it stays false.
     */
    private boolean isFull;
    /**
     * Host activity cached in initData; the apply, feedback and share clicks call it, so they
     * depend on initData having run.
     */
    ClassroomLiveDetailActivity activity;

    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected void initView() {
        // One dialog instance per view setup is reused, which lets setCourseCoupon check whether
        // it is already showing.
        courseCouponDialog = new CourseCouponDialog();
        liveDetailActivityListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveDetailActivityListView.setHasFixedSize(true);

        teacherListView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The arguments must hold this entity; with no arguments or no value under this key, the
        // getEntity calls below throw.
        LiveCourseDetailEntity liveCourseDetailEntity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
        ClassTeacherListAdapter teacherListAdapter = new ClassTeacherListAdapter();
        teacherListView.setAdapter(teacherListAdapter);

        status = liveCourseDetailEntity.getEntity().getStatus();
        // The apply bar first shows the raw real price; the status and stock checks below may
        // overwrite this text.
        tvApplyPrice.setText(String.valueOf(liveCourseDetailEntity.getEntity().getRealPrice()));
        // A positive real price shows the current price and the struck-through original price;
        // zero or less hides both and shows the free label instead.
        if (liveCourseDetailEntity.getEntity().getRealPrice() > 0) {
            priceNow.setText("¥" + liveCourseDetailEntity.getEntity().getRealPrice());
            priceOld.setText("¥" + liveCourseDetailEntity.getEntity().getOrPrice());
            // setFlags replaces the paint's whole flag set, so strike-through becomes its only
            // flag.
            priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            priceNow.setVisibility(View.GONE);
            priceOld.setVisibility(View.GONE);
            priceFree.setVisibility(View.VISIBLE);
        }
        // Order matters: status 4 wins over 5, and the stock check runs only when neither applies,
        // so isFull is never set for a course in either state.
        if (status == 4) {
            tvRMBIcon.setVisibility(View.GONE);
            tvApplyNow.setVisibility(View.GONE);
            tvApplyPrice.setText("课程已售罄");
        } else if (status == 5) {
            tvRMBIcon.setVisibility(View.GONE);
            tvApplyNow.setVisibility(View.GONE);
            tvApplyPrice.setText("课程已停售");
        } else if (TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getAvailableStock()) || Integer.parseInt(liveCourseDetailEntity.getEntity().getAvailableStock()) == 0) {
            tvRMBIcon.setVisibility(View.GONE);
            tvApplyNow.setVisibility(View.GONE);
            tvApplyPrice.setText("名额已满");
            isFull = true;
        }
        courseId = liveCourseDetailEntity.getEntity().getId();
        liveDetailName.setText(liveCourseDetailEntity.getEntity().getCourseName());

        // Missing times become empty strings, so an open time of "A" with no end time shows "A -
        // ".
        String openTime = TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getOpenTime()) ? "" : liveCourseDetailEntity.getEntity().getOpenTime();
        String endTime = TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getEndTime()) ? "" : liveCourseDetailEntity.getEntity().getEndTime();
        liveTime.setText(openTime + " " + "-" + " " + endTime);
        liveClassNum.setText("共" + liveCourseDetailEntity.getEntity().getNodeNum() + "讲");
        // A limit day above zero shows the countdown, so "3" gives the 3-day text; zero, negative
        // or empty all show the stopped message; non-numeric text throws from parseInt.
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getLimitDay())) {
            if (Integer.parseInt(liveCourseDetailEntity.getEntity().getLimitDay()) > 0) {
                liveStopDay.setText("距离停售还有" + liveCourseDetailEntity.getEntity().getLimitDay() + "天");
            } else {
                liveStopDay.setText("此课已停售，请关注其它");
            }
        } else {
            liveStopDay.setText("此课已停售，请关注其它");
        }

        List<LiveCourseDetailEntity.EntityBean.TeacherListBean> teacherListBeans = new ArrayList<>();
        // Teachers are added before assistants, marked true and false through setTeacher; a null
        // list on one side is skipped while the other is still added.
        if ((liveCourseDetailEntity.getEntity().getTeacherList() != null && !liveCourseDetailEntity.getEntity().getTeacherList().isEmpty()) ||
                (liveCourseDetailEntity.getEntity().getAssistantList() != null && !liveCourseDetailEntity.getEntity().getAssistantList().isEmpty())) {

            if (liveCourseDetailEntity.getEntity().getTeacherList() != null) {
                for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean : liveCourseDetailEntity.getEntity().getTeacherList()) {
                    teacherListBean.setTeacher(true);
                    teacherListBeans.add(teacherListBean);
                }
            }

            if (liveCourseDetailEntity.getEntity().getAssistantList() != null) {
                for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean : liveCourseDetailEntity.getEntity().getAssistantList()) {
                    teacherListBean.setTeacher(false);
                    teacherListBeans.add(teacherListBean);
                }
            }
        } else {
            // With neither list present, one placeholder teacher is built, its image map filled
            // down to an empty large URL so the nested getters return objects rather than null.
            LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean = new LiveCourseDetailEntity.EntityBean.TeacherListBean();
            teacherListBean.setTeacherName("暂无讲师");
            teacherListBean.setTeacher(true);
            LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX imageMapBean = new LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX();
            LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX.MobileUrlMapBeanX mobileUrlMap = new LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX.MobileUrlMapBeanX();
            mobileUrlMap.setLarge("");
            imageMapBean.setMobileUrlMap(mobileUrlMap);
            teacherListBean.setImageMap(imageMapBean);
            teacherListBeans.add(teacherListBean);
        }
        teacherListAdapter.setNewData(teacherListBeans);

        // Uses the same rules as the full check above: a positive stock shows the remaining count,
        // while zero or empty shows the full text.
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getAvailableStock())) {
            if (Integer.parseInt(liveCourseDetailEntity.getEntity().getAvailableStock()) > 0) {
                livePosition.setText("剩余" + liveCourseDetailEntity.getEntity().getAvailableStock() + "个名额");
            } else {
                livePosition.setText("名额已满");
            }
        } else {
            livePosition.setText("名额已满");
        }

        // Details markup is rendered by RichText only when present; otherwise the content view
        // keeps its layout text.
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getDetails())) {
            RichText.from(liveCourseDetailEntity.getEntity().getDetails()).into(liveDetailContent);
        }
        liveDetailValidDay.setText(String.valueOf(liveCourseDetailEntity.getEntity().getValidDay()));
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getFreshCatalog())) {
            liveDetailUpdateTo.setText(liveCourseDetailEntity.getEntity().getFreshCatalog());
        } else {
            liveDetailUpdateTo.setText("暂无更新");
        }
        // The service text gets a bullet prefix; a null value would appear as "null" through
        // string concatenation.
        liveDetailService.setText("· " + liveCourseDetailEntity.getEntity().getCourseService());

        // A null or empty activity list is replaced by one placeholder row, so the list always has
        // at least one row.
        if (liveCourseDetailEntity.getCourseInfoActivity() == null || liveCourseDetailEntity.getCourseInfoActivity().isEmpty()) {
            LiveCourseDetailEntity.CourseInfoActivityBean courseInfoActivityBean = new LiveCourseDetailEntity.CourseInfoActivityBean();
            courseInfoActivityBean.setActivityName("暂无活动");
            List<LiveCourseDetailEntity.CourseInfoActivityBean> courseInfoActivityBeans = new ArrayList<>();
            courseInfoActivityBeans.add(courseInfoActivityBean);
            liveDetailActivityListView.setAdapter(new ActivityAdapter(courseInfoActivityBeans));
        } else {
            liveDetailActivityListView.setAdapter(new ActivityAdapter(liveCourseDetailEntity.getCourseInfoActivity()));
        }

        // Kept for the class_play click, which hands the audition code and course name to the
        // video player.
        tryVideo = liveCourseDetailEntity.getEntity().getAudition();
        tryVideoName = liveCourseDetailEntity.getEntity().getCourseName();

        // Read by the rb_consult click; an empty value gives a toast instead of opening the
        // advisory page.
        webUrl = liveCourseDetailEntity.getConsultationUrl();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers this fragment as the presenter's view; the coupon calls in onViewClicked and
        // takeCouponSuccess go through this presenter.
        mPresenter.attachView(this, getActivity());
        // The cast requires the host to be a ClassroomLiveDetailActivity; any other host throws
        // ClassCastException here.
        activity = (ClassroomLiveDetailActivity) getActivity();
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity homeEntityBase) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void applyResult() {
        // Only clears the loading state; the apply request itself is started through
        // activity.applyCourse in onViewClicked.
        showContentView();
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponEntity) {
        // Clears the loading view that the take_coupon click turned on.
        showContentView();
        // If the dialog is already showing, only its data is swapped, so a reload after taking a
        // coupon refreshes the open dialog instead of showing it a second time.
        if (!courseCouponDialog.isVisible()) {
            courseCouponDialog.setCouponData(couponEntity);
            // Taking a coupon goes to the presenter; takeCouponSuccess then fetches the list
            // again, and the result returns through this method.
            courseCouponDialog.setOnTakeCouponListener(couponId -> mPresenter.takeCourseCoupon(couponId));
            courseCouponDialog.show(getFragmentManager(), "CourseCouponDialog");
        } else {
            courseCouponDialog.setCouponData(couponEntity);
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Reloads this course's coupons without showing the loading view; the new list reaches the
        // open dialog through setCourseCoupon.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void showBuyFeeResult(boolean success) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_desc_layout;
    }

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }

    /**
     * All seven ids share this handler; the matching ViewBinding class installs the listeners and
     * passes the clicked view in.
     */
    @OnClick({R.id.ll_apply, R.id.ll_consult, R.id.rb_feedback, R.id.rb_share, R.id.rb_consult, R.id.take_coupon, R.id.class_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Plays the trial video: the course name and audition code saved in initView go to
            // LocalVideoPlayActivity with isLiveBack set to true.
            case R.id.class_play:
                Bundle bundle = new Bundle();
                bundle.putString(Constant.COURSE_NAME, tryVideoName);
                bundle.putString(Constant.DOWNLOAD_VIDEOCODE, tryVideo);
                bundle.putBoolean("isLiveBack", true);
                startActivity(LocalVideoPlayActivity.class, bundle);
                break;
            case R.id.ll_apply:
                // Checks run in the same order as the apply-bar text in initView (status 4, status
                // 5, then the full flag), each with its own toast.
                if (status == 4) {
                    ToastUtil.show("课程已售罄", Toast.LENGTH_SHORT);
                } else if (status == 5) {
                    ToastUtil.show("课程已停售", Toast.LENGTH_SHORT);
                } else if (isFull) {
                    ToastUtil.show("名额已满，请关注其它", Toast.LENGTH_SHORT);
                } else {
                    // A stored user id below 1 counts as not logged in and opens the login screen
                    // with login type 2; otherwise the cached host activity handles the apply.
                    int userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
                    if (userId < 1) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                        startActivity(intent);
                    } else {
                        activity.applyCourse();
                    }
                }
                break;
            case R.id.ll_consult:
                ((ClassroomLiveDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                // Opens the advisory page with the consultation URL under WEB_URL, but only when
                // one was given.
                if (!TextUtils.isEmpty(webUrl)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("WEB_URL", webUrl);
                    startActivity(AdvisoryActivity.class, bundle1);
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
            case R.id.take_coupon:
                // Same login rule as applying; a logged-in user sees the loading view until
                // setCourseCoupon clears it.
                int userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
                if (userId < 1) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                    startActivity(intent);
                } else {
                    showLoadingView();
                    mPresenter.getCourseCouponList(String.valueOf(courseId));
                }
                break;
        }
    }

    /**
     * Shows the top group when the course is bought and the bottom bar otherwise. The null checks
     * let the host call this before the views are bound or after unbind has cleared them.
     */
    public void isBuy(boolean isBuy) {
        if (isBuy) {
            if (llTop != null) {
                llTop.setVisibility(View.VISIBLE);
            }
            if (llBelow != null) {
                llBelow.setVisibility(View.GONE);
            }
        } else {
            if (llTop != null) {
                llTop.setVisibility(View.GONE);
            }
            if (llBelow != null) {
                llBelow.setVisibility(View.VISIBLE);
            }
        }
    }

    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

        public TeacherHeaderAdapter(List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
            super(R.layout.layout_item_course_teacher_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
            // Each item needs a non-null image map and mobile URL map, as the placeholder built in
            // initView provides.
            ImageView imageView = helper.getView(R.id.item_course_teacher_image);
            Glide.with(mContext)
                    .load(item.getImageMap().getMobileUrlMap().getLarge())
                    .into(imageView);

            // Every item except the last gets a right margin of -10 px, so the next avatar
            // overlaps it; with three items, positions 0 and 1 get -10 and position 2 gets 0. Both
            // branches set the margin because recycled rows keep their old layout params.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(0, 0, -10, 0);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    private static class ActivityAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.CourseInfoActivityBean, BaseViewHolder> {

        public ActivityAdapter(List<LiveCourseDetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.CourseInfoActivityBean item) {
            // One bulleted row per activity name, including the placeholder row built in initView.
            helper.setText(R.id.item_course_activity_name, "· " + item.getActivityName());
        }
    }
}
