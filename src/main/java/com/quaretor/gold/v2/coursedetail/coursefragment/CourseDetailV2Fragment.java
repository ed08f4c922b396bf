/*
 * Shows a course detail screen and drives what happens when the user acts on that course. initView
 * reads the course id, type, class id and order number from the arguments and sets up the teacher
 * list. initData registers with EventBus and asks the presenter for the detail and coupon list.
 * The presenter calls back showCourseDetailData and setCourseCoupon, which fill the views, store
 * the entity and flags, push customer-service data into the host CourseDetailV2Activity, and post
 * share and order messages on EventBus. A sticky SetPlayerEvent later runs setPlayer, which uses
 * the stored entity and flags to order, open a screen, or post a play message.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

import android.content.Intent;
import android.graphics.Paint;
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.ActivationCourseActivity;
import com.quaretor.gold.activity.ExpertDetailActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.OpenMemberActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.CourseDetailContract;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.CourseFrgToAcMessage;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.entity.SetPlayerEvent;
import com.quaretor.gold.presenter.CourseDetailPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.widget.CourseActivityDialog;
import com.quaretor.gold.widget.CourseCouponDialog;
import com.quaretor.gold.widget.CourseInfoDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The host must be a CourseDetailV2Activity, because several callbacks cast requireActivity() or
 * getActivity() to it to read and write its fields.
 */
