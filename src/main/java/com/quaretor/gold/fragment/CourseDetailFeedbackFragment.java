/*
 * Shows a paged list of course feedback comments and the bottom actions of the course detail
 * screen: download, feedback, question, share and advisory. Comment pages come from
 * CourseDetailPresenter, which calls back into showCourseFeedBackData, applyResult or
 * showDataError; these append to mDataList, which the adapter displays directly. The current
 * chapter (catalogId), its question flag (isQa), the directory data and the share data arrive as
 * EventBus events, and a chapter message or refresh event reloads from page 1. Pull-to-refresh
 * resets to page 1, and load-more asks for the next page until applyResult marks the end. The
 * fragment registers for events in initView and unregisters in unRegisterSomething.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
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
import com.quaretor.gold.main.LiveDetailNewAct;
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

public class CourseDetailFeedbackFragment extends BaseFragment<CourseDetailPresenter,CourseDetailEntity>  implements CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    RecyclerView allFeedbackRecyclerView;
    /**
     * This list is passed to the adapter, so changing it and then calling notifyDataSetChanged is
     * how the rows on screen change.
     */
    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;
    private CourseDetailPresenter courseDetailPresenter;
    private CourseDetailFeedBackAdapter courseDeailFeedbackAdapter;
    /**
     * Despite its name, true means no more pages are available; applyResult sets it and page-1
     * reloads clear it.
     */
    private boolean isLoadMore;
    /**
     * The page number is 1-based, and it is increased before a load-more request is sent.
     */
    private int currentPage = 1;
    private int courseId;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Directory position taken from arg1 of the chapter message and handed to the download screen.
     */
    private int index;
    /**
     * Stays null until a chapter event arrives, and is then passed as the chapter filter of each
     * comment request.
     */
    private String catalogId;
    /**
     * 0 means questions are not allowed; any other value is the teacher id plus one, so a teacher
     * id of 7 is stored as 8.
     */
    private int isQa;
    /**
     * Stays null until a share message arrives, and both the share button and the download order
     * number check it.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private String courseType;
    private View headView;
    private TextView feedbackNum;
    /**
     * Set only when the fragment is opened from LiveDetailNewAct, and used by the rb_feedback and
     * rb_share handlers.
     */
    private LiveDetailNewAct activity;
    RadioGroup radioGroup;
    RadioButton courseDetailDirectoryDownloadRbt;
    RadioButton courseDetailDirectoryFeedbackRbt;
    RadioButton courseDetailDirectoryShareRbt;

    BGARefreshLayout courseDeailFeedbackRefresh;
    LinearLayout llBelow;

    @Override
    public void onResume() {
        super.onResume();
        // The user id is read again on each resume so that a login finished in LoginActivity takes
        // effect when the user comes back.
        localUserId = PreferencesUtils.getInt(getActivity(),Constant.USERIDKEY);
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // initData calls attachView on the presenter stored here, so this method must already have
        // run when initData runs.
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    /**
     * Sticky, so a share message posted before this fragment registered is still delivered; only
     * messages with what == TO_OTHER_SHARE are kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        int what = courseDetailToOtherMessage.what;
        if (what == Constant.TO_OTHER_SHARE) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Override
    protected void initView() {
        // EventBus refuses to register the same subscriber twice, so the guard keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // This call and the next ones need the fragment arguments to be set; courseType falls back
        // to an empty string.
        courseId = getArguments().getInt(Constant.COURSEID);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY,"");
        // When the fragment is hosted by LiveDetailNewAct, the lower bar is hidden and the radio
        // group is shown in its place.
        if ("LiveDetailNewAct".equals(getArguments().getString("from"))){
            activity = (LiveDetailNewAct) getActivity();
            llBelow.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }


        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseDeailFeedbackRefresh.setRefreshViewHolder(refreshViewHolder);
        courseDeailFeedbackRefresh.setDelegate(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        allFeedbackRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initHead() {
        View header = getHeaderView();
        courseDeailFeedbackAdapter.addHeaderView(header);
    }

    private View getHeaderView() {
        // The view is inflated against the list's parent for layout params but not attached,
        // because the adapter adds it as a header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_allfeedback, (ViewGroup) allFeedbackRecyclerView.getParent(), false);
        // feedbackNum is written by showCourseFeedBackData, so the header has to be inflated
        // before the first result comes back.
        feedbackNum = (TextView) headView.findViewById(R.id.feedbackNum);
        return headView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail_feedback;
    }

    @Override
    protected int injectTarget() {
        return R.id.rl_rcl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseDetailPresenter.attachView(this, getActivity());
        // The null checks keep the existing list and adapter when the view is rebuilt, and the
        // first page is fetched only once.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (courseDeailFeedbackAdapter == null) {
            courseDeailFeedbackAdapter = new CourseDetailFeedBackAdapter(R.layout.item_feed_back, mDataList, getContext());
            courseDeailFeedbackAdapter.setOnItemClickListener(this);
            // The header is added before the first request is sent, so feedbackNum already exists
            // when the result arrives.
            initHead();
            courseDeailFeedbackAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            courseDeailFeedbackAdapter.isFirstOnly(false);
            // The first three items appear without the load animation; isFirstOnly(false) lets
            // later items animate every time they are shown.
            courseDeailFeedbackAdapter.setNotDoAnimationCount(3);
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
            // catalogId is still null here unless a chapter message arrived first, and the first
            // request always asks for page 1.
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),
                    catalogId == null ? null : catalogId,
                    String.valueOf(currentPage));
        }
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> dataList) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity commentEntity) {
        // New items are appended only if at least one of them is not already in the list, compared
        // with equals. An empty page is always contained, so nothing is added and the view is only
        // notified.
        if (!mDataList.containsAll(commentEntity.getEntity().getList())) {
            mDataList.addAll(commentEntity.getEntity().getList());
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        } else {
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        // The header shows the size value from the response, wrapped in parentheses, for example
        // "(12)", and not the number of rows loaded.
        feedbackNum.setText("(" + commentEntity.getEntity().getSize() + ")");
        // Both indicators are stopped because this result may answer either a refresh or a
        // load-more request.
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void takeCouponSuccess() {

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage directoryMessage) {
        int what = directoryMessage.what;
        if (what == Constant.SEND_DIRECTORY) {
            // The stored directory entity is sent to the download screen together with the course
            // id and index.
            directoryEntity = directoryMessage.directoryEntity;
        }
    }
    /**
     * Sticky, so a refresh posted while this fragment was not registered still reloads page 1.
     * currentPage and the end-of-data flag are reset here, so a later load more continues from page 2.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCourseFeedBackEvent event){
        // Before initData has created the adapter the event is ignored; initData loads page 1
        // itself.
        if (null!=courseDeailFeedbackAdapter){
            currentPage = 1;
            isLoadMore = false;
            if (null!=mDataList) {
                mDataList.clear();
            }
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),
                    catalogId == null ? null : catalogId,
                    String.valueOf(1));
        }
    }
    @Override
    protected void doRetry() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_detail_directory_download_rbt:
                //判断是否登录
                if (localUserId == Constant.USERDEFAULTID) {
                    // Each action that needs a login sends the user to LoginActivity and stops
                    // while localUserId still holds the default id.
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                // No order number is passed when no what == TO_OTHER_SHARE share message has arrived, because
                // courseDetailToOtherMessage is still null.
                bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                //判断是否登录
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // A missing chapter id, or one below 1, stops the action with a toast before
                // anything else is checked.
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再评价!");
                    return;
                }
                //跳转到评价页面
                ((CourseDetailActivity) getActivity()).feedback();
                break;
            case R.id.course_detail_directory_question_rbt: //提问

                //判断是否登录

                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再提问!");
                    return;
                }
                // 是否可以提问
                if (isQa == 0) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                // 进入提问框
                CourseDetailActivity ac = (CourseDetailActivity) getActivity();
                Intent intent = new Intent();
                intent.setClass(getActivity(), PutQuestionActivity.class);
                // isQa holds the teacher id plus one, so subtracting one gets the id back; with
                // isQa of 8 the extra is 7.
                intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                // For packages the course id comes from packCourseId and the host's courseId is
                // sent as packageId.
                if (courseType.equals("PACKAGE")) {
                    intent.putExtra("courseId", ac.packCourseId);
                    intent.putExtra("packageId", ac.courseId);
                } else {
                    intent.putExtra("courseId", ac.courseId);
                }
                intent.putExtra("catalogId", catalogId);


                startActivity(intent);
                break;
            case R.id.course_detail_directory_share_rbt:

                // Without a received share message the tap does nothing.
                if (courseDetailToOtherMessage!=null) {
                    //分享
                    BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                    bottomDialog.show(getActivity(),0);
                }
                break;
            case R.id.rb_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
            case R.id.rb_feedback:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Relies on activity being set in initView, which happens only when the fragment
                // is opened from LiveDetailNewAct.
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.course_detail_directory_advisory:
                // The advisory action is forwarded to the host, which has to be a
                // CourseDetailActivity here.
                CourseDetailActivity activity = (CourseDetailActivity) requireActivity();
                activity.openAdvisory();
                break;
        }
    }

    /**
     * Not sticky, so this event arrives only while the fragment is registered, and unlike the
     * chapter message it does not reload the comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent evet) {

        // 获取是否允许提问
        if (evet.isQa()) {
            // Stores the teacher id plus one so that 0 can still mean questions are not allowed.
            isQa = evet.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // 获取章节id
        catalogId = String.valueOf(evet.getCatalogId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message msg) {
        int what = msg.what;
        // Messages with what == SEND_CATALOGID carry the chapter id in obj, the directory index in arg1 and
        // the question flag in arg2. Comments then reload from page 1 of that chapter.
        if (what == Constant.SEND_CATALOGID) {
            int cataId = (Integer) msg.obj;
            index = msg.arg1;
            catalogId = String.valueOf(cataId);    //获取章节id
            isQa = msg.arg2;
            // The end flag is reset along with the page, so load-more works again for the new
            // chapter.
            currentPage = 1;
            isLoadMore = false;
            if (null != mDataList) {
                mDataList.clear();
            }
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),
                    catalogId == null ? null : catalogId,
                    String.valueOf(currentPage));
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The list is cleared and the adapter notified at once, so old rows disappear before page
        // 1 comes back.
        currentPage = 1;
        if (null != mDataList) {
            mDataList.clear();
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        courseDetailPresenter.getCourseComment(String.valueOf(courseId),
                catalogId == null ? null : catalogId,
                String.valueOf(currentPage));
        // Clearing the end flag lets load-more continue after the refresh.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //判断是否已全部加载
        if (isLoadMore) return false;
        // The page is increased before the request: after page 2 has loaded, this asks for page 3.
        currentPage++;
        courseDetailPresenter.getCourseComment(String.valueOf(courseId),
                catalogId == null ? null : catalogId,
                String.valueOf(currentPage));
        // Returning false when the end flag is set tells the refresh layout not to show
        // loading-more; returning true keeps it until a result callback ends it.
        return true;
    }

    @Override
    public void showBuyFeeResult(boolean result) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {


    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String error) {
        // Both indicators are stopped because the failed request may have been a refresh or a
        // load-more.
        ToastUtil.showShort(error);
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Load-more requests stop from this point until a refresh or chapter change clears the
        // flag again.
        isLoadMore = true;
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void unRegisterSomething() {
        // The guard makes this call harmless when the fragment was never registered or has already
        // been unregistered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
