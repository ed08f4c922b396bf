/*
 * Fills the summary part of a live course page from the LiveCourseDetailEntity passed in the
 * arguments under "liveDetail": title, lesson count and validity, prices, student count, teachers,
 * service, activity, coupons, category, audience and summary. initView fills these views, sets up
 * the dialogs behind the activity, coupon and details buttons, and asks the presenter for this
 * course's coupons. The coupon list comes back through setCourseCoupon, which stores it for the
 * coupon dialog. Taking a coupon in that dialog calls the presenter, and takeCouponSuccess reloads
 * the list so the coupon row updates. Opening coupons or the member page sends a logged-out user
 * to the login screen first.
 */
package com.quaretor.gold.v2.coursedetail.livefragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.ExpertDetailActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.OpenMemberActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.CourseDetailContract;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.presenter.CourseDetailPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;
import com.quaretor.gold.widget.CourseCouponDialog;
import com.quaretor.gold.widget.CourseInfoDialog;
import com.quaretor.gold.widget.LiveActivityDialog;

import java.io.Serializable;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * @describe：直播简述
 */
public class LiveDetailNewDescV2Frg extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {
    @BindView(R.id.liveDetailName)
    TextView liveDetailName;

    @BindView(R.id.liveStudents)
    TextView liveStudents;

    @BindView(R.id.liveValidType1)
    TextView liveValidType1;

    @BindView(R.id.liveValidType2)
    TextView liveValidType2;

    @BindView(R.id.liveNewPrice)
    TextView liveNewPrice;

    @BindView(R.id.liveOldPrice)
    TextView liveOldPrice;

    @BindView(R.id.liveDetailTeacherListView)
    RecyclerView liveDetailTeacherListView;

    @BindView(R.id.liveServiceLayout)
    LinearLayout liveServiceLayout;

    @BindView(R.id.serviceLine)
    View serviceLine;

    @BindView(R.id.liveServiceTv)
    TextView liveServiceTv;

    @BindView(R.id.liveActivityLayout)
    LinearLayout liveActivityLayout;

    @BindView(R.id.activityLine)
    View activityLine;

    @BindView(R.id.liveActivityOpen)
    ImageView liveActivityOpen;

    @BindView(R.id.liveCouponLayout)
    LinearLayout liveCouponLayout;

    @BindView(R.id.liveCouponOpen)
    ImageView liveCouponOpen;

    @BindView(R.id.liveActivityTv)
    TextView liveActivityTv;

    @BindView(R.id.liveCouponTv)
    TextView liveCouponTv;

    @BindView(R.id.openLiveDetail)
    TextView openLiveDetail;

    @BindView(R.id.tv_course_category)
    TextView tv_course_category;

    @BindView(R.id.tv_suitable_people)
    TextView tv_suitable_people;

    @BindView(R.id.course_detail_brief_content)
    TextView course_detail_brief_content;

    @BindView(R.id.joinMemberLayout)
    LinearLayout joinMemberLayout;

    @BindView(R.id.memberProduct)
    TextView memberProduct;

    @BindView(R.id.openMember)
    TextView openMember;

    /**
     * Read from the arguments in initView and sent with every coupon list request, both the first
     * one and the reload after a coupon is taken.
     */
    private int courseId;

    /**
     * Set only when the course details are non-empty; otherwise the button that would pass it to
     * the dialog is hidden.
     */
    private String details;

    private TeacherHeaderAdapter teacherAdapter;

    /**
     * Stays null unless the course has at least one activity, so the dialog button then shows a
     * toast instead.
     */
    private List<LiveCourseDetailEntity.CourseInfoActivityBean> activityData;

    /**
     * Replaced each time the presenter returns coupons; the coupon dialog reads the latest list.
     */
    private List<CourseCouponEntity.EntityBean> couponData;

    private boolean isOpen;

