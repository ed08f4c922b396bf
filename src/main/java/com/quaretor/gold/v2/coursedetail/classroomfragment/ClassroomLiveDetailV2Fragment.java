/*
 * Shows the detail tab of a small-class live course, built from a LiveCourseDetailEntity passed in
 * the fragment arguments under "liveDetail". initView fills the title, schedule, prices, seats,
 * stop-sale text, teachers, service and activity rows, loads the HTML details into a WebView added
 * at runtime, and asks the presenter for the coupon list. setCourseCoupon receives that list, and
 * takeCouponSuccess requests it again. Fields set during setup (details, audition code, coupons,
 * activities) are read later by the click handlers. onDestroy detaches and tears down the WebView.
 */
package com.quaretor.gold.v2.coursedetail.classroomfragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.presenter.CourseDetailPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DemoWebViewHelper;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.HtmlFormat;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.quaretor.gold.widget.CourseCouponDialog;
import com.quaretor.gold.widget.CourseInfoDialog;
import com.quaretor.gold.widget.DemoSafeWebView;
import com.quaretor.gold.widget.LiveActivityDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * @description: 2.0课堂模块
 */
public class ClassroomLiveDetailV2Fragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {
    @BindView(R.id.detail_content_root)
    LinearLayout detailContentRoot;
    @BindView(R.id.liveDetailName)
    TextView liveDetailName;
    @BindView(R.id.liveTime)
    TextView liveTime;
    @BindView(R.id.liveClassNum)
    TextView liveClassNum;
    @BindView(R.id.liveStopDay)
    TextView liveStopDay;
    @BindView(R.id.liveCouponTv)
    TextView liveCouponTv;
    @BindView(R.id.liveCouponOpen)
    LinearLayout liveCouponLayout;
    @BindView(R.id.liveActivityTv)
    TextView liveActivityTv;
    @BindView(R.id.liveActivityOpen)
    LinearLayout liveActivityLayout;
    @BindView(R.id.livePosition)
    TextView livePosition;
    @BindView(R.id.openLiveDetail)
    TextView openLiveDetail;
    @BindView(R.id.activityLine)
    View activityLine;
    @BindView(R.id.timeLine)
    View timeLine;
    @BindView(R.id.serviceLine)
    View serviceLine;
    @BindView(R.id.class_play)
    LinearLayout classPlay;
    @BindView(R.id.teacherListView)
    RecyclerView teacherListView;
    @BindView(R.id.priceNow)
    TextView priceNow;
    @BindView(R.id.priceOld)
    TextView priceOld;
    @BindView(R.id.join_member_layout)
    LinearLayout joinMemberLayout;
    @BindView(R.id.member_product)
    TextView memberProduct;
    @BindView(R.id.openMember)
    TextView openMember;
    @BindView(R.id.liveServiceTv)
    TextView liveServiceTv;
    @BindView(R.id.liveServiceOpen)
    LinearLayout liveServiceLayout;

    /**
     * Created in initView instead of being bound from the layout, appended to detailContentRoot,
     * and released and nulled in onDestroy.
     */
    private DemoSafeWebView webView;
    private TeacherHeaderAdapter teacherAdapter;
    private int status;
    private int courseId;
    /**
     * Last list delivered by setCourseCoupon; the coupon row reads it on click, and a null or
     * empty list shows a toast instead of the dialog.
     */
    private List<CourseCouponEntity.EntityBean> couponData;
    /**
     * Assigned only when the course has at least one activity, so it stays null otherwise; the
     * activity row treats null like an empty list.
     */
    private List<LiveCourseDetailEntity.CourseInfoActivityBean> activityData;
    /**
     * Raw details text passed to the course-info dialog; stays null when the entity has no
     * details.
     */
    private String details;
    /**
     * Audition code used by the play button; a null or empty value makes the button show a toast
     * instead of starting playback.
     */
    private String tryVideo;
    private String tryVideoName;
    /**
     * Host activity, cast in initData; the play button uses it as the toast context.
     */
    ClassroomLiveDetailV2Activity activity;

