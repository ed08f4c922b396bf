/*
 * Shows a paged list of exam entries for one numeric type, taken from the fragment arguments. The
 * entries are loaded through MCQAssessedPresenter and shown in a pull-to-refresh RecyclerView.
 * initView wires the refresh layout, adapter and EventBus, then asks for page 1; each response
 * arrives in showDataSuccess, which replaces or appends rows depending on currentPage. Pull-down
 * resets to page 1, pull-up advances the page until applyResult sets isLoadMore, and a sticky
 * MCQListEvent reloads page 1. Tapping a row's enter button opens H5Activity with a URL built from
 * that row.
 */
package com.quaretor.gold.fragment.script;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.adapter.AssessmentMCQAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.MCQAssessedContract;
import com.quaretor.gold.course96k.Message.MCQListEvent;
import com.quaretor.gold.entity.MCQExamListPageBean;
import com.quaretor.gold.presenter.MCQAssessedPresenter;
import com.quaretor.gold.util.RefreshUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssessmentMCQFragment extends BaseFragment<MCQAssessedPresenter, MCQExamListPageBean> implements MCQAssessedContract.View,BGARefreshLayout.BGARefreshLayoutDelegate{

    RecyclerView recyclerView;

    private MCQAssessedPresenter mcqAssessedPresenter;
    private AssessmentMCQAdapter assessmentMCQAdapter;
    /**
     * Page last requested: refresh and events set it to 1, load-more increments it before asking,
     * and showDataSuccess reads it to choose between replacing and appending rows.
     */
    private int currentPage = 1;
    LinearLayout ll_no_no_data;
    /**
     * Once true, load-more is refused until a pull-down refresh clears it again.
     */
    private boolean isLoadMore;
    /**
     * Type as text, e.g. argument 99 becomes "99"; it is passed unchanged to every list request.
     */
    String type;

    /**
     * Stores the type as an int under "type"; initView reads it back with getInt, so a fragment
     * created without these arguments fails there.
     */
    public static AssessmentMCQFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        AssessmentMCQFragment fragment = new AssessmentMCQFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    BGARefreshLayout courseListRefresh;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_assessment_completed;
    }
    @Override
    public void applyResult() {
        // Stops further page loads and closes both indicators so the layout does not keep
        // spinning.
        isLoadMore=true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public MCQAssessedPresenter getPresenter() {
        // Also stores the presenter in the field that initView and the refresh callbacks use, so
        // this must have run before initView.
        return mcqAssessedPresenter = new MCQAssessedPresenter(getContext());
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
        type=getArguments().getInt("type")+"";
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        courseListRefresh.setDelegate(this);
        mcqAssessedPresenter.attachView(this,getContext());
        // Registered only once the type is read and the view attached: a sticky event is
        // delivered during register.
        // The check keeps EventBus from throwing when initView runs again on the same instance.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        assessmentMCQAdapter = new AssessmentMCQAdapter(R.layout.item_assessment_mcq,null);
        // The adapter's cover is turned on only for type "99".
        assessmentMCQAdapter.showCover("99".equals(type));
        recyclerView.setAdapter(assessmentMCQAdapter);
        // Initial page-1 request; the adapter starts with null data and is filled by
        // showDataSuccess.
        mcqAssessedPresenter.findMobileMyExamListPage(type,currentPage);
        assessmentMCQAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        assessmentMCQAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The row bean is looked up by adapter position; the URL below carries its record
                // id, paper id, test time, and start and end times as query parameters.
                final MCQExamListPageBean.EntityBean.ListBean listBean= assessmentMCQAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_enter_the_assessment: {
                        //前往进入考试页面
                        String url= Address.H5URL+"mobile/uc/mcq/exam/toReadyStart?examRecordId="+listBean.getExamRecordId()
                                +"&examPaperId="+listBean.getExampaperId()
                                +"&test="+listBean.getTestTime()
                                +"&examStartDate="+listBean.getExamStartTime()
                                +"&examEndDate="+listBean.getExamEndTime();
                        Log.d("url---",url);
                        Bundle bundle = new Bundle();
                        // H5Activity receives tag 8 together with the URL.
                        bundle.putInt("tag", 8);
                        bundle.putString("url", url);
                        startActivity(H5Activity.class, bundle);
                        break;
                    }


                }
            }
        });

    }

    @Override
    public void showDataSuccess(MCQExamListPageBean mcqExamListPageBean) {
        // A null response returns without ending the refresh or load-more indicators.
        if(mcqExamListPageBean != null){
            List<MCQExamListPageBean.EntityBean.ListBean> list = mcqExamListPageBean.getEntity().getList();
            if (list.size() > 0) {
                courseListRefresh.setVisibility(View.VISIBLE);
                ll_no_no_data.setVisibility(View.GONE);
                if(currentPage==1){
                    assessmentMCQAdapter.setNewData(list);
                }else {
                    assessmentMCQAdapter.addData(list);
                }
            } else {
                // An empty page 1 swaps the list for the no-data view; an empty later page keeps
                // the rows shown, e.g. page 3 empty leaves pages 1 and 2 in place with currentPage
                // at 3, so the next pull-up asks for page 4.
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
        // Page 1 is requested before isLoadMore is cleared, which reenables load-more for the
        // fresh list.
        mcqAssessedPresenter.findMobileMyExamListPage(type,1);
        isLoadMore=false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout not to start loading more.
        if(isLoadMore){
            return false;
        }
        // Advanced before the request, so showDataSuccess already sees the new page number when
        // the response arrives.
        currentPage++;
        mcqAssessedPresenter.findMobileMyExamListPage(type,currentPage);
        return true;
    }

    /**
     * Runs on the main thread. Because it is sticky, the last posted MCQListEvent is also
     * delivered at registration in initView, which sends a page-1 request ahead of the one made
     * there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDownloadServiceEvent(MCQListEvent messageEvent) {
        currentPage=1;
        mcqAssessedPresenter.findMobileMyExamListPage(type,1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a recreated view can register again.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
