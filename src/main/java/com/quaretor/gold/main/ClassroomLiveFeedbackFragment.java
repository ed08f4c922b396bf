/*
 * Shows a paged list of course comments on a live-course detail screen and handles the action
 * buttons around it. initView registers the fragment on the default EventBus and reads the course
 * id and type from its arguments. initData builds the adapter, adds a header that shows the total
 * count, and asks CourseDetailPresenter for page 1. The presenter answers through
 * showCourseFeedBackData, applyResult or showDataError, and each of these stops the refresh
 * spinners. EventBus messages supply the chapter (catalogId, isQa, index), the share data and the
 * directory; a chapter change or a refresh event clears the list and reloads page 1.
 * Pull-to-refresh and load-more move currentPage.
 */
package com.quaretor.gold.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AdvisoryActivity;
import com.quaretor.gold.activity.CourseDetailActivity;
import com.quaretor.gold.activity.DownloadSelectActivity;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.PutQuestionActivity;
import com.quaretor.gold.adapter.CourseDetailFeedBackAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.CourseDetailContract;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.DirectoryMessage;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.entity.RefreshCourseFeedBackEvent;
import com.quaretor.gold.entity.UpdateQusEvent;
import com.quaretor.gold.presenter.CourseDetailPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播课详情-评论页
 */

public class ClassroomLiveFeedbackFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements
        CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.include_ll_below)
    LinearLayout llBelow;
    @BindView(R.id.all_feedback_recyclerView)
    RecyclerView allFeedbackRecyclerView;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.course_deail_feedback_refresh)
    BGARefreshLayout courseDeailFeedbackRefresh;
    /**
     * Hidden along with llBelow in initView when the arguments name ClassroomLiveDetailActivity
     * under "from".
     */
    @BindView(R.id.ll_top)
    RadioGroup radioGroup;

    /**
     * The list handed to the adapter. It is created once in initData and then only cleared or
     * appended in place, so the adapter always works on this same list object.
     */
    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;
    private CourseDetailFeedBackAdapter courseDeailFeedbackAdapter;
    private int courseId;
    /**
     * 1-based page sent to the presenter. It is reset to 1 on pull-to-refresh, chapter change and
     * refresh events, and incremented by load-more.
     */
    private int currentPage = 1;
    /**
     * Set by applyResult and cleared by pull-to-refresh. While it is true, load-more requests are
     * refused.
     */
    private boolean isLoadMore;
    private TextView feedbackNum;
    private View headView;
    private int isQa;//0不允许提问，否则为老师id+1
    /**
     * Assigned in getPresenter and attached to this view in initData; every comment request goes
     * through it.
     */
    private CourseDetailPresenter courseDetailPresenter;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Chapter id held as text. It is null until updateQus or a SEND_CATALOGID message sets it, and
     * in that case it reaches the presenter as null.
     */
    private String catalogId;
    /**
     * Shared across the process. getInstance returns the same fragment for every caller until the
     * fragment is destroyed, so the fields below carry over between courses.
     */
    private static ClassroomLiveFeedbackFragment instance;
    private String courseType;
    /**
     * Directory index taken from arg1 of the SEND_CATALOGID message and forwarded to the download
     * screen.
     */
    private int index;
    /**
     * Set only when the fragment is opened from ClassroomLiveDetailActivity. The rb_feedback and
     * rb_share branches use it, and onDestroy clears it.
     */
    private ClassroomLiveDetailActivity activity;

    /**
     * The class lock lets concurrent callers create at most one fragment; instance is read again
     * after the block, outside the lock.
     */
    public static ClassroomLiveFeedbackFragment getInstance() {
        synchronized (ClassroomLiveFeedbackFragment.class) {
            if (instance == null) {
                instance = new ClassroomLiveFeedbackFragment();
            }
        }
        return instance;
    }


    @Override
    protected int injectTarget() {
        return R.id.rl_rcl;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_feedback;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login completed in LoginActivity is seen by the
        // USERDEFAULTID checks in onViewClicked.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Each call builds a new presenter and stores it in the field; initData attaches whichever
        // instance is stored when it runs.
        return courseDetailPresenter = new CourseDetailPresenter(getActivity());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage any) {
        // Only messages with what == TO_OTHER_SHARE carry share data; other CourseDetailToOtherMessage posts
        // are ignored. Being sticky, the last one posted before registration is still delivered.
        if (any.what == Constant.TO_OTHER_SHARE) {
            courseDetailToOtherMessage = any;
        }
    }

    @Override
    protected void initView() {
        // The isRegistered guard stops a second initView on the same shared instance from
        // registering again, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments must be non-null here. If the key is missing, getInt yields 0 as courseId.
        courseId = getArguments().getInt(Constant.COURSEID);
        Log.i("wtf_feedback", "courseId：" + courseId);
        // Defaults to empty so that the "PACKAGE" comparison in onViewClicked never calls equals
        // on null.
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY, "");
        // When the host is ClassroomLiveDetailActivity, both button bars are hidden and the host
        // is kept for the rb_ buttons.
        if ("ClassroomLiveDetailActivity".equals(getArguments().getString("from"))) {
            activity = (ClassroomLiveDetailActivity) getActivity();
            llBelow.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        }
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseDeailFeedbackRefresh.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);
        courseDeailFeedbackRefresh.setDelegate(this);
        allFeedbackRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void initHead() {
        View headerView = getHeaderView();
        courseDeailFeedbackAdapter.addHeaderView(headerView);
    }

    /**
     * Inflates with the RecyclerView's parent for layout params but does not attach. feedbackNum
     * is kept so showCourseFeedBackData can write the count.
     */
    private View getHeaderView() {
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_allfeedback, (ViewGroup) allFeedbackRecyclerView.getParent(), false);
        feedbackNum = headView.findViewById(R.id.feedbackNum);
        return headView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseDetailPresenter.attachView(this, getActivity());
        // The null checks let the shared instance keep its list and adapter when the view is
        // rebuilt. The first comment request is sent only when the adapter is first built.
        if (mDataList == null) {
            mDataList = new ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean>();
        }
        if (courseDeailFeedbackAdapter == null) {
            courseDeailFeedbackAdapter = new CourseDetailFeedBackAdapter(R.layout.item_feed_back, mDataList, getContext());
            courseDeailFeedbackAdapter.setOnItemClickListener(this);
            initHead();//顶部
            courseDeailFeedbackAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            courseDeailFeedbackAdapter.isFirstOnly(false);
            // The first 3 items are shown without the load animation; isFirstOnly(false) lets
            // items animate every time they appear.
            courseDeailFeedbackAdapter.setNotDoAnimationCount(3);
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        }
    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity courseInfo) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {
        // containsAll decides whether to append. A page whose items are all already in the list
        // (by ListBean equals) is skipped, and an empty page counts as contained, so it adds
        // nothing. A page with even one new item is appended whole. The adapter is notified in
        // both cases.
        if (!mDataList.containsAll(feedBackEntity.getEntity().getList())) {
            mDataList.addAll(feedBackEntity.getEntity().getList());
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        } else {
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        // The header shows the server total, not the number of loaded rows: getSize 12 is shown as
        // "(12)".
        feedbackNum.setText("(" + feedBackEntity.getEntity().getSize() + ")");
        // Both spinners are ended because this response may answer either a refresh or a
        // load-more.
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage any) {
        // Only what == SEND_DIRECTORY carries the directory. The stored entity is passed on to the download
        // screen.
        if (any.what == Constant.SEND_DIRECTORY) {
            directoryEntity = any.directoryEntity;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCourseFeedBackEvent any) {
        // Does nothing until initData has built the adapter. Clears the list, resets currentPage
        // and always reloads page 1.
        if (courseDeailFeedbackAdapter != null) {
            currentPage = 1;
            if (mDataList != null) {
                mDataList.clear();
            }
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(1));
        }

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {
        // After applyResult, load-more stays disabled until a pull-to-refresh clears isLoadMore.
        isLoadMore = true;
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> courseCouponEntity) {

    }

    @Override
    public void takeCouponSuccess() {

    }

    @Override
    public void showBuyFeeResult(boolean free) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * One handler serves both the rb_ buttons of the live screen and the course-detail button bar;
     * the _ViewBinding class installs the listeners.
     */
    @OnClick({R.id.course_detail_directory_advisory, R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_share_rbt,
            R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_question_rbt, R.id.rb_feedback,
            R.id.rb_share, R.id.rb_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_feedback:
                // If the id read in onResume equals USERDEFAULTID, LoginActivity opens with
                // bundleHere and the action stops.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Uses the activity field, which is set only when initView found "from" to be
                // ClassroomLiveDetailActivity.
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                ((ClassroomLiveDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.course_detail_directory_download_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                // directoryEntity stays null until a SEND_DIRECTORY message has arrived.
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                // The order number comes from the stored share message, or null if none has been
                // received.
                bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // A chapter must be chosen first. An empty catalogId, or one such as "0", shows
                // the toast and stops.
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再评价!");
                    return;
                }
                ((CourseDetailActivity) getActivity()).feedback();
                break;
            case R.id.course_detail_directory_share_rbt:
                if (courseDetailToOtherMessage != null) {
                    new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes,
                            courseDetailToOtherMessage.courseImageUrl).show(getActivity(), 0);
                }
                break;
            case R.id.course_detail_directory_question_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再提问!");
                    return;
                }
                // 0 means no questions are allowed in this chapter. This is set by updateQus or by
                // arg2 of the message with what SEND_CATALOGID.
                if (isQa == 0) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                Intent intent = new Intent();
                intent.setClass(getActivity(), PutQuestionActivity.class);
                // Turns the stored value back into a teacher id: isQa 8 sends teacher id 7.
                intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                // For a PACKAGE course, the activity's packCourseId goes out as courseId and its
                // courseId as packageId.
                if (courseType.equals("PACKAGE")) {
                    intent.putExtra("courseId", activity.packCourseId);
                    intent.putExtra("packageId", activity.courseId);
                } else {
                    intent.putExtra("courseId", activity.courseId);
                }
                intent.putExtra("catalogId", catalogId);
                startActivity(intent);
                break;
            case R.id.course_detail_directory_advisory:
                Bundle bodelBundle = new Bundle();
                // Passes the host activity's webUrl to the advisory screen under the key WEB_URL.
                bodelBundle.putString("WEB_URL", ((CourseDetailActivity) getActivity()).webUrl);
                startActivity(AdvisoryActivity.class, bodelBundle);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        if (event.isQa()) {
            // Stores teacher id plus one so that 0 stays free for the no-questions case; teacher
            // id 0 is stored as 1.
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // Updates the chapter without reloading comments, unlike getDirCatalogId.
        catalogId = String.valueOf(event.getCatalogId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message any) {
        // Only what SEND_CATALOGID selects a chapter. obj holds the catalog id (an Integer), arg1 the
        // directory index and arg2 the isQa value, which is used in the same teacher-id-plus-one
        // form. Selecting a chapter resets to page 1 and replaces the list.
        if (any.what == Constant.SEND_CATALOGID) {
            // Unboxing: obj must be a non-null Integer for this cast to succeed.
            int dirCatalogId = (Integer) any.obj;
            index = any.arg1;
            catalogId = String.valueOf(dirCatalogId);
            isQa = any.arg2;
            currentPage = 1;
            if (mDataList != null) {
                mDataList.clear();
            }
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh starts over: page 1, an emptied list shown at once, and paging enabled
        // again through isLoadMore = false.
        currentPage = 1;
        if (mDataList != null) {
            mDataList.clear();
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no load-more is running, so it shows no
        // loading view.
        if (isLoadMore) {
            return false;
        }
        // The page advances before the request: after page 1, the first load-more asks for page 2.
        currentPage++;
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        return true;
    }

    @Override
    public void showDataError(String errorMsg) {
        // The error text is shown as given and both spinners are stopped; currentPage is not
        // rolled back.
        ToastUtil.showShort(errorMsg);
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void unRegisterSomething() {
        // Guarded so that only a registered fragment is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host reference. The singleton is cleared only if it still points at this
        // fragment, so a newer instance handed out since then is kept.
        activity = null;
        synchronized (ClassroomLiveFeedbackFragment.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
