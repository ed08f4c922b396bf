/*
 * Shows a paged, pull-to-refresh list of MyExamListPageBean rows, requested through
 * TobeAssessedPresenter with the first argument "2". initView sets up the refresh layout, attaches
 * this view, installs the adapter with handlers for two row buttons, and only then requests page
 * 1. showDataSuccess replaces the rows for page 1, appends them for later pages, and switches
 * between the list and the empty placeholder. The refresh callbacks reset or advance currentPage
 * before each request. applyResult sets isLoadMore, which stops paging until a pull-down refresh
 * clears it.
 */
package com.quaretor.gold.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AssessmentReportActivity;
import com.quaretor.gold.activity.ExamVideoActivity;
import com.quaretor.gold.adapter.AssessmentCompletedAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.TobeAssessedContract;
import com.quaretor.gold.entity.MyExamListPageBean;
import com.quaretor.gold.presenter.TobeAssessedPresenter;
import com.quaretor.gold.util.RefreshUtil;

import java.util.List;

public class AssessmentCompletedFragment extends BaseFragment<TobeAssessedPresenter,MyExamListPageBean> implements TobeAssessedContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_no_data)
    LinearLayout ll_no_no_data;
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;
    /**
     * While true, load-more gestures request nothing. applyResult sets it and a pull-down refresh
     * clears it.
     */
    private boolean isLoadMore;
    private TobeAssessedPresenter tobeAssessedPresenter;
    /**
     * 1-based page of the most recent request; showDataSuccess uses it to replace rows (page 1) or
     * append them.
     */
    private int currentPage=1;
    private AssessmentCompletedAdapter assessmentCompletedAdapter;
    @Override
    public void applyResult() {
        // Disables further paging and stops both the pull-down and load-more indicators.
        isLoadMore=true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public TobeAssessedPresenter getPresenter() {
        // initView and the refresh callbacks use this field, so this must run before initView.
        tobeAssessedPresenter=new TobeAssessedPresenter(getContext());
        return tobeAssessedPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_assessment_completed;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {



    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int injectTarget() {
        return R.id.ll_content;
    }

    @Override
    protected void initView() {
        BGAMeiTuanRefreshViewHolder refreshViewHolder= RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(refreshViewHolder);
        courseListRefresh.setDelegate(this);
        tobeAssessedPresenter.attachView(this,getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows (null); showDataSuccess fills it.
        assessmentCompletedAdapter = new AssessmentCompletedAdapter(R.layout.item_assessment_completed,null);
        recyclerView.setAdapter(assessmentCompletedAdapter);
        assessmentCompletedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by position in the adapter's current data.
                MyExamListPageBean.EntityBean.ListBean listBean= assessmentCompletedAdapter.getData().get(position);
                // Both buttons pass the same row's assessmentrecordId as a String extra, for
                // example 7 becomes "7". They differ only in which screen they open; other child
                // views are ignored.
                switch (view.getId()){
                    case R.id.tv_view_report:
                        Intent intent=new Intent(getContext(), AssessmentReportActivity.class);
                        intent.putExtra("assessmentrecordId",listBean.getAssessmentrecordId()+"");
                        startActivity(intent);
                        break;
                    case R.id.tv_exam_video:
                        Intent intent1=new Intent(getContext(), ExamVideoActivity.class);
                        intent1.putExtra("assessmentrecordId",listBean.getAssessmentrecordId()+"");
                        startActivity(intent1);
                        break;
                }
            }
        });
        // The request is sent after the adapter exists, so showDataSuccess has an adapter to fill
        // when the response arrives. The "2" must match the refresh callbacks.
        tobeAssessedPresenter.findMobileMyExamListPage("2",currentPage);
    }

    @Override
    public void showDataSuccess(MyExamListPageBean data) {
        if (data!=null){
            List<MyExamListPageBean.EntityBean.ListBean> list=data.getEntity().getList();
            // A non-empty page shows the list; page 1 replaces the rows and page 2 onward appends
            // to them.
            if (list.size()>0){
                courseListRefresh.setVisibility(View.VISIBLE);
                ll_no_no_data.setVisibility(View.GONE);
                if (currentPage==1){
                    assessmentCompletedAdapter.setNewData(list);
                }else {
                    assessmentCompletedAdapter.addData(list);
                }
            }else {
                // An empty later page leaves the current rows visible; only an empty first page
                // shows the placeholder.
                if (currentPage==1) {
                    ll_no_no_data.setVisibility(View.VISIBLE);
                    courseListRefresh.setVisibility(View.GONE);
                }
            }
            // Indicators stop after both branches, but only when data is non-null.
            courseListRefresh.endRefreshing();
            courseListRefresh.endLoadingMore();
            }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1 so the response replaces the rows, and re-enables paging.
        currentPage=1;
        tobeAssessedPresenter.findMobileMyExamListPage("2",currentPage);
        isLoadMore=false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with page 1 loaded, a load-more gesture sets currentPage to 2 and requests it,
        // and its rows are appended. After applyResult, the method returns false and sends
        // nothing.
        if (isLoadMore) {
            return false;
        }else {
            currentPage++;
            tobeAssessedPresenter.findMobileMyExamListPage("2",currentPage);
        }

        // Reached only after a new page request has been sent.
        return true;
    }
}