public class CourseDetailV2Fragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    /**
     * These views are bound by ButterKnife from the layout named in getLayoutResource, so they may
     * only be touched once the view exists.
     */
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.course_old_price)
    TextView courseOldPrice;
    @BindView(R.id.course_new_price)
    TextView courseNewPrice;
    @BindView(R.id.course_detail_activity_tv)
    TextView courseDetailActivityTv;
    @BindView(R.id.course_detail_activity_layout)
    LinearLayout activityLayout;
    @BindView(R.id.activity_line)
    View activityLine;
    @BindView(R.id.course_open_activity)
    ImageView courseOpenActivity;
    @BindView(R.id.courseTeacherListView)
    RecyclerView courseTeacherListView;
    @BindView(R.id.valid_type_1)
    TextView validType1Tv;
    @BindView(R.id.valid_type_2)
    TextView validType2Tv;
    @BindView(R.id.course_detail_coupon)
    TextView courseDetailCoupon;
    @BindView(R.id.coupon_layout)
    LinearLayout couponLayout;
    @BindView(R.id.pledge_line)
    View pledgeLine;
    @BindView(R.id.course_detail_pledge_layout)
    LinearLayout pledgeLayout;
    @BindView(R.id.course_service)
    TextView courseService;
    @BindView(R.id.open_detail)
    TextView openDetail;
    @BindView(R.id.course_students)
    TextView courseStudents;
    @BindView(R.id.tv_course_category)
    TextView tv_course_category;
    @BindView(R.id.tv_suitable_people)
    TextView tv_suitable_people;
    @BindView(R.id.course_detail_brief_content)
    TextView course_detail_brief_content;

    @BindView(R.id.joinCourseMember)//加入会员
    LinearLayout joinCourseMemberLayout;

    @BindView(R.id.memberProduct)
    TextView memberProduct;
    @BindView(R.id.joinMember)
    TextView joinMember;
    /**
     * Written only when the detail carries a buy status, so a detail without one keeps the
     * previous value. setPlayer uses it to choose between the ordering branch and the play or
     * activate branch.
     */
    private boolean isbuy;
    /*
     * 课程类型：PACKAGE、ARTICLE、LIVE、SMALL、COLUMNS，其余为录播
     */
    private String courseType;
    /*
     * 网络数据
     * */
    private CourseDetailEntity.DetailEntity detailEntity;
    /**
     * Created once in initView and refilled by every showCourseDetailData call, then posted
     * sticky. All posts therefore share this one instance.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    /**
     * Comes from the arguments; Bundle.getInt yields 0 when the key is absent, and that 0 is then
     * used in every presenter request.
     */
    private int courseId;
    private String classId;
    private String consultationUrl;
    private String isPhoneCall;
    /**
     * True when a non-empty class id was passed in. setPlayer forwards it to createFreeOrder.
     */
    private boolean isClass;
    private boolean isOpen;
    /**
     * Copied from the detail inside a try block and passed to SubmitOrderActivity. If reading them
     * throws, they stay 0 or keep their earlier values.
     */
    private int courseNum, useNum;
    /*老师列表*/
    private TeacherHeaderAdapter teacherAdapter;
    /**
     * Plain detail text shown by the expand dialog; it stays null until the first detail arrives.
     */
    private String details;
    /*活动数据集合*/
    private List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean> activityData;
    /*优惠券*/
    List<CourseCouponEntity.EntityBean> couponData ;
    /**
     * Filled by the one-shot pre-draw listener that showCourseDetailData adds to the brief text
     * view.
     */
    private int lineCount;
    private String orderNo;

    /**
     * Built in initView with what 1101 and reused by setPlayer for free, bought courses, which
     * overwrite obj before each post.
     */
    private Message message;

    public void toast( String msg) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Each call builds a new presenter for the current activity; initView attaches this view to
     * mPresenter.
     */
    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so that a login or logout done on another screen changes the
        // price branch and the login gate in onViewClicked.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, requireActivity());
        // getArguments() must be non-null here. The course type read below must also be present,
        // because the title switch in showCourseDetailData dereferences it.
        courseId = getArguments().getInt(Constant.COURSEID);
        classId = getArguments().getString(Constant.CLASS_ID_KEY);
        /*是否带有班级id*/
        isClass = !TextUtils.isEmpty(classId);
        /*课程类型*/
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
        /*订单号*/
        orderNo = getArguments().getString(Constant.ORDER_NUM_KEY);
        // This is the shared play message; setPlayer posts it again later rather than allocating a
        // new one.
        message = new Message();
        message.what = 1101;
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.what = Constant.TO_OTHER_SHARE;

        /*老师*/
        courseTeacherListView.setNestedScrollingEnabled(false);
        // Horizontal list with nested scrolling off, so the outer scroll container handles
        // vertical scrolling on its own.
        courseTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        teacherAdapter = new TeacherHeaderAdapter();
        // Shows the empty_teacher_view layout until setNewData supplies teachers.
        teacherAdapter.setEmptyView(R.layout.empty_teacher_view, courseTeacherListView);
        courseTeacherListView.setAdapter(teacherAdapter);

        /*学习方法*/
        /*展开*/
        openDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*学习方法展示*/
                CourseInfoDialog courseInfoDialog = new CourseInfoDialog();
                Bundle bundle1 = new Bundle();
                bundle1.putString("courseInfo", details);
                courseInfoDialog.setArguments(bundle1);
                courseInfoDialog.show(getChildFragmentManager(), "CourseInfoDialog");
            }
        });
        /*活动*/
        courseOpenActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*活动 展示*/
                if (activityData != null && !activityData.isEmpty()) {
                    CourseActivityDialog courseActivityDialog = new CourseActivityDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("activityData", (Serializable) activityData);
                    courseActivityDialog.setArguments(bundle);
                    courseActivityDialog.show(getChildFragmentManager(), "CourseActivityDialog");
                } else {
                    /*提示*/
                    Toast.makeText(requireActivity(), "暂无活动", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard avoids registering twice, which EventBus rejects. Registering also replays any
        // sticky SetPlayerEvent at once; setPlayer returns early while detailEntity is still null.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The detail is fetched only when none is cached. The coupon list below is fetched on
        // every call.
        if (detailEntity == null)
            mPresenter.getCourseDetail(String.valueOf(courseId));
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    /**
     * The parameter shadows the field until it is assigned further down. Up to that point both
     * names refer to different objects on a reload, so code that reads this.detailEntity must come
     * after the assignment.
     */
    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {
        CourseDetailV2Activity activity = (CourseDetailV2Activity) requireActivity();
        // A missing buy status counts as not bought.
        boolean bought = detailEntity.getEntity().getCourseBuyStatus() != null
                ? detailEntity.getEntity().getCourseBuyStatus().isBuy() : false;
        // A detail with status 2 or 3 that the user has not bought makes the host run popOffLine.
        // The rest of the method still runs afterwards.
        if ((detailEntity.getEntity().getStatus() == 2 || detailEntity.getEntity().getStatus() == 3) && !bought) {
            activity.popOffLine();
        }
        // A local copy for the share text; the field of the same name is refreshed later from
        // this.detailEntity.
        String details=detailEntity.getEntity().getDetails();
        // The host gets the string "yes" only when a buy status exists and reports free; every
        // other case gives "no".
        if (detailEntity.getEntity().getCourseBuyStatus() != null) {
            if (detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                activity.isFreeStr = "yes";
            } else {
                activity.isFreeStr = "no";
            }
        } else {
            activity.isFreeStr = "no";
        }
        /*客服链接*/
        consultationUrl = detailEntity.getCustomerUrl().getContext();
        isPhoneCall = detailEntity.getCustomerUrl().getType();
        if (getActivity() != null) {
            ((CourseDetailV2Activity) getActivity()).webUrl = consultationUrl;
            ((CourseDetailV2Activity) getActivity()).isPhoneCall = isPhoneCall;
        }
        // Html.fromHtml drops the markup, so the share description is plain text. For empty
        // details the previous description is kept.
        if (!TextUtils.isEmpty(details))
        courseDetailToOtherMessage.courseDes=String.valueOf(Html.fromHtml(details));
        if (detailEntity.getEntity().getImageMap() != null)
            courseDetailToOtherMessage.courseImageUrl = detailEntity.getEntity().getImageMap().getMobileUrlMap().getSmall();
        courseDetailToOtherMessage.courseName = detailEntity.getEntity().getCourseName();
        courseDetailToOtherMessage.shareUrl = detailEntity.getShareUrl();
        if (detailEntity.getEntity().getCourseBuyStatus() != null) {
            if (detailEntity.getEntity().getCourseBuyStatus().getRecord() != null) {
                courseDetailToOtherMessage.orderNo = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
            }
        }
        // A sticky post lets subscribers that register later still receive the latest share data.
        EventBus.getDefault().postSticky(courseDetailToOtherMessage);

        // From here on, this.detailEntity is the cached entity. Its presence also stops initData
        // from fetching again and allows setPlayer to proceed.
        this.detailEntity = detailEntity;

        if (detailEntity.getEntity().getCourseBuyStatus() != null)
            isbuy = detailEntity.getEntity().getCourseBuyStatus().isBuy();
        courseOldPrice.setText("¥" + detailEntity.getEntity().getOrPrice());
        courseOldPrice.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces every paint flag, so anti-aliasing is set again next to strike-through
        // to cross out the original price.
        courseOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Free courses get the col_46D3BC price colour; every other case gets col_fa574a.
        if (detailEntity.getEntity().getCourseBuyStatus() != null && this.detailEntity.getEntity().getCourseBuyStatus().isFree()) {
            courseNewPrice.setTextColor(getResources().getColor(R.color.col_46D3BC));
        } else {
            courseNewPrice.setTextColor(getResources().getColor(R.color.col_fa574a));
        }
        // Logged out: "免费" if free, otherwise the real price. memberFlag is set only when
        // sealSwitch is 2 and memberCourse is 1. Both price branches below show the same text and
        // differ only in that flag.
        if (localUserId == Constant.USERDEFAULTID) {
            if (detailEntity.getEntity().getCourseBuyStatus() != null && this.detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                courseNewPrice.setText("免费");
            } else if (detailEntity.getSealSwitch() == 2) {
                if (detailEntity.getEntity().getMemberCourse() == 1) {
                    courseNewPrice.setText("¥" + detailEntity.getEntity().getRealPrice());
                    // memberFlag is never reset to false in this class. Once set, setPlayer keeps
                    // taking the member path for the life of the fragment.
                    memberFlag = true;
                } else {
                    courseNewPrice.setText("¥" + detailEntity.getEntity().getRealPrice());
                }
            } else {
                courseNewPrice.setText("¥" + detailEntity.getEntity().getRealPrice());
            }
        } else {
            // Bought: shows the price, then posts a CourseFrgToAcMessage with what 1102, the
            // purchase order number and a teacher id. This path assumes the buy status and its
            // record are present.
            if (isbuy) {
                if (detailEntity.getEntity().getCourseBuyStatus() != null && this.detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    courseNewPrice.setText("免费");
                } else {
                    courseNewPrice.setText("¥" + detailEntity.getEntity().getRealPrice());
                }
                /*套餐拼装*/
                if (this.detailEntity.getEntity().isPackageX()) {
                  /*如果没有购买，则不主动拼装*/
                    if (detailEntity.getEntity().getCourseBuyStatus() != null && this.detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 0) {

                    } else {
                        // Packages post only when the purchase record status is not 0; non-package
                        // courses post in every case in the branch below.
                        int teacherId = handleTeacherList(detailEntity.getEntity().getTeacherList());
                        CourseFrgToAcMessage message1 = new CourseFrgToAcMessage();
                        message1.orderNo = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                        message1.what = 1102;
                        // This is the id of the first teacher whose isQuestion is 1, or 0 when no
                        // teacher has it (see handleTeacherList).
                        message1.teacherId = teacherId;
                        EventBus.getDefault().post(message1);
                    }
                } else {
                    int teacherId = handleTeacherList(detailEntity.getEntity().getTeacherList());
                    CourseFrgToAcMessage message1 = new CourseFrgToAcMessage();
                    message1.orderNo = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    message1.what = 1102;
                    message1.teacherId = teacherId;
                    EventBus.getDefault().post(message1);
                }
            } else {
                // Logged in but not bought: the same price and memberFlag rules as the logged-out
                // branch.
                if (detailEntity.getEntity().getCourseBuyStatus() != null && this.detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    courseNewPrice.setText("免费");
                } else {
                    if (detailEntity.getSealSwitch() == 2) {
                        if (detailEntity.getEntity().getMemberCourse() == 1) {
                            courseNewPrice.setText("¥" + detailEntity.getEntity().getRealPrice());
                            memberFlag = true;
                        } else {
                            courseNewPrice.setText("¥" + detailEntity.getEntity().getRealPrice());
                        }
                    } else {
                        courseNewPrice.setText("¥" + detailEntity.getEntity().getRealPrice());
                    }
                }
            }
        }

        /*会员入口*/
        if (detailEntity.getSealSwitch() != 1 && detailEntity.getEntity().getCourseBuyStatus() != null) {
            // Shown when sealSwitch is not 1 and a buy status exists. Nothing here hides it again,
            // so otherwise it keeps its layout visibility. isMemberBut selects the "open
            // membership" texts; otherwise the "renew" texts are used.
            joinCourseMemberLayout.setVisibility(View.VISIBLE);
            if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isMemberBut()) {
                memberProduct.setText("开通会员可享受会员价格");
                joinMember.setText("立即开通");
            } else {
                memberProduct.setText("会员可享受更多权益,点击续费会员!");
                joinMember.setText("立即续费");
            }
        }

        /*标题拼装*/
        switch (courseType) {
            // The default label sits in the middle but still matches only types not listed, e.g.
            // "ARTICLE" gives 【文章】 and "FOO" gives 【录播】. A null courseType throws here.
            case "LIVE":/*直播*/
                courseName.setText("【直播】" + this.detailEntity.getEntity().getCourseName());
                break;
            default:/*录播*/
                courseName.setText("【录播】" + this.detailEntity.getEntity().getCourseName());
                break;
            case "SMALL":/*小班*/
                courseName.setText("【小班课】" + this.detailEntity.getEntity().getCourseName());
                break;
            case "ARTICLE":
                courseName.setText("【文章】" + this.detailEntity.getEntity().getCourseName());
                break;
            case "COLUMNS":
                courseName.setText("【专栏】" + this.detailEntity.getEntity().getCourseName());
                break;
            case "PACKAGE":
                courseName.setText("【套餐】" + this.detailEntity.getEntity().getCourseName());
                break;
        }
        /*老师*/
        if (this.detailEntity.getEntity().getTeacherList() != null) {
            // setNewData replaces the list. The click listener is set again on every load, and
            // each new one replaces the last.
            teacherAdapter.setNewData(this.detailEntity.getEntity().getTeacherList());
            /*切换老师 详情*/
            teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Copies the teacher's image, name, description and counts into an
                    // ExperListEntity ListBean, then opens ExpertDetailActivity with it and the
                    // teacher's id and isQuestion.
                    CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX teacherBean = (CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX) adapter.getItem(position);
                    if (teacherBean != null) {
                        ExperListEntity.EntityBean.ListBean listBean = new ExperListEntity.EntityBean.ListBean();
                        ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean mobileUrlMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                        if (teacherBean.getImageMap() != null && teacherBean.getImageMap().getMobileUrlMap() != null)
                            mobileUrlMapBean.setLarge(teacherBean.getImageMap().getMobileUrlMap().getLarge());
                        ExperListEntity.EntityBean.ListBean.ImageMapBean imageMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                        imageMapBean.setMobileUrlMap(mobileUrlMapBean);
                        listBean.setImageMap(imageMapBean);
                        listBean.setTeacherName(teacherBean.getTeacherName());
                        listBean.setDepict(teacherBean.getDepict());
                        listBean.setUserNum(teacherBean.getUserNum());
                        listBean.setQuestionNum(teacherBean.getQuestionNum());
                        listBean.setQuestionFee(teacherBean.getQuestionFee());
                        /*直接跳转*/
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("teacherBean", listBean);
                        bundle.putInt(Constant.TEACHERID_KEY, teacherBean.getId());
                        bundle.putInt(Constant.IS_QUESTION, teacherBean.getIsQuestion());
                        startActivity(ExpertDetailActivity.class, bundle);
                    }
                }
            });
        }

        /*学习方法*/
        details = this.detailEntity.getEntity().getDetails();
        // The expand button appears only when there is detail text for the dialog to show.
        if (!TextUtils.isEmpty(details)) {
            openDetail.setVisibility(View.VISIBLE);
        } else {
            openDetail.setVisibility(View.GONE);
        }
        // Any exception while reading the counts is printed and swallowed, so the rest of the view
        // still fills in.
        try {
            courseNum = this.detailEntity.getEntity().getCourseNum();
            useNum = this.detailEntity.getEntity().getUseNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*服务内容*/
        if (!TextUtils.isEmpty(this.detailEntity.getEntity().getCourseService())) {
            // "暂无服务内容" is shown when no service text is set.
            courseService.setText(this.detailEntity.getEntity().getCourseService());
        } else {
            courseService.setText("暂无服务内容");
        }

        /*活动*/
        if (this.detailEntity.getCourseInfoActivity() != null && !this.detailEntity.getCourseInfoActivity().isEmpty()) {
            // Only the first activity's name is shown, while the dialog gets the whole list. An
            // empty list later leaves the earlier activityData in place.
            courseDetailActivityTv.setText(this.detailEntity.getCourseInfoActivity().get(0).getActivityName());
            /*有效数据 要显示的*/
            activityData = this.detailEntity.getCourseInfoActivity();
        } else {
            courseDetailActivityTv.setText("暂无活动");
        }
        /*有效期*/
        int validType = this.detailEntity.getEntity().getValidType();
        // validType 2 shows two dates, a learn-until time and an enrol-until time. Any other value
        // shows a number of days. Only the matching text view is filled; the other keeps its
        // layout content.
        if (validType == 2) {
            /*高亮显示*/
            SpannableString spannableString = new SpannableString(this.detailEntity.getEntity().getDontBuyTime());
            SpannableString spannableString1 = new SpannableString(this.detailEntity.getEntity().getValidTime());
            ForegroundColorSpan notBuySpan = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            ForegroundColorSpan automaticSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            // The gray span covers the whole inserted value, so only the date stands out from the
            // surrounding text once appended.
            spannableString.setSpan(notBuySpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(automaticSpan, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder2 = new SpannableStringBuilder();
            builder2.append("共")
                    .append(String.valueOf(this.detailEntity.getEntity().getNodeNum()))
                    .append("节 · 有效期：自购买之日起到")
                    .append(spannableString1)
                    .append("前可反复学习，")
                    .append(spannableString).append("前可自由报名");
            if (!TextUtils.isEmpty(this.detailEntity.getEntity().getFreshCatalog())) {
                builder2.append(" · 更新至：");
                builder2.append(this.detailEntity.getEntity().getFreshCatalog());
            } else {
                builder2.append(" · 更新至：暂无更新");
            }
            validType2Tv.setText(builder2);
        } else {
            // Example: nodeNum 12 and validDay "365" with no fresh catalog give "共12节 ·
            // 有效期：自购买之日起到365天内可反复学习 · 更新至：暂无更新".
            SpannableString spannableString = new SpannableString(this.detailEntity.getEntity().getValidDay());
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共")
                    .append(String.valueOf(this.detailEntity.getEntity().getNodeNum()))
                    .append("节 · 有效期：自购买之日起到")
                    .append(spannableString)
                    .append("天内可反复学习");
            if (!TextUtils.isEmpty(this.detailEntity.getEntity().getFreshCatalog())) {
                builder.append(" · 更新至：");
                builder.append(this.detailEntity.getEntity().getFreshCatalog());
            } else {
                builder.append(" · 更新至：暂无更新");
            }
            validType1Tv.setText(builder);
        }
        if (detailEntity.getEntity().getCourseProfile() != null) {
            // Java adds left to right, so if both counts are numeric they are summed before the
            // text is appended. For example, 100 and 23 give "123人在学习".
            courseStudents.setText(detailEntity.getEntity().getInitBuyNum() + detailEntity.getEntity().getCourseProfile().getBuyCount() + "人在学习");
        }
        String courseCategoryName = detailEntity.getEntity().getCourseCategoryName();
        String rightPeople = detailEntity.getEntity().getRightPeople();
        String summary = detailEntity.getEntity().getSummary();
        // Concatenating with "" turns a null name into the literal text "null" rather than leaving
        // the view blank.
        tv_course_category.setText(""+courseCategoryName);
        tv_suitable_people.setText(""+rightPeople);
        // The listener is added before setText so that the next pre-draw sees the new summary's
        // layout. It removes itself on that pre-draw, so it fires once per load, and returning
        // false cancels that single draw pass.
        course_detail_brief_content.getViewTreeObserver().   addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                course_detail_brief_content.getViewTreeObserver().removeOnPreDrawListener(this);
                lineCount = course_detail_brief_content.getLineCount();
                return false;
            }
        });
        course_detail_brief_content.setText(summary);

    }

    /**
     * An UPDATE_COURSE_DETAIL message from elsewhere makes this fragment fetch the detail again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message message) {
        // setPlayer also posts android.os.Message objects, which reach this subscriber as well.
        // Only what == UPDATE_COURSE_DETAIL triggers a reload.
        if (message.what == Constant.UPDATE_COURSE_DETAIL)
            mPresenter.getCourseDetail(String.valueOf(courseId));
    }


    @OnClick({R.id.coupon_layout,R.id.joinCourseMember})
    public void onViewClicked(View view) {
        // Logged-out users are sent to login with bundleHere for both the coupon and member
        // entries, and nothing else happens.
        if (localUserId == Constant.USERDEFAULTID){
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {

            case R.id.coupon_layout:
                /*优惠券*/
                if (couponData != null && !couponData.isEmpty()) {
                    // Taking a coupon goes through the presenter. On success, takeCouponSuccess
                    // reloads the list, and setCourseCoupon relabels the entry.
                    CourseCouponDialog couponDialog = new CourseCouponDialog();
                    couponDialog.setCouponData(couponData);
                    couponDialog.setOnTakeCouponListener(couponId -> {
                        mPresenter.takeCourseCoupon(couponId);
                    });
                    couponDialog.show(getFragmentManager(), "CourseCouponDialog");
                } else {
                    Toast.makeText(requireActivity(), "暂无优惠劵", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.joinCourseMember:
                startActivity(OpenMemberActivity.class);
                break;

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_detail_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.courseDetailContent;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

    }

    @Override
    public void showDataError(String message) {
        // A message equal to the logout string opens the host's logout dialog; every other message
        // is shown as a short toast.
        if (getResources().getString(R.string.logout).equals(message)) {
            ((CourseDetailV2Activity) getActivity()).showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void applyResult() {
        // Switches the base fragment to its content view after the presenter reports a result.
        showContentView();
    }

    @Override
    public void unRegisterSomething() {
        // The check makes this call harmless when initData never registered the fragment or it was
        // already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    /**
     * Returns the id of the first teacher with isQuestion 1, or 0 for a null list or when there is
     * no such teacher. For example, isQuestion values [0, 1, 1] with ids [5, 8, 9] return 8.
     */
    private int handleTeacherList(List<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX> teacherList) {
        int teacherId = 0;
        if (teacherList != null) {
            for (CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX teacherListBeanX : teacherList) {
                if (teacherListBeanX.getIsQuestion() == 1) {
                    teacherId = teacherListBeanX.getId();
                    break;
                }
            }
        }
        return teacherId;
    }

    /**
     * 加载老师数据
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX, BaseViewHolder> {
        /**
         * Binds each teacher to the item_course_teacher layout.
         */
        public TeacherHeaderAdapter() {
            super(R.layout.item_course_teacher);
        }

        /**
         * Sets the head image, the name and "课程：" plus the teacher's course count for each item.
         */
        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX item) {
            ImageView imageView = helper.getView(R.id.itemCourseTeacherImage);
            // Without an image map or mobile url map no head image is loaded, and the recycled view
            // keeps whatever image it last showed.
            if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null)
                GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), imageView);
            helper.setText(R.id.itemCourseTeacherName, item.getTeacherName());
            helper.setText(R.id.itemCourseTeacherNum, "课程：" + item.getCourseNum());
        }
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> courseCouponEntity) {
        // The content view is shown even when there are no coupons. The list is stored first, even
        // when null or empty, so the coupon click check sees the latest result.
        showContentView();
        /*设置优惠券*/
        couponData=courseCouponEntity;
        if (courseCouponEntity == null || courseCouponEntity.isEmpty()) {
            //无优惠券
            courseDetailCoupon.setText("暂无优惠劵");
            return;
        }
        // Only the first coupon labels the entry; type 1 is a discount and any other type is a
        // fixed amount. For example, type 1 with limitation 8 gives "优惠8折-折扣券，立即领取", and type 2
        // with 20 gives "减20元-定额券，立即领取".
        if (courseCouponEntity.get(0).getType() == 1) {
            /*折扣券*/
            courseDetailCoupon.setText("优惠" + courseCouponEntity.get(0).getLimitAtion() + "折-折扣券，立即领取");
        } else {
            /*定额券*/
            courseDetailCoupon.setText("减" + courseCouponEntity.get(0).getLimitAtion() + "元-定额券，立即领取");
        }
    }

    /**
     * The list is reloaded after taking a coupon, so its label reflects the new state.
     */
    @Override
    public void takeCouponSuccess() {
        /*请求优惠券列表*/
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {
        // Failure refreshes the host and refetches the detail, which reruns showCourseDetailData.
        // Success shows a toast and closes the host activity.
        if (!isSuccess) {
            ((CourseDetailV2Activity) requireActivity()).refreshDetail();
            mPresenter.getCourseDetail(String.valueOf(courseId));
        } else {
            ToastUtil.showShort("报名成功，快去加入班级吧");
            getActivity().finish();
        }
    }

    /**
     * Set in showCourseDetailData when sealSwitch is 2 and memberCourse is 1 for a user who has
     * not bought the course. It steers setPlayer to the member order path.
     */
    private boolean memberFlag = false;

    /**
     * Does nothing until a detail has loaded. Not bought: member or free order, membership screen,
     * or order submission. Bought: play message or activation screen.
     */
    private void setPlayer() {
        if (detailEntity == null)
            return;
        if (!isbuy) {
            /*未购买：会员或免费直接下单，否则跳转提交订单界面*/
            StringBuilder sb = new StringBuilder();
            // The order key is courseId, ORDER_COURSE and 1 joined by dashes, so course 42 yields
            // "42-" + ORDER_COURSE + "-1".
            sb.append(courseId).append("-").append(Constant.ORDER_COURSE).append("-").append("1");
            if (memberFlag) {
                // Member courses are ordered as MEMBER only when the buy status says the user is a
                // member. Without a buy status, or when the user is not a member, the membership
                // screen opens instead.
                if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isMember()) {
                    mPresenter.createFreeOrder("MEMBER", sb.toString(), "APP", isClass);
                } else {
                    /*跳转开通会员界面*/
                    startActivity(OpenMemberActivity.class);
                }
            } else {
                if (detailEntity.getEntity() != null) {
                    // Free courses are ordered directly as FREE. All others go to
                    // SubmitOrderActivity with the course, counts, class id and order type.
                    if (detailEntity.getEntity().getCourseBuyStatus()!=null&&detailEntity.getEntity().getCourseBuyStatus().isFree()) {//免费
                        mPresenter.createFreeOrder("FREE", sb.toString(), "APP", isClass);
                    } else {
                        CourseDetailV2Activity activity = (CourseDetailV2Activity) getActivity();
                        startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                                .putData(Constant.COURSE_TYPE_KEY, courseType)
                                .putData(Constant.COURSE_NUM, courseNum)
                                .putData(Constant.USE_NUM, useNum)
                                .putData(Constant.CLASS_ID_KEY, classId)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                .putData(Constant.OTHERSHOP_TYPE_KEY, activity.directoryEntity != null && activity.directoryEntity.getEntity() != null
                                        && activity.directoryEntity.getEntity().size() >= 1
                                        ? activity.directoryEntity.getEntity().get(0).getCourse().getOtherShop() : null)
                                .end());
                    }
                }
            }
        } else {
            // A record status of 1 posts a play message; any other status opens activation with
            // the record id. This branch assumes the buy status and record are present.
            if (detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 1) {/*跳转播放界面  消息通知*/
                if (detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    // Free courses reuse the shared message with what 1101 and obj true. Paid
                    // courses post a new message with what 1102 carrying the order number.
                    message.what = 1101;
                    message.obj = isbuy;
                    EventBus.getDefault().post(message);
                } else {
                    Message message1 = new Message();
                    message1.what = 1102;
                    message1.obj = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    EventBus.getDefault().post(message1);
                }
            } else {/*跳转激活界面*/
                Intent intent = new Intent();
                intent.putExtra(Constant.ORDER_NUM, detailEntity.getEntity().getCourseBuyStatus().getRecord().getId());
                intent.putExtra(Constant.COURSE_NAME, detailEntity.getEntity().getCourseName());
                intent.putExtra(Constant.COURSEID, courseId);
                intent.setClass(getActivity(), ActivationCourseActivity.class);
                startActivity(intent);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setPlayerEvent(SetPlayerEvent event) {
        // Sticky delivery means the last SetPlayerEvent also arrives on every registration, and
        // setPlayer's null check makes such an early arrival a no-op.
        setPlayer();
    }

    @Override
    public void onDestroy() {
        // Only defers to the base class; EventBus unregistering is done in unRegisterSomething.
        super.onDestroy();
    }
}