    @Override
    public CourseDetailPresenter getPresenter() {
        // Builds a new presenter on each call; its view is attached later in initData.
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected void initView() {
        /**
         * 套WebView
         */
        webView = new DemoSafeWebView(requireActivity());
        // The WebView is created with the activity context, appended to the content root, and then
        // configured by the shared helper.
        detailContentRoot.addView(webView);
        DemoWebViewHelper.initWebView(requireActivity(), webView);
        /**
         * 老师列表
         */
        teacherListView.setNestedScrollingEnabled(false);
        teacherListView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        teacherAdapter = new TeacherHeaderAdapter();
        // With no items the adapter shows the empty-teacher layout, but the list built below
        // always holds at least one entry.
        teacherAdapter.setEmptyView(R.layout.empty_teacher_view, teacherListView);
        teacherListView.setAdapter(teacherAdapter);

        // The arguments must carry a LiveCourseDetailEntity under "liveDetail" with a non-null
        // entity, and the id read from it is used for the first coupon request and for every
        // reload after a coupon is taken.
        LiveCourseDetailEntity detail = (LiveCourseDetailEntity) getArguments().get("liveDetail");
        courseId = detail.getEntity().getId();
        mPresenter.getCourseCouponList(String.valueOf(courseId));
        //课程详情
        openLiveDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the stored details string, which is null if the course had
                // none.
                CourseInfoDialog dialog = new CourseInfoDialog();
                Bundle b = new Bundle();
                b.putString("courseInfo", details);
                dialog.setArguments(b);
                dialog.show(getChildFragmentManager(), "CourseInfoDialog");
            }
        });
        classPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as having no source.
                if (TextUtils.isEmpty(tryVideo)) {
                    Toast.makeText(activity, "没有播放源", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.COURSE_NAME, tryVideoName);
                    bundle.putString(Constant.DOWNLOAD_VIDEOCODE, tryVideo);
                    bundle.putBoolean("isLiveBack", true);
                    startActivity(LocalVideoPlayActivity.class, bundle);
                }
            }
        });
        //独立封闭开关，是否开通会员
        if (!"1".equals(detail.getSealSwitch()) && detail.getEntity().getCourseBuyStatus() != null) {
            joinMemberLayout.setVisibility(View.VISIBLE);
            if (detail.getEntity().getCourseBuyStatus() != null && detail.getEntity().getCourseBuyStatus().isMemberBut()) {
                memberProduct.setText("开通会员可享受会员价格");
                openMember.setText("立即开通");
            } else {
                memberProduct.setText("会员可享受更多权益,点击续费会员!");
                openMember.setText("立即续费");
            }
        }
        status = detail.getEntity().getStatus();
        // A real price of zero or less is shown as free in the second colour, and the original
        // price is always shown with a strike-through.
        if (detail.getEntity().getRealPrice() > 0) {
            priceNow.setTextColor(getResources().getColor(R.color.col_fa574a));
            priceNow.setText("¥" + detail.getEntity().getRealPrice());
        } else {
            priceNow.setTextColor(getResources().getColor(R.color.col_46D3BC));
            priceNow.setText("免费");
        }
        priceOld.setText("¥" + detail.getEntity().getOrPrice());
        priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        liveDetailName.setText("【小班课】" + detail.getEntity().getCourseName());
        // Null or empty times become "" first. Values longer than 15 characters keep their first
        // 16, so a 19-character value loses its last three while a 16-character one stays the
        // same. When both times are empty, the label reads " - ".
        String start = TextUtils.isEmpty(detail.getEntity().getOpenTime()) ? "" : detail.getEntity().getOpenTime();
        String end = TextUtils.isEmpty(detail.getEntity().getEndTime()) ? "" : detail.getEntity().getEndTime();
        start = !TextUtils.isEmpty(start) && start.length() > 15 ? start.substring(0, 16) : start;
        end = !TextUtils.isEmpty(end) && end.length() > 15 ? end.substring(0, 16) : end;
        liveTime.setText(start + " - " + end);
        liveClassNum.setText(" · 共" + detail.getEntity().getNodeNum() + "讲");
        // A positive limit-day count shows the days left before sale stops; zero, a negative
        // value, null or "" show the stopped-sale text. Any non-empty value must parse as an
        // integer.
        if (!TextUtils.isEmpty(detail.getEntity().getLimitDay())) {
            if (Integer.parseInt(detail.getEntity().getLimitDay()) > 0) {
                liveStopDay.setText("距离停售还有" + detail.getEntity().getLimitDay() + "天");
            } else {
                liveStopDay.setText("此课已停售，请关注其它");
            }
        } else {
            liveStopDay.setText("此课已停售，请关注其它");
        }
        List<LiveCourseDetailEntity.EntityBean.TeacherListBean> teachers = new ArrayList<>();
        // When both lists are null or empty, the row holds a single placeholder marked as a
        // teacher, with the no-lecturer name and an empty large-image URL. Otherwise teachers come
        // first and are flagged true, then assistants flagged false. For example, two teachers and
        // one assistant give three items with the assistant last. The flag is set on the entity's
        // own beans.
        if ((detail.getEntity().getTeacherList() == null || detail.getEntity().getTeacherList().isEmpty()) && (detail.getEntity().getAssistantList() == null || detail.getEntity().getAssistantList().isEmpty())) {
            LiveCourseDetailEntity.EntityBean.TeacherListBean no = new LiveCourseDetailEntity.EntityBean.TeacherListBean();
            no.setTeacherName("暂无讲师");
            no.setTeacher(true);
            LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX oni = new LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX();
            LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX.MobileUrlMapBeanX onimbx = new LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX.MobileUrlMapBeanX();
            onimbx.setLarge("");
            oni.setMobileUrlMap(onimbx);
            no.setImageMap(oni);
            teachers.add(no);
        } else {
            if (detail.getEntity().getTeacherList() != null) {
                for (LiveCourseDetailEntity.EntityBean.TeacherListBean b : detail.getEntity().getTeacherList()) {
                    b.setTeacher(true);
                    teachers.add(b);
                }
            }
            if (detail.getEntity().getAssistantList() != null) {
                for (LiveCourseDetailEntity.EntityBean.TeacherListBean b : detail.getEntity().getAssistantList()) {
                    b.setTeacher(false);
                    teachers.add(b);
                }
            }
        }//进入讲师详情页
        teacherAdapter.setNewData(teachers);
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped bean is copied field by field into the expert-list bean that the
                // expert detail screen reads from "teacherBean"; a teacher without an image map or
                // mobile URL map is passed on without a large image, as the list shows the default
                // avatar for it.
                LiveCourseDetailEntity.EntityBean.TeacherListBean t = (LiveCourseDetailEntity.EntityBean.TeacherListBean) adapter.getItem(position);
                if (t != null) {
                    ExperListEntity.EntityBean.ListBean lb = new ExperListEntity.EntityBean.ListBean();
                    ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean b = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                    if (t.getImageMap() != null && t.getImageMap().getMobileUrlMap() != null)
                        b.setLarge(t.getImageMap().getMobileUrlMap().getLarge());
                    ExperListEntity.EntityBean.ListBean.ImageMapBean bb = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                    bb.setMobileUrlMap(b);
                    lb.setImageMap(bb);
                    lb.setTeacherName(t.getTeacherName());
                    lb.setDepict(t.getDepict());
                    lb.setUserNum(t.getUserNum());
                    lb.setQuestionNum(t.getQuestionNum());
                    lb.setQuestionFee(t.getQuestionFee());
                    Bundle bd = new Bundle();
                    bd.putSerializable("teacherBean", lb);
                    // The teacher id and its isQuestion value are sent as separate extras
                    // alongside the serialized bean.
                    bd.putInt(Constant.TEACHERID_KEY, t.getId());
                    bd.putInt(Constant.IS_QUESTION, t.getIsQuestion());
                    startActivity(ExpertDetailActivity.class, bd);
                }
            }
        });
        // Same rule as the stop-sale text: a positive stock shows the seats left, while zero, a
        // negative value, null or "" show the full text.
        if (!TextUtils.isEmpty(detail.getEntity().getAvailableStock())) {
            if (Integer.parseInt(detail.getEntity().getAvailableStock()) > 0) {
                livePosition.setText("剩余" + detail.getEntity().getAvailableStock() + "个名额 · ");
            } else {
                livePosition.setText("名额已满 · ");
            }
        } else {
            livePosition.setText("名额已满 · ");
        }
        // When details are empty the field stays null and the WebView loads nothing. Otherwise the
        // formatted HTML is loaded as UTF-8 text with no base URL.
        if (!TextUtils.isEmpty(detail.getEntity().getDetails())) {
            details = detail.getEntity().getDetails();
            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(detail.getEntity().getDetails()), "text/html", "utf-8", null);
        }
        if (!TextUtils.isEmpty(detail.getEntity().getCourseService())) {
            liveServiceTv.setText(detail.getEntity().getCourseService());
        } else {
            liveServiceTv.setText("暂无服务内容");
        }
        // The row shows only the first activity's name, and the whole list is kept for the dialog.
        if (detail.getCourseInfoActivity() != null && !detail.getCourseInfoActivity().isEmpty()) {
            liveActivityTv.setText(detail.getCourseInfoActivity().get(0).getActivityName());
            activityData = detail.getCourseInfoActivity();
        } else {
            liveActivityTv.setText("暂无活动");
        }
        // The audition code and course name are stored for the play button's click handler.
        tryVideo = detail.getEntity().getAudition();
        tryVideoName = detail.getEntity().getCourseName();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Attaching the view lets presenter callbacks such as setCourseCoupon and
        // takeCouponSuccess reach this fragment.
        mPresenter.attachView(this, getActivity());
        activity = (ClassroomLiveDetailV2Activity) getActivity();
    }

    @Override
    public void applyResult() {
        showContentView();
    }

    @Override
    public void showDataSuccess(CourseDetailEntity data) {

    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void showBuyFeeResult(boolean isFree) {
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity recordBean) {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity ev) {
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> list) {
        // Stores the list and describes only its first coupon. Type 1 reads as a discount, and any
        // other type reads as a fixed amount off. For example, type 1 with 8 gives
        // "优惠8折-折扣券，立即领取", and type 2 with 20 gives "减20元-定额券，立即领取". A null or empty list shows
        // the no-coupon text.
        showContentView();
        couponData = list;
        if (list != null && !list.isEmpty()) {
            if (list.get(0).getType() == 1) {
                liveCouponTv.setText("优惠" + list.get(0).getLimitAtion() + "折-折扣券，立即领取");
            } else {
                liveCouponTv.setText("减" + list.get(0).getLimitAtion() + "元-定额券，立即领取");
            }
        } else {
            liveCouponTv.setText("暂无优惠劵");
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Requests the list again, so setCourseCoupon replaces both the stored coupons and the row
        // text with the server's current list.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    protected void doRetry() {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_desc_layout_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }

    public void isBuy(boolean buy) {
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @OnClick({R.id.liveCouponOpen, R.id.liveActivityOpen, R.id.liveServiceOpen, R.id.openMember})
    public void onViewClicked(View view) {
        // A user whose stored id equals the default id is sent to login for any of the four bound
        // views. Logged-in clicks are routed by view id, and the service row has no case of its
        // own.
        if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else {
            switch (view.getId()) {
                case R.id.liveCouponOpen:
                    if (couponData == null || couponData.isEmpty()) {
                        Toast.makeText(requireActivity(), "暂无优惠劵", Toast.LENGTH_SHORT).show();
                    } else {
                        CourseCouponDialog dialog = new CourseCouponDialog();
                        dialog.setCouponData(couponData);
                        // Taking a coupon goes through the presenter; on success takeCouponSuccess
                        // reloads the list.
                        dialog.setOnTakeCouponListener((o) -> mPresenter.takeCourseCoupon(o));
                        dialog.show(getFragmentManager(), "CourseCouponDialog");
                    }
                    break;
                case R.id.liveActivityOpen:
                    if (activityData == null || activityData.isEmpty()) {
                        Toast.makeText(requireActivity(), "暂无活动", Toast.LENGTH_SHORT).show();
                    } else {
                        LiveActivityDialog dialog = new LiveActivityDialog();
                        Bundle b = new Bundle();
                        // The list is put into the bundle as Serializable, so its runtime type
                        // must implement Serializable for this cast to succeed.
                        b.putSerializable("activityData", (Serializable) activityData);
                        dialog.setArguments(b);
                        dialog.show(getChildFragmentManager(), "LiveActivityDialog");
                    }
                    break;
                case R.id.openMember:
                    startActivity(OpenMemberActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, so it holds no reference to the fragment. It binds each teacher or assistant into
     * the item layout with a circular avatar, the name and the course count.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

        public TeacherHeaderAdapter() {
            super(R.layout.item_course_teacher);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
            ImageView cover = helper.getView(R.id.itemCourseTeacherImage);
            // A null image map or mobile URL map falls back to the default avatar.
            if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
                GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), cover);
            } else {
                cover.setImageResource(R.drawable.me_default_avatar);
            }
            helper.setText(R.id.itemCourseTeacherName, item.getTeacherName());
            // Shows the bean's course count after the course label.
            helper.setText(R.id.itemCourseTeacherNum, "课程：" + item.getCourseNum());
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before teardown. Then loading stops, find
        // matches, history, SSL choices and the cache, including disk files, are cleared, a blank
        // page is loaded, child views are removed, and the view is destroyed. Nulling the field
        // afterwards keeps later code from using the destroyed view.
        super.onDestroy();
        if (detailContentRoot != null) {
            detailContentRoot.removeView(webView);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
    }
}
