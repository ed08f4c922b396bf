/*
 * Shows a paged, pull-to-refresh list of PatientExamListBean rows, requested through
 * AnalogRecordingPresenter with the first argument "1". initView sets up the refresh layout,
 * attaches this view, requests page 1, installs the adapter and handles taps on a row's child
 * view. showDataSuccess replaces the rows for page 1, appends them for later pages, and switches
 * between the list and the empty placeholder. The refresh callbacks reset or advance currentPage
 * before each request. applyResult sets isLoadMore, which stops further paging until a pull-down
 * refresh.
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
import com.quaretor.gold.activity.CaseListActivity;
import com.quaretor.gold.adapter.AnalogAssessedAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.AnalogRecordingContract;
import com.quaretor.gold.entity.PatientExamListBean;
import com.quaretor.gold.presenter.AnalogRecordingPresenter;
import com.quaretor.gold.util.RefreshUtil;

import java.util.List;

public class AnalogTobeAssessedFragment extends BaseFragment<AnalogRecordingPresenter,PatientExamListBean> implements AnalogRecordingContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_no_data)
    LinearLayout ll_no_no_data;
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;
    /**
     * While true, load-more gestures send no request. applyResult sets it and a pull-down refresh
     * clears it.
     */
    private boolean isLoadMore;
    private AnalogRecordingPresenter analogRecordingPresenter;
    /**
     * 1-based page of the most recent request; it decides whether showDataSuccess replaces or
     * appends.
     */
    private int currentPage=1;
    private AnalogAssessedAdapter tobeAssessedAdapter;
    @Override
    public AnalogRecordingPresenter getPresenter() {
        // initView and the refresh callbacks use the field set here, so this must run before
        // initView.
        analogRecordingPresenter=new AnalogRecordingPresenter(getContext());
        return analogRecordingPresenter;
    }

    @Override
    public void applyResult() {
        // Stops further paging and ends both the pull-down and the load-more indicators.
        isLoadMore=true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_to_be_assessed;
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
        // The "1" must match the value used in both refresh callbacks so every page comes from the
        // same list.
        analogRecordingPresenter.findMobilePatientScriptInfoList("1",currentPage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows (null); showDataSuccess supplies them.
        tobeAssessedAdapter = new AnalogAssessedAdapter(R.layout.item_analog_assessed,null);
        recyclerView.setAdapter(tobeAssessedAdapter);
        // The position indexes the adapter's current data, so it refers to rows as showDataSuccess
        // last set or appended them.
        tobeAssessedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PatientExamListBean.EntityBean.ListBean listBean= tobeAssessedAdapter.getData().get(position);
                int examineProjectId=listBean.getId();
                // Only the script-information view is handled; taps on other child views fall
                // through and do nothing.
                switch (view.getId()){
                    case R.id.tv_script_information:
                        Intent intent=new Intent(getContext(), CaseListActivity.class);
                        // The id is passed as a String through concatenation, for example 42
                        // becomes "42", so the receiving screen must read a string extra.
                        intent.putExtra("examineProjectId",examineProjectId+"");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void showDataSuccess(PatientExamListBean data) {
        if (data!=null){
            List<PatientExamListBean.EntityBean.ListBean> list=data.getEntity().getList();
            // A non-empty page shows the list; page 1 replaces the rows and page 2 onward appends
            // to them.
            if (list.size()>0){
                ll_no_no_data.setVisibility(View.GONE);
                courseListRefresh.setVisibility(View.VISIBLE);
                if (currentPage==1){
                    tobeAssessedAdapter.setNewData(list);
                }else {
                    tobeAssessedAdapter.addData(list);
                }
            }else {
                // An empty later page keeps the current rows. Only an empty first page shows the
                // placeholder instead of the list.
                if (currentPage==1){
                    ll_no_no_data.setVisibility(View.VISIBLE);
                    courseListRefresh.setVisibility(View.GONE);
                }
            }
            // Indicators are stopped for both empty and non-empty pages, but not when data is
            // null.
            courseListRefresh.endRefreshing();
            courseListRefresh.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Back to page 1 so the response replaces the rows, and paging is re-enabled.
        currentPage=1;
        analogRecordingPresenter.findMobilePatientScriptInfoList("1",currentPage);
        isLoadMore=false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: after page 1, a load-more gesture moves currentPage to 2 and requests it; once
        // applyResult has run, it returns false and the page number stays put.
        if (isLoadMore) {
            return false;
        }else {
            currentPage++;
            analogRecordingPresenter.findMobilePatientScriptInfoList("1",currentPage);
        }

        // Reached only after a new page request has been sent.
        return true;
    }
}