    @Override
    protected void initView() {
        liveDetailTeacherListView.setNestedScrollingEnabled(false);
        // Teachers are laid out in one horizontal row.
        liveDetailTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        teacherAdapter = new TeacherHeaderAdapter();
        teacherAdapter.setEmptyView(R.layout.empty_teacher_view, liveDetailTeacherListView);
        liveDetailTeacherListView.setAdapter(teacherAdapter);

        Bundle arguments = getArguments();
        LiveCourseDetailEntity liveDetail = (LiveCourseDetailEntity) arguments.get("liveDetail");
        // The code does no null checks here, so the arguments must hold a "liveDetail" value with
        // a non-null entity.
        courseId = liveDetail.getEntity().getId();

        //活动弹框
        liveActivityOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityData == null || activityData.isEmpty()) {
                    Toast.makeText(requireActivity(), "暂无活动", Toast.LENGTH_SHORT).show();
                } else {
                    LiveActivityDialog liveActivityDialog = new LiveActivityDialog();
                    Bundle bundle = new Bundle();
                    // The list is passed through a cast, so its runtime type must implement
                    // Serializable for the bundle to accept it.
                    bundle.putSerializable("activityData", (Serializable) activityData);
                    liveActivityDialog.setArguments(bundle);
                    liveActivityDialog.show(getChildFragmentManager(), "LiveActivityDialog");
                }
            }
        });

        //优惠弹框
        liveCouponOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int userId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);

                // A user id equal to the default id counts as logged out, so the login screen
                // opens and no coupon dialog is built.
                if (userId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }

                if (couponData == null || couponData.isEmpty()) {
                    Toast.makeText(requireActivity(), "暂无优惠劵", Toast.LENGTH_SHORT).show();
                } else {
                    CourseCouponDialog courseCouponDialog = new CourseCouponDialog();
                    courseCouponDialog.setCouponData(couponData);
                    // Taking a coupon goes through the presenter; on success takeCouponSuccess
                    // fetches the list again.
                    courseCouponDialog.setOnTakeCouponListener(couponId -> mPresenter.takeCourseCoupon(couponId));
                    courseCouponDialog.show(getFragmentManager(), "CourseCouponDialog");
                }
            }
        });

        openLiveDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseInfoDialog textDialog2 = new CourseInfoDialog();
                Bundle bundle = new Bundle();
                bundle.putString("courseInfo", details);
                textDialog2.setArguments(bundle);
                textDialog2.show(getChildFragmentManager(), "CourseInfoDialog");
            }
        });

        // Asynchronous: the coupons come back later through setCourseCoupon, which also calls
        // showContentView.
        mPresenter.getCourseCouponList(String.valueOf(courseId));

        liveDetailName.setText("【直播】" + liveDetail.getEntity().getCourseName());
        // The buy status decides between the join text and the renewal text. When the seal
        // switch is "1" the member banner is never shown.
        if (!"1".equals(liveDetail.getSealSwitch())) {
            joinMemberLayout.setVisibility(View.VISIBLE);
            // A null buy status falls into the else branch and shows the renewal text.
            if (liveDetail.getEntity().getCourseBuyStatus() != null && liveDetail.getEntity().getCourseBuyStatus().isMemberBut()) {
                memberProduct.setText("开通会员可享受会员价格");
                openMember.setText("立即开通");
            } else {
                memberProduct.setText("会员可享受更多权益,点击续费会员!");
                openMember.setText("立即续费");
            }
        }
        // With a null teacher list the adapter keeps its empty view and no item click listener is
        // set.
        if (liveDetail.getEntity().getTeacherList() != null) {
            teacherAdapter.setNewData(liveDetail.getEntity().getTeacherList());
            teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The chosen teacher's fields are copied into an ExperListEntity list bean,
                    // the type passed to ExpertDetailActivity under "teacherBean".
                    LiveCourseDetailEntity.EntityBean.TeacherListBean tr = (LiveCourseDetailEntity.EntityBean.TeacherListBean) adapter.getItem(position);
                    if (tr != null) {
                        ExperListEntity.EntityBean.ListBean itemData = new ExperListEntity.EntityBean.ListBean();

                        ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean mobileUrlMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                        // teachers without an image map fall back to the default avatar in the list
                        if (tr.getImageMap() != null && tr.getImageMap().getMobileUrlMap() != null) {
                            mobileUrlMapBean.setLarge(tr.getImageMap().getMobileUrlMap().getLarge());
                        }

                        // The image map is always set, even when its url map has no large image.
                        ExperListEntity.EntityBean.ListBean.ImageMapBean imageMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                        imageMapBean.setMobileUrlMap(mobileUrlMapBean);

                        itemData.setImageMap(imageMapBean);
                        itemData.setTeacherName(tr.getTeacherName());
                        itemData.setDepict(tr.getDepict());
                        itemData.setUserNum(tr.getUserNum());
                        itemData.setQuestionNum(tr.getQuestionNum());
                        itemData.setQuestionFee(tr.getQuestionFee());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("teacherBean", itemData);
                        // The teacher id and question flag go into the bundle as separate extras,
                        // alongside the bean.
                        bundle.putInt(Constant.TEACHERID_KEY, tr.getId());
                        bundle.putInt(Constant.IS_QUESTION, tr.getIsQuestion());
                        startActivity(ExpertDetailActivity.class, bundle);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(liveDetail.getEntity().getDetails())) {
            openLiveDetail.setVisibility(View.VISIBLE);
            details = liveDetail.getEntity().getDetails();
        } else {
            openLiveDetail.setVisibility(View.GONE);
        }
        // Valid type 2 means fixed end dates, shown in liveValidType1. Any other type means a day
        // count, shown in liveValidType2. Only one of the two views gets text. For type 2 with 12
        // lessons and no update, the text reads "共12节 ·
        // 有效期：自购买之日起到<validTime>前可反复学习，<dontBuyTime>前可自由报名 · 更新至：暂无更新".
        if (liveDetail.getEntity().getValidType() == 2) {
            SpannableString spannableString1 = new SpannableString(liveDetail.getEntity().getDontBuyTime());
            SpannableString spannableString2 = new SpannableString(liveDetail.getEntity().getValidTime());

            ForegroundColorSpan textSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            ForegroundColorSpan textSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));

            // Each span covers its whole string, so only the inserted dates are shown in the
            // col_A2A2A2 color.
            spannableString1.setSpan(textSpan1, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(textSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共").append(String.valueOf(liveDetail.getEntity().getNodeNum())).
                    append("节 · 有效期：自购买之日起到").append(spannableString2).append("前可反复学习，").
                    append(spannableString1).append("前可自由报名");
            // An empty freshCatalog value gives the fixed "暂无更新" suffix instead.
            if (!TextUtils.isEmpty(liveDetail.getEntity().getFreshCatalog())) {
                builder.append(" · 更新至：");
                builder.append(liveDetail.getEntity().getFreshCatalog());
            } else {
                builder.append(" · 更新至：暂无更新");
            }
            liveValidType1.setText(builder);
        } else {
            // With a validDay of 365 the text reads "…自购买之日起到365天内可反复学习", followed by the update
            // suffix.
            SpannableString spannableString1 = new SpannableString(String.valueOf(liveDetail.getEntity().getValidDay()));

            ForegroundColorSpan textSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));

            spannableString1.setSpan(textSpan1, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共").append(String.valueOf(liveDetail.getEntity().getNodeNum())).
                    append("节 · 有效期：自购买之日起到").append(spannableString1).append("天内可反复学习");
            if (!TextUtils.isEmpty(liveDetail.getEntity().getFreshCatalog())) {
                builder.append(" · 更新至：");
                builder.append(liveDetail.getEntity().getFreshCatalog());
            } else {
                builder.append(" · 更新至：暂无更新");
            }
            liveValidType2.setText(builder);
        }
        // A price above zero is shown with a "¥" prefix in col_fa574a; zero or less shows "免费" in
        // col_46D3BC.
        if (liveDetail.getEntity().getRealPrice() > 0) {
            liveNewPrice.setText("¥" + liveDetail.getEntity().getRealPrice());
            liveNewPrice.setTextColor(getResources().getColor(R.color.col_fa574a));
        } else {
            liveNewPrice.setText("免费");
            liveNewPrice.setTextColor(getResources().getColor(R.color.col_46D3BC));
        }
        // The original price is always shown, struck through.
        liveOldPrice.setText("¥" + liveDetail.getEntity().getOrPrice());
        TextPaint paint = liveOldPrice.getPaint();
        paint.setAntiAlias(true); //去除锯齿
        // setFlags replaces all paint flags with these two.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        if (liveDetail.getEntity().getCourseProfile() != null) {
            // Without a course profile this text is not set here.
            liveStudents.setText(liveDetail.getEntity().getInitBuyNum() + liveDetail.getEntity().getCourseProfile().getBuyCount() + "人学习");
        }
        if (!TextUtils.isEmpty(liveDetail.getEntity().getCourseService())) {
            liveServiceTv.setText(liveDetail.getEntity().getCourseService());
        } else {
            liveServiceTv.setText("暂无服务内容");
        }
        // The first activity's name labels the row, and the whole list is kept for the dialog.
        if (liveDetail.getCourseInfoActivity() != null && !liveDetail.getCourseInfoActivity().isEmpty()) {
            liveActivityTv.setText(liveDetail.getCourseInfoActivity().get(0).getActivityName());
            activityData = liveDetail.getCourseInfoActivity();
        } else {
            liveActivityTv.setText("暂无活动");
        }

        String categoryName = liveDetail.getEntity().getCourseCategoryName();
        String rightPeople = liveDetail.getEntity().getRightPeople();
        String summary = liveDetail.getEntity().getSummary();
        // Concatenating with "" turns a null value into the text "null".
        tv_course_category.setText("" + categoryName);
        tv_suitable_people.setText("" + rightPeople);
        ViewTreeObserver vto = course_detail_brief_content.getViewTreeObserver();
        // The listener removes itself, so it runs for one pre-draw pass only. Returning false
        // cancels that one draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                course_detail_brief_content.getViewTreeObserver().removeOnPreDrawListener(this);
                course_detail_brief_content.getLineCount();
                return false;
            }
        });

        course_detail_brief_content.setText(summary);
    }

    /**
     * Binds each teacher's round avatar, name and course count, as in "课程：5", into
     * item_course_teacher.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

        public TeacherHeaderAdapter() {
            super(R.layout.item_course_teacher);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean listBean) {
            ImageView itemCourseTeacherImage = helper.getView(R.id.itemCourseTeacherImage);

            // A teacher without an image map or mobile url map gets the default avatar.
            if (listBean.getImageMap() != null && listBean.getImageMap().getMobileUrlMap() != null) {
                GlideUtil.loadCircleHeadImage(mContext, listBean.getImageMap().getMobileUrlMap().getLarge(), itemCourseTeacherImage);
            } else {
                itemCourseTeacherImage.setImageResource(R.drawable.me_default_avatar);
            }
            helper.setText(R.id.itemCourseTeacherName, listBean.getTeacherName());
            helper.setText(R.id.itemCourseTeacherNum, "课程：" + listBean.getCourseNum());
        }
    }

    LiveDetailNewV2Act activity;


    /**
     * The cast requires the host activity to be LiveDetailNewV2Act.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        activity = (LiveDetailNewV2Act) getActivity();
    }

    /**
     * Switches the fragment from its loading state to its content.
     */
    @Override
    public void applyResult() {
        showContentView();
    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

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
    public void showBuyFeeResult(boolean isSuccess) {

    }

    /**
     * Only the first coupon is described in the row. Type 1 is a discount: a limitAtion of 8 reads
     * "优惠8折-折扣券，立即领取". Any other type is a fixed amount: 20 reads "减20元-定额券，立即领取". A null or empty
     * list shows "暂无优惠劵".
     */
    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponData) {
        showContentView();
        this.couponData = couponData;
        if (couponData == null || couponData.isEmpty()) {
            liveCouponTv.setText("暂无优惠劵");
        } else {
            if (couponData.get(0).getType() == 1) {
                liveCouponTv.setText("优惠" + couponData.get(0).getLimitAtion() + "折-折扣券，立即领取");
            } else {
                liveCouponTv.setText("减" + couponData.get(0).getLimitAtion() + "元-定额券，立即领取");
            }
        }
    }

    /**
     * Fetches the coupons again so the row and stored list show the state after the coupon was
     * taken.
     */
    @Override
    public void takeCouponSuccess() {
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_desc_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }

    @Override
    public void setAdapter() {

    }

    /**
     * The login check comes before the switch, so a logged-out user is sent to login and the
     * member page does not open.
     */
    @OnClick({R.id.openMember})
    public void onViewClicked(View v) {
        int userId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);

        if (userId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (v.getId()) {
            case R.id.openMember:
                startActivity(OpenMemberActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns a new presenter on each call.
     */
    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }


    @Override
    protected void doRetry() {

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }
}
