/*
 * Shows a course's comments: the first page goes into an inline list of at most three items, and
 * later pages go out to other subscribers. initView attaches the presenter, registers on EventBus
 * and reads the course id from the arguments. initData then creates the adapter and asks the
 * presenter for page 1. The presenter answers through showCourseFeedBackData2 or
 * showCourseFeedBackData2Error. Each of those either fills the inline adapter or posts a
 * LoadMoreEvent. currentPage, catalogId and isLoadMore are shared by the pull-refresh, load-more
 * and event handlers, and each request reads them.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.CourseDetailContract;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseDetailToOtherMessage;
import com.quaretor.gold.entity.DirectoryMessage;
import com.quaretor.gold.entity.LoadMoreEvent;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.entity.RefreshCourseFeedBackEvent;
import com.quaretor.gold.entity.UpdateQusEvent;
import com.quaretor.gold.presenter.CourseDetailPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.v2.coursedetail.adapter.CourseFeedBackAdapter;
import com.quaretor.gold.widget.CourseCommentDialog;
import com.quaretor.gold.widget.recycle.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailFeedbackV2Fragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity>
        implements CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    RecyclerView allFeedbackRecyclerView;
    TextView courseFeedbackOpenAll;
    private View headView;
    private CourseDetailPresenter courseDetailPresenter;
    private TextView feedbackNum;
    private CourseFeedBackAdapter courseDeailFeedbackAdapter;
    /**
     * Page number sent with each request: reset to 1 by refresh and catalog changes, and raised by
     * one on each accepted load-more.
     */
    private int currentPage = 1;
    private int courseId;
    /**
     * When true, onBGARefreshLayoutBeginLoadingMore declines; applyResult sets it and a pull
     * refresh clears it.
     */
    private boolean isLoadMore;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * Null until updateQus or a SEND_CATALOGID message sets it, and passed as null to the
     * presenter until then.
     */
    private String catalogId;
    private String courseType;
    /**
     * 0 when the event is not a question, otherwise teacherId + 1 or the message's arg2; it is
     * only written in this class.
     */
    private int isQa;
    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    private int index;

    /**
     * Holds the list from the most recent response that had comments; an empty response leaves the
     * earlier list in place. It feeds both the dialog and the load-more events.
     */
    List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> dialogCommentData;
    List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> dialogCommentNewData;

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored user id every time the fragment resumes, so a change of user while
        // paused is picked up.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Each call creates and stores a new presenter; initView and every request use the stored
        // one, so this must have run before initView.
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    /**
     * Sticky, so a message posted before this fragment registered is still delivered on register;
     * only what == TO_OTHER_SHARE is kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == Constant.TO_OTHER_SHARE) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Override
    protected void initView() {
        courseDetailPresenter.attachView(this, getActivity());
        // EventBus rejects registering the same subscriber twice, so the check lets initView run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fragment requires arguments; a missing COURSEID gives 0 and a missing course type
        // gives an empty string.
        courseId = getArguments().getInt(Constant.COURSEID);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY, "");

        // Nested scrolling is off so that the list scrolls together with its scrolling parent
        // instead of on its own.
        allFeedbackRecyclerView.setNestedScrollingEnabled(false);
        allFeedbackRecyclerView.addItemDecoration(new RecycleViewDivider(requireActivity(), LinearLayout.HORIZONTAL, R.drawable.list_divider_line));
        allFeedbackRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        courseFeedbackOpenAll.setOnClickListener(view -> {
            // The tap does nothing until some comments have loaded; the cast assumes the list
            // object is Serializable.
            if (dialogCommentData != null && !dialogCommentData.isEmpty()) {
                CourseCommentDialog courseCommentDialog = new CourseCommentDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("commentData", (Serializable) dialogCommentData);
                courseCommentDialog.setArguments(bundle);
                courseCommentDialog.show(getChildFragmentManager(), "CourseCommentDialog");
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // The null checks let initData run again without creating a second adapter or sending a
        // second first request.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (courseDeailFeedbackAdapter == null) {
            courseDeailFeedbackAdapter = new CourseFeedBackAdapter();
            courseDeailFeedbackAdapter.setOnItemClickListener(this);
            courseDeailFeedbackAdapter.setEmptyView(R.layout.empty_feedback_view, allFeedbackRecyclerView);
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
            // The first request uses currentPage, which is still 1 at this point.
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(currentPage));
        }
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail_feedback_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.courseFeedbackContent;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity model) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {

    }

    @Override
    public void showCourseFeedBackData2(CourseDetailEntity.FeedBackEntity model, int page) {
        // Replaced only by a non-empty list, so the dialog keeps showing the last page that had
        // comments.
        if (model.getEntity().getList()!=null&&!model.getEntity().getList().isEmpty()) {
            dialogCommentData = model.getEntity().getList();
        }
        // Page 1 fills the inline list; any later page is handed to other subscribers as a
        // LoadMoreEvent.
        if (page == 1) {

            // Stored even when null or empty, unlike dialogCommentData.
            dialogCommentNewData = model.getEntity().getList();

            if (model.getEntity().getList() != null && !model.getEntity().getList().isEmpty()) {

                // More than three comments: show the first three and offer the full list
                if (model.getEntity().getList().size() > 3) {
                    // For example, 7 comments on page 1 give 3 inline items and a visible open-all
                    // button.
                    List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> newData = new ArrayList<>(2);
                    newData.add(model.getEntity().getList().get(0));
                    newData.add(model.getEntity().getList().get(1));
                    newData.add(model.getEntity().getList().get(2));

                    courseDeailFeedbackAdapter.setNewData(newData);
                    courseFeedbackOpenAll.setVisibility(View.VISIBLE);
                } else {
                    // With 1 to 3 comments the whole list is shown and the button's visibility is
                    // left as it was.
                    courseDeailFeedbackAdapter.setNewData(model.getEntity().getList());
                }

            } else {
                // An empty adapter lets the empty-feedback view show, and the open-all button is
                // hidden.
                courseDeailFeedbackAdapter.setNewData(new ArrayList<>());
                courseFeedbackOpenAll.setVisibility(View.GONE);
            }
        } else {
            // This fragment's own onLoadMoreEvent skips events whose isAddData() is true, so only
            // other subscribers act on this data.
            LoadMoreEvent loadMoreEvent = new LoadMoreEvent(true);
            loadMoreEvent.setSuccess(true);
            if (model.getEntity().isHasNextPage()) {
                loadMoreEvent.setLoadMore(true);
                // Carries the accumulated dialogCommentData, not just this page; on the last page
                // data is attached only when that page is non-empty.
                loadMoreEvent.setData(dialogCommentData);
            } else {
                // No next page: load-more ends, and data is attached only when this page has
                // comments.
                loadMoreEvent.setLoadMore(false);
                if (model.getEntity().getList() != null && !model.getEntity().getList().isEmpty()) {
                    loadMoreEvent.setData(dialogCommentData);
                }
            }

            EventBus.getDefault().post(loadMoreEvent);
        }

    }

    @Override
    public void showCourseFeedBackData2Error() {
        // Failure posts an event with no data, so subscribers can stop waiting; currentPage is
        // left as it was.
        LoadMoreEvent loadMoreEvent = new LoadMoreEvent(true);
        loadMoreEvent.setSuccess(false);
        EventBus.getDefault().post(loadMoreEvent);
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> courseCouponEntityList) {

    }

    @Override
    public void showBuyFeeResult(boolean isPayResult) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreEvent(LoadMoreEvent event) {
        // Only events that carry no data start a request, and the page number comes from the
        // event, not from currentPage.
        if (!event.isAddData()) {
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(event.getCurrentPage()));
        }
    }

    @Override
    public void takeCouponSuccess() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        // Sticky delivery hands over a directory sent before this fragment registered; other
        // message kinds are ignored.
        if (message.what == Constant.SEND_DIRECTORY) {
            directoryEntity = message.directoryEntity;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCourseFeedBackEvent event) {
        // If this arrives before initData created the adapter, it is dropped and no request is
        // sent.
        if (courseDeailFeedbackAdapter != null) {
            currentPage = 1;
            if (mDataList != null) {
                mDataList.clear();
            }
            // Always asks for page 1, and paging restarts from it.
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        if (event.isQa()) {
            // For example, teacherId 4 gives isQa 5, which keeps a question from teacher 0 apart
            // from 0, meaning no question.
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // Only stores the catalog; no request is sent, and the next fetch uses it.
        catalogId = String.valueOf(event.getCatalogId());
    }

    @Override
    public void showDataError(String error_msg) {
        ToastUtil.showShort(error_msg);
    }

    @Override
    public void applyResult() {
        // Stops further load-more until a pull refresh clears the flag.
        isLoadMore = true;
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        if (message.what == Constant.SEND_CATALOGID) {
            int catalogId = (int) message.obj;
            // arg1 carries the index and arg2 the question flag, alongside the catalog id in obj.
            index = message.arg1;
            this.catalogId = String.valueOf(catalogId);
            isQa = message.arg2;
            // A new catalog restarts paging at page 1 and fetches at once.
            currentPage = 1;
            if(mDataList!=null){
                mDataList.clear();
            }
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),this.catalogId==null?null:this.catalogId, String.valueOf(currentPage));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull refresh restarts at page 1 and re-enables load-more.
        currentPage = 1;
        if (mDataList != null) {
            mDataList.clear();
        }
        courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more, so no request is sent.
        if (isLoadMore) {
            return false;
        }
        // Advanced before the request is sent; for example, page 1 becomes 2.
        currentPage = currentPage + 1;
        courseDetailPresenter.getCourseComment(String.valueOf(courseId),catalogId==null?null:catalogId, String.valueOf(currentPage));
        return true;
    }
}
