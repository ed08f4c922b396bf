/*
 * Shows a paged list of the user's assessment records for one type, default "3", loaded through
 * TobeAssessedPresenter into a pull-to-refresh RecyclerView. initView wires the layout and adapter
 * and requests page 1, and showDataSuccess replaces or appends rows according to currentPage.
 * Pull-down resets to page 1; pull-up advances the page until applyResult sets isLoadMore. Tapping
 * a row opens RecordDetailsActivity with that row's assess status. The video and report buttons
 * open ExamVideoActivity or AssessmentReportActivity with the row's record id as text.
 */
package com.quaretor.gold.fragment.script;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.AssessmentReportActivity;
import com.quaretor.gold.activity.ExamVideoActivity;
import com.quaretor.gold.activity.RecordDetailsActivity;
import com.quaretor.gold.adapter.AssessmentWholeAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.TobeAssessedContract;
import com.quaretor.gold.entity.MyExamListPageBean;
import com.quaretor.gold.presenter.TobeAssessedPresenter;
import com.quaretor.gold.util.RefreshUtil;

import java.util.List;

public class AssessmentWholeFragment extends BaseFragment<TobeAssessedPresenter, MyExamListPageBean> implements TobeAssessedContract.View,BGARefreshLayout.BGARefreshLayoutDelegate{

    RecyclerView recyclerView;

    private TobeAssessedPresenter tobeAssessedPresenter;
    private AssessmentWholeAdapter assessmentCompletedAdapter;
    /**
     * Page last requested: refresh sets it to 1, load-more increments it before asking, and
     * showDataSuccess reads it to choose between replace and append.
     */
    private int currentPage = 1;
    LinearLayout ll_no_no_data;
    /**
     * When true, pull-up loading is refused until the next pull-down refresh clears it.
     */
    private boolean isLoadMore;

    /**
     * Used when there are no arguments or no "type" string in them; it is sent unchanged with
     * every request.
     */
    private String type="3";

    BGARefreshLayout courseListRefresh;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_assessment_completed;
    }
    @Override
    public void applyResult() {
        // Blocks later load-more attempts and stops both indicators.
        isLoadMore=true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public TobeAssessedPresenter getPresenter() {
        // Also sets the field that initView and the callbacks use, so this must run before
        // initView.
        return tobeAssessedPresenter = new TobeAssessedPresenter(getContext());
    }

    @Override
    protected int injectTarget() {
        return R.id.ll_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        if(getArguments()!=null) {
            // getString with a default yields "3" when the key is absent, and also when an int is
            // stored under "type", since only a String value is returned.
            type = getArguments().getString("type", "3");
        }
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        courseListRefresh.setDelegate(this);
        tobeAssessedPresenter.attachView(this,getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        assessmentCompletedAdapter = new AssessmentWholeAdapter(R.layout.item_assessment_whole,null);
        recyclerView.setAdapter(assessmentCompletedAdapter);
        assessmentCompletedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Buttons with other ids do nothing; the record id is turned into text with + ""
                // before it goes into the intent.
                final MyExamListPageBean.EntityBean.ListBean listBean= assessmentCompletedAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_exam_video: {
                        Intent intent=new Intent(getContext(), ExamVideoActivity.class);
                        intent.putExtra("assessmentrecordId",listBean.getAssessmentrecordId()+"");
                        startActivity(intent);
                        break;
                    }
                    case R.id.tv_view_report:{//查看报告
                        Intent intent=new Intent(getContext(), AssessmentReportActivity.class);
                        intent.putExtra("assessmentrecordId",listBean.getAssessmentrecordId()+"");
                        startActivity(intent);
                        break;
                    }

                }
            }
        });
        // The first request uses currentPage, which is 1 on a fresh fragment.
        tobeAssessedPresenter.findMobileMyExamListPage(type,currentPage);
        assessmentCompletedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the assess status is passed on; RecordDetailsActivity receives no record id
                // from here.
                int assessStatus=assessmentCompletedAdapter.getData().get(position).getAssessStatus();
                Intent intent=new Intent(getContext(), RecordDetailsActivity.class);
                intent.putExtra("assessStatus",assessStatus);
                startActivity(intent);
            }
        });
        assessmentCompletedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MyExamListPageBean.EntityBean.ListBean listBean= assessmentCompletedAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_exam_video: {
                        Intent intent=new Intent(getContext(), ExamVideoActivity.class);
                        intent.putExtra("assessmentrecordId",listBean.getAssessmentrecordId()+"");
                        startActivity(intent);
                        break;
                    }
                    case R.id.tv_view_report:{//查看报告
                        Intent intent=new Intent(getContext(), AssessmentReportActivity.class);
                        intent.putExtra("assessmentrecordId",listBean.getAssessmentrecordId()+"");
                        startActivity(intent);
                        break;
                    }

                }
            }
        });

    }

    @Override
    public void showDataSuccess(MyExamListPageBean myExamListPageBean) {
        // A null response returns without ending the refresh or load-more indicators.
        if(myExamListPageBean != null){
            List<MyExamListPageBean.EntityBean.ListBean> list = myExamListPageBean.getEntity().getList();
            if (list.size() > 0) {
                courseListRefresh.setVisibility(View.VISIBLE);
                ll_no_no_data.setVisibility(View.GONE);
                if(currentPage==1){
                    assessmentCompletedAdapter.setNewData(list);
                }else {
                    assessmentCompletedAdapter.addData(list);
                }
            } else {
                // An empty page 1 shows the no-data view; an empty later page leaves the rows in
                // place, e.g. page 2 empty keeps the page 1 rows and the next pull-up asks for
                // page 3.
                if(currentPage==1){
                    ll_no_no_data.setVisibility(View.VISIBLE);
                    courseListRefresh.setVisibility(View.GONE);
                }
            }
            courseListRefresh.endRefreshing();
            courseListRefresh.endLoadingMore();
        }
    }

    @Override
    protected void doRetry() {

    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        currentPage=1;
        tobeAssessedPresenter.findMobileMyExamListPage(type,1);
        // Cleared after the page-1 request so load-more works again on the fresh list.
        isLoadMore=false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false keeps the layout from starting a load.
        if(isLoadMore){
            return false;
        }
        // Incremented before the request, so showDataSuccess sees the new page number.
        currentPage++;
        tobeAssessedPresenter.findMobileMyExamListPage(type,currentPage);
        return true;
    }
}
