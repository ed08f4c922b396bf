/*
 * Shows the description tab of a live course detail screen. initView reads a
 * LiveCourseDetailEntity from the "liveDetail" argument, fills the name, teacher, validity,
 * update, learner, service and activity views, and keeps the course id and consultation URL for
 * later clicks. initView relies on the view fields that LiveDetailNewDescFrg_ViewBinding assigns.
 * onViewClicked relies on the host stored by initData. Clicks go either to the hosting
 * LiveDetailNewAct or, for coupons, to CourseDetailPresenter, whose callbacks setCourseCoupon and
 * takeCouponSuccess form a loop that refreshes the open coupon dialog. isBuy switches between the
 * bought and not-bought bottom bars.
 */
package com.quaretor.gold.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AdvisoryActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.adapter.LiveCourseDetailTeacherAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.CourseDetailContract;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.presenter.CourseDetailPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.widget.CourseCouponDialog;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view contract, but only applyResult, setCourseCoupon and
 * takeCouponSuccess do any work; the other callbacks are left empty here.
 */
public class LiveDetailNewDescFrg extends BaseFragment<CourseDetailPresenter,CourseDetailEntity> implements CourseDetailContract.View{
    /**
     * Host activity, cast and stored in initData; onViewClicked calls its applyCourse, feedback
     * and share.
     */
    LiveDetailNewAct activity;
    TextView validType1Tv,validType2Tv;
    RecyclerView liveDetailTeacherListView,liveDetailActivityListView;
    TextView liveDetailName,liveDetailTeachers,liveDetailUpdateTo,liveAllStudyNum,liveDetailService,liveDetailContent;
    LiveCourseDetailTeacherAdapter teacherAdapter;
    RadioGroup llTop;
    LinearLayout llBelow;

    public TextView tvApplyPrice,tvRMBIcon,tvApplyNow;//表示收费的属性


    @Override
    public CourseDetailPresenter getPresenter() {
        // Builds the presenter on the host activity's context; initData then attaches this
        // fragment to it as the view.
        return new CourseDetailPresenter(getActivity());
    }

    /**
     * Kept as a field so setCourseCoupon can tell whether the dialog is already showing and
     * refresh it instead of opening a second one.
     */
    private CourseCouponDialog courseCouponDialog;
    /**
     * Id of the shown course, set in initView and sent as a string each time the coupon list is
     * requested.
     */
    private int courseId;
    /**
     * Consultation page URL from the entity; when it is empty, the consult radio button only shows
     * a toast.
     */
    private String webUrl;

