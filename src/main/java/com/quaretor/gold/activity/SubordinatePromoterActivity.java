/*
 * Shows a paged, pull-to-refresh list of the promoters under one agent, together with their total
 * count; the agent id comes from the launching intent. Requests go through the presenter with the
 * agent id and page number as strings. Results come back through showDataSuccess or showDataError,
 * which replace or append list data and stop both spinners. currentPage and isLoadMore are shared
 * by the refresh and result callbacks: pull-down resets to page 1, load-more advances one page,
 * and a failure steps the page back. getPresenter must run before initView, which calls attachView
 * on the presenter that getPresenter stored.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.SubordinatePromoterAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SubordinatePromoterContract;
import com.quaretor.gold.entity.AgentUserListBean;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.presenter.SubordinatePromoterPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;

public class SubordinatePromoterActivity extends BaseActivity<SubordinatePromoterPresenter, BaseBean<AgentUserListBean>> implements SubordinatePromoterContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Assigned by SubordinatePromoterActivity_ViewBinding, which writes these package-visible
     * fields directly. They are null before that binding runs and after it unbinds.
     */
    TextView lowerPromotionMemberNum;
    RecyclerView lowerPromotionMemberRecyclerView;
    BGARefreshLayout lowerPromotionMemberRefresh;
    /**
     * 初始化数据加载第一页
     */
    private int currentPage = 1;
    /**
     * Becomes -1 when the intent carries no agent id, and is then still sent as "-1" in every
     * request.
     */
    private int agentId;
    private SubordinatePromoterPresenter subordinatePromoterPresenter;
    private ArrayList<AgentUserListBean.AgentUserBean> mSubordDatas;
    private SubordinatePromoterAdapter subordinatePromoterAdapter;
    /**
     * 为 true 时不再加载更多
     */
    private boolean isLoadMore;

    @Override
    public void applyResult() {
        // Blocks further page-up requests until a pull-down refresh clears the flag, and stops
        // whichever spinner was showing.
        isLoadMore = true;
        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.lower_promotion_member_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Asks again for whatever page currentPage now holds, so a reload after reaching page 3
        // requests page 3, not page 1.
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subordinate_promoter;
    }

    @Override
    public SubordinatePromoterPresenter getPresenter() {
        // Builds a new presenter on each call and keeps it in the field that every request below
        // goes through.
        return subordinatePromoterPresenter = new SubordinatePromoterPresenter(this);
    }

    @Override
    protected void initView() {
        agentId = getIntent().getIntExtra(Constant.AGENTID, -1);
        subordinatePromoterPresenter.attachView(this, this);
        //设置下拉刷新
        BGAMeiTuanRefreshViewHolder bgaRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        lowerPromotionMemberRefresh.setRefreshViewHolder(bgaRefreshViewHolder);
        lowerPromotionMemberRefresh.setDelegate(this);

        lowerPromotionMemberRecyclerView.setHasFixedSize(true);
        lowerPromotionMemberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list is created only once, so if this runs again the new adapter wraps the same list
        // rather than an empty one.
        if (mSubordDatas == null) {
            mSubordDatas = new ArrayList<>();
        }
        subordinatePromoterAdapter = new SubordinatePromoterAdapter(R.layout.subord_item, mSubordDatas);
        lowerPromotionMemberRecyclerView.setAdapter(subordinatePromoterAdapter);
    }

    @Override
    protected void initData() {
        showLoadingView();
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
        // Never drops below 1, so a failed first load or pull-down refresh leaves currentPage at
        // 1.
        if (currentPage > 1) {
            currentPage -= 1;
        }
        // Both spinners are stopped because the failed request may have come from either a
        // pull-down or a load-more.
        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();
    }

    @Override
    public void showDataSuccess(BaseBean<AgentUserListBean> agentUserListBeanBaseBean) {
        // Shows the server's total in brackets, so a total of 12 becomes "(12)", however many rows
        // have loaded so far.
        lowerPromotionMemberNum.setText("(" + agentUserListBeanBaseBean.getEntity().getTotalCount() + ")");
        // Page 1 (first load or pull-down) replaces the whole list, while later pages append to
        // it, so a refresh never duplicates earlier rows.
        if (currentPage == 1) {
            subordinatePromoterAdapter.setNewData(agentUserListBeanBaseBean.getEntity().getList());
        } else {
            subordinatePromoterAdapter.addData(agentUserListBeanBaseBean.getEntity().getList());
        }
        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();
    }

    public void onViewClicked() {
        finish();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
        isLoadMore = false;
    }

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load is starting, so no loading-more
        // view appears. Returning true keeps that view showing until endLoadingMore is called from
        // a result callback.
        if (isLoadMore) {
            return false;
        }

        // The page number goes up before the request is made. If the request fails, showDataError
        // lowers it again, so the next load-more asks for that page again.
        currentPage += 1;
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
        return true;
    }
}
