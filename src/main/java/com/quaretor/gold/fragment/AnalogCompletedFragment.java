/*
 * Shows a paged, pull-to-refresh list of PatientExamListBean rows, requested through
 * AnalogRecordingPresenter with the first argument "2". initView sets up the refresh layout,
 * attaches this view, requests page 1 and installs an empty adapter. showDataSuccess then fills
 * the adapter: it replaces the rows for page 1 and appends them for later pages, and it switches
 * between the list and the empty placeholder. The refresh callbacks reset or advance currentPage
 * before each request. applyResult sets isLoadMore, which makes later load-more gestures do
 * nothing until a pull-down refresh clears it.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.AnalogCompletedAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.AnalogRecordingContract;
import com.quaretor.gold.entity.PatientExamListBean;
import com.quaretor.gold.presenter.AnalogRecordingPresenter;
import com.quaretor.gold.util.RefreshUtil;

import java.util.List;

public class AnalogCompletedFragment extends BaseFragment<AnalogRecordingPresenter,PatientExamListBean> implements AnalogRecordingContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_no_data)
    LinearLayout ll_no_no_data;

    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;
    /**
     * While true, onBGARefreshLayoutBeginLoadingMore sends no request. applyResult sets it and a
     * pull-down refresh clears it.
     */
    private boolean isLoadMore;
    private AnalogRecordingPresenter analogRecordingPresenter;
    /**
     * 1-based page of the most recent request; showDataSuccess reads it to choose between
     * replacing and appending rows.
     */
    private int currentPage=1;
    private AnalogCompletedAdapter assessmentCompletedAdapter;
    @Override
    public AnalogRecordingPresenter getPresenter() {
        // Each call builds a new presenter and stores it in the field that initView and the
        // refresh callbacks use, so this must run before initView.
        analogRecordingPresenter=new AnalogRecordingPresenter(getContext());
        return analogRecordingPresenter;
    }

    @Override
    public void applyResult() {
        // Blocks further paging and stops both the pull-down and the load-more indicators.
        isLoadMore=true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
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
        analogRecordingPresenter.attachView(this,getContext());
        // The "2" here must match the value passed in both refresh callbacks, or later pages would
        // come from a different list.
        analogRecordingPresenter.findMobilePatientScriptInfoList("2",currentPage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data (null); rows only arrive through setNewData or addData
        // in showDataSuccess.
        assessmentCompletedAdapter = new AnalogCompletedAdapter(R.layout.item_analog_completed,null);
        recyclerView.setAdapter(assessmentCompletedAdapter);
    }

    @Override
    public void showDataSuccess(PatientExamListBean data) {
        if (data!=null) {
          List<PatientExamListBean.EntityBean.ListBean> listBeans= data.getEntity().getList();
          // A non-empty page shows the list and hides the placeholder. Page 1, as after a
          // pull-down refresh, replaces the rows; page 2 onward appends to them.
          if (listBeans.size()>0){
              ll_no_no_data.setVisibility(View.GONE);
              courseListRefresh.setVisibility(View.VISIBLE);
              if (currentPage==1){
                  assessmentCompletedAdapter.setNewData(listBeans);
              }else {
                  assessmentCompletedAdapter.addData(listBeans);
              }
          }else {
              // An empty later page leaves the rows and visibility as they were; only an empty
              // first page swaps the list for the placeholder.
              if (currentPage==1){
                  ll_no_no_data.setVisibility(View.VISIBLE);
                  courseListRefresh.setVisibility(View.GONE);
              }


          }
            // Both indicators are stopped whichever branch ran, but only when data is non-null.
            courseListRefresh.endRefreshing();
            courseListRefresh.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes the response replace the adapter contents, and clearing
        // isLoadMore re-enables paging.
        currentPage=1;
        analogRecordingPresenter.findMobilePatientScriptInfoList("2",currentPage);
        isLoadMore=false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: after page 1 has loaded, a load-more gesture raises currentPage to 2 and
        // requests page 2, whose rows showDataSuccess appends. Once applyResult has set
        // isLoadMore, the method returns false and currentPage stays the same.
        if (isLoadMore) {
            return false;
        }else {
            currentPage++;
            analogRecordingPresenter.findMobilePatientScriptInfoList("2",currentPage);
        }

        // Reached only after a new page request has been sent.
        return true;
    }
}