    /**
     * 初始化数据
     */
    @Override
    protected void initView() {
        courseCouponDialog = new CourseCouponDialog();
        liveDetailActivityListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The teacher avatars scroll horizontally, and TeacherHeaderAdapter overlaps them with a
        // negative right margin.
        liveDetailTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        liveDetailActivityListView.setHasFixedSize(true);
        // Every view below is filled from this single entity, so a missing or wrongly typed
        // "liveDetail" argument stops the whole screen.
        LiveCourseDetailEntity liveCourseDetailEntity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
        courseId = liveCourseDetailEntity.getEntity().getId();
        liveDetailName.setText(liveCourseDetailEntity.getEntity().getCourseName());
        // On the first load the host's status code runs before these views exist, so a course
        // already off sale (status 5) is marked here as the host does on later loads.
        if (liveCourseDetailEntity.getEntity().getStatus() == 5) {
            tvApplyPrice.setText("课程已停售");
            tvRMBIcon.setVisibility(View.GONE);
            tvApplyNow.setVisibility(View.GONE);
        }

        if (liveCourseDetailEntity.getEntity().getTeacherList() != null){
            liveDetailTeacherListView.setAdapter(new TeacherHeaderAdapter(liveCourseDetailEntity.getEntity().getTeacherList()));
            // Joins teacher names with single spaces: the first name is appended bare and each
            // later one gets a leading space, so names A, B, C become "A B C".
            StringBuilder stringBuilder = new StringBuilder();
            int teacherSize = liveCourseDetailEntity.getEntity().getTeacherList().size();
            for (int i = 0; i < teacherSize; i++) {
                if (TextUtils.isEmpty(stringBuilder)){
                    stringBuilder.append(liveCourseDetailEntity.getEntity().getTeacherList().get(i).getTeacherName());
                }else {
                    stringBuilder.append(" ").append(liveCourseDetailEntity.getEntity().getTeacherList().get(i).getTeacherName());
                }
            }
            liveDetailTeachers.setText(stringBuilder);
        }else {
            // A null teacher list leaves the avatar list without an adapter and shows a
            // placeholder. An empty list instead gets an empty adapter and blank text.
            liveDetailTeachers.setText("暂无讲师");
        }

        // Details are rendered as rich text into the content view; empty details leave that view
        // as laid out.
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getDetails())){
            RichText.from(liveCourseDetailEntity.getEntity().getDetails()).into(liveDetailContent);
        }


        // Only one of the two validity views is filled. Type 2 shows the validity date and the
        // last sign-up date in one sentence, and any other type shows a day count.
        if (liveCourseDetailEntity.getEntity().getValidType() == 2){
            SpannableString msp = new SpannableString(liveCourseDetailEntity.getEntity().getDontBuyTime());
            SpannableString msp2 = new SpannableString(liveCourseDetailEntity.getEntity().getValidTime());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            // The red span covers the whole string from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps
            // the span from growing over the sentence text appended next to it in the builder.
            msp.setSpan(redSpan, 0, msp.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp2.setSpan(redSpan1, 0, msp2.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("自购买之日起到").append(msp2).append("前可反复学习，").append(msp).append("前可自由报名");
            validType2Tv.setText(builder);
        }else {
            // For example, validDay 30 becomes a red "30" between "自购买之日起到" and "天内".
            SpannableString msp = new SpannableString(String.valueOf(liveCourseDetailEntity.getEntity().getValidDay()));
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            msp.setSpan(redSpan, 0, msp.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("自购买之日起到").append(msp).append("天内");
            validType1Tv.setText(builder);
        }

        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getFreshCatalog())){
            liveDetailUpdateTo.setText(liveCourseDetailEntity.getEntity().getFreshCatalog());
        }else {
            liveDetailUpdateTo.setText("暂无更新");
        }

        // The learner count is the initial buy number plus the profile's buy count, so 100 and 23
        // show 123. Without a profile, the view keeps its layout text.
        if (liveCourseDetailEntity.getEntity().getCourseProfile() != null){
            liveAllStudyNum.setText("共有"+(liveCourseDetailEntity.getEntity().getInitBuyNum() + liveCourseDetailEntity.getEntity().getCourseProfile().getBuyCount())+"人在学习此课程");
        }


        // Uses the same "· " prefix as the activity rows.
        liveDetailService.setText("· "+liveCourseDetailEntity.getEntity().getCourseService());

        // A null or empty activity list is replaced by one placeholder bean, so the list still
        // shows a single "暂无活动" row in the same style as a real activity.
        if (liveCourseDetailEntity.getCourseInfoActivity() != null && liveCourseDetailEntity.getCourseInfoActivity().size() != 0){
            liveDetailActivityListView.setAdapter(new ActivityAdapter(liveCourseDetailEntity.getCourseInfoActivity()));
        }else {
            List<LiveCourseDetailEntity.CourseInfoActivityBean> courseInfoActivityBeanList = new ArrayList<>();
            LiveCourseDetailEntity.CourseInfoActivityBean courseInfoActivityBean = new LiveCourseDetailEntity.CourseInfoActivityBean();
            courseInfoActivityBean.setActivityName("暂无活动");
            courseInfoActivityBeanList.add(courseInfoActivityBean);
            liveDetailActivityListView.setAdapter(new ActivityAdapter(courseInfoActivityBeanList));
        }
        webUrl = liveCourseDetailEntity.getConsultationUrl();
        teacherAdapter = new LiveCourseDetailTeacherAdapter(R.layout.item_live_course_detail_teacher, liveCourseDetailEntity.getEntity().getTeacherList());

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Attaching the view routes presenter results to the contract callbacks below. The cast
        // means this fragment must be hosted by LiveDetailNewAct.
        mPresenter.attachView(this,getActivity());
        activity = (LiveDetailNewAct) getActivity();
    }



    //加入学习之后
    @Override
    public void applyResult() {
        // Only switches back from the loading state to the content view.
        showContentView();

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponEntity) {
        showContentView();
        // If the dialog is already visible, only its data is replaced, so the refresh after taking
        // a coupon updates the list in place. Otherwise the dialog gets the data and a listener
        // that asks the presenter to take the chosen coupon, and is then shown.
        if (!courseCouponDialog.isVisible()) {
            courseCouponDialog.setCouponData(couponEntity);
            courseCouponDialog.setOnTakeCouponListener(couponId -> mPresenter.takeCourseCoupon(couponId));
            courseCouponDialog.show(getFragmentManager(),"CourseCouponDialog");
        } else {
            courseCouponDialog.setCouponData(couponEntity);
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Reloads the coupon list after a successful take. The reply comes back through
        // setCourseCoupon, which updates the visible dialog.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showBuyFeeResult(boolean result) {

    }

    //    此处为购买的结果
    public void isBuy(boolean isBuy) {
            // A bought course shows the top radio group and hides the bottom bar, and a course not
            // bought shows the reverse. The null checks let this run before the views are bound or
            // after they are cleared.
            if (isBuy){
                if (llTop != null){
                    llTop.setVisibility(View.VISIBLE);
                }
                if (llBelow != null){
                    llBelow.setVisibility(View.GONE);
                }
            }else {
                if (llTop != null){
                    llTop.setVisibility(View.GONE);
                }
                if (llBelow != null){
                    llBelow.setVisibility(View.VISIBLE);
                }
            }
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity result) {}

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity result) {}

    @Override
    public void showDataSuccess(CourseDetailEntity data) {}

    @Override
    public void showDataError(String msg) {}

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity obj) {}

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_desc;
    }

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }

    @Override
    protected void doRetry() {}



    /**
     * Called by the binding class for six views, dispatched by view id. Apply and take-coupon
     * first need a stored user id of at least 1; otherwise they open LoginActivity with login type
     * 2 and return.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_apply:
                if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                    startActivity(intent);
                    return;
                }
                activity.applyCourse();
                break;
            case R.id.ll_consult:
                ((LiveDetailNewAct)getActivity()).openAdvisory();
                break;
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                // Consultation opens only when initView found a URL; otherwise it shows a toast.
                if (!TextUtils.isEmpty(webUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", webUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                }else {
                    showShortToast("暂时没有咨询");
                }
                break;
            case R.id.take_coupon:
                if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                    startActivity(intent);
                    return;
                }
                // The loading state shown here is ended by setCourseCoupon once the presenter
                // delivers the list.
                showLoadingView();
                mPresenter.getCourseCouponList(String.valueOf(courseId));
                break;
            default:
                break;
        }
    }

    /**
     * 课程活动
     */
    private static class ActivityAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.CourseInfoActivityBean, BaseViewHolder> {
        /**
         * Each row shows the activity name after a "· " prefix; the placeholder bean from initView
         * is rendered the same way.
         */
        public ActivityAdapter(List<LiveCourseDetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.CourseInfoActivityBean item) {
            helper.setText(R.id.item_course_activity_name,"· "+item.getActivityName());
        }
    }

    /**
     *  讲师头像
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {
        /**
         * Loads each teacher's large mobile avatar as a circle; a teacher without an image map is
         * given an empty URL.
         */
        public TeacherHeaderAdapter(List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
            super(R.layout.layout_item_course_teacher_list, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
            ImageView imageView = helper.getView(R.id.item_course_teacher_image);
            if (item.getImageMap() != null){
                GlideUtil.loadCircleHeadImage(mContext,item.getImageMap().getMobileUrlMap().getLarge(),imageView);
            }else {
                GlideUtil.loadCircleHeadImage(mContext,"",imageView);
            }
            //最后一个头像不加负边距，其余头像相互重叠
            if (helper.getLayoutPosition() == (getData().size() - 1)){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0,  0);
                imageView.setLayoutParams(layoutParams);
            }else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // setMargins takes pixels, so each avatar except the last overlaps the next by 10
                // pixels whatever the screen density.
                layoutParams.setMargins(0, 0, -10,  0);
                imageView.setLayoutParams(layoutParams);
            }

        }
    }

}
