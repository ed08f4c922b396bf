/*
 * Shows one settlement's summary figures and a paged list of its income entries. The settlement id
 * comes from the launching intent, and both initData and reloadActivity send the same two
 * presenter requests: one for the summary and one for page currentPage of the list. The presenter
 * answers through the View callbacks. showDataSuccess fills the summary texts,
 * showSettlementListData replaces or appends list rows, applyResult stops further paging, and
 * showDataError rolls back a failed page. The pull-to-refresh delegate methods and these callbacks
 * share currentPage, isPageLoading and isLoadMore to keep the page number in step with what has
 * actually loaded.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.TotalIncomeCenterAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SettlementIntervalContract;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.InComeListBean;
import com.quaretor.gold.entity.InComeListEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.SettlementIntervalPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;

/**
 * 结算详情
 */
public class SettlementIntervalActivity extends BaseActivity<SettlementIntervalPresenter, PublicEntity> implements SettlementIntervalContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.settlement_total_income)
    TextView settlementTotalIncome;
    @BindView(R.id.popularize_income)
    TextView popularizeIncome;
    @BindView(R.id.reward_income)
    TextView rewardIncome;
    @BindView(R.id.settlement_des)
    TextView settlementDes;
    @BindView(R.id.settlement_interval_back)
    ImageView settlementIntervalBack;
    @BindView(R.id.settlemnent_detail_recyclerView)
    RecyclerView settlemnentDetailRecyclerView;
    @BindView(R.id.settlemnent_detail_refresh)
    BGARefreshLayout settlemnentDetailRefresh;
    /**
     * Assigned only inside getPresenter; initView and the request methods dereference it, so they
     * rely on getPresenter having run first.
     */
    private SettlementIntervalPresenter settlementIntervalPresenter;
    /**
     * Holds -1 when the intent carries no id, and is then sent to the presenter as the string
     * "-1".
     */
    private int settlementId;
    /**
     * Starts at 1. Pull-to-refresh resets it to 1, each load-more adds 1, and a failed load-more
     * takes that 1 back.
     */
    private int currentPage = 1;//当前页面

    @Override
    public SettlementIntervalPresenter getPresenter() {
        // Keeps the created presenter in the field so every later call goes to the same instance.
        return settlementIntervalPresenter = new SettlementIntervalPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_interval;
    }

    @Override
    protected void initView() {
        settlementIntervalBack.setOnClickListener(view -> finish());

        settlementIntervalPresenter.attachView(this, this);
        // The value of Constant.SETTLEMENTID keys the extra; without it the id falls back to -1.
        settlementId = getIntent().getIntExtra(Constant.SETTLEMENTID, -1);
        //设置下拉刷新的样式
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        settlemnentDetailRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        settlemnentDetailRefresh.setDelegate(this);
        settlemnentDetailRecyclerView.setHasFixedSize(true);  //设置recycle高度是固定的,提高recycle性能
        settlemnentDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list is created only once, and the adapter below wraps it.
        if (mIncomeDatas == null) {
            mIncomeDatas = new ArrayList<>();
        }
        // Each row uses the earing_item layout.
        totalIncomeCenterAdapter = new TotalIncomeCenterAdapter(R.layout.earing_item, mIncomeDatas);
        settlemnentDetailRecyclerView.setAdapter(totalIncomeCenterAdapter);
    }

    /**
     * Left empty because the adapter is already attached in initView.
     */
    @Override
    public void setAdapter() {

    }


    @Override
    protected View injectTarget() {
        return findViewById(R.id.settlemnent_detail_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Sends the same two requests as initData but skips showLoadingView.
        settlementIntervalPresenter.findSettlementById(String.valueOf(settlementId));
        settlementIntervalPresenter.settlementInfoList(String.valueOf(settlementId), String.valueOf(currentPage));
    }

    @Override
    protected void initData() {
        showLoadingView();
        // Sends two independent requests for the same id; each answer arrives through its own View
        // callback.
        settlementIntervalPresenter.findSettlementById(String.valueOf(settlementId));
        settlementIntervalPresenter.settlementInfoList(String.valueOf(settlementId), String.valueOf(currentPage));
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        // Prefixes each figure with the currency sign, so a returned "12.50" shows as "¥12.50".
        settlementTotalIncome.setText("¥" + entity.getEntity().getBalancePrice());
        popularizeIncome.setText("¥" + entity.getEntity().getSpreadPrice());
        rewardIncome.setText("¥" + entity.getEntity().getRewardPrice());
        // Builds one line such as 申请结算时间<createTime>,结算周期3期 from the creation time and cycle
        // count.
        settlementDes.setText("申请结算时间" + entity.getEntity().getCreateTime() + ",结算周期" + entity.getEntity().getCycleNum() + "期");
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Only a failed load-more rolls the page back. If loading page 3 fails, currentPage
        // returns to 2, so the next load-more asks for page 3 again.
        if (isPageLoading) {
            currentPage -= 1;
            isPageLoading = false;
        }
        // Both indicators are stopped because the error may answer either a refresh or a
        // load-more.
        settlemnentDetailRefresh.endRefreshing();
        settlemnentDetailRefresh.endLoadingMore();
    }

    private TotalIncomeCenterAdapter totalIncomeCenterAdapter;
    /**
     * Set by applyResult and cleared by a pull-to-refresh.
     */
    private boolean isLoadMore;//为true时不再加载更多
    /**
     * True while a load-more request for currentPage is outstanding.
     */
    private boolean isPageLoading;
    /**
     * Shared with the adapter as its row source.
     */
    private ArrayList<InComeListEntity.EntityBean> mIncomeDatas;

    @Override
    public void showSettlementListData(BaseBean<InComeListBean> baseBean) {
        // Page 1 replaces all rows, and later pages append. After a refresh, for example, the old
        // rows are dropped instead of duplicated.
        if (currentPage == 1)
            totalIncomeCenterAdapter.setNewData(baseBean.getEntity().getList());
        else
            totalIncomeCenterAdapter.addData(baseBean.getEntity().getList());
        isPageLoading = false;
        settlemnentDetailRefresh.endRefreshing();
        settlemnentDetailRefresh.endLoadingMore();
    }


    @Override
    public void applyResult() {
        // Treats this callback as the end of the data: further load-more gestures return false
        // until the next pull-to-refresh.
        isLoadMore = true;
        isPageLoading = false;
        settlemnentDetailRefresh.endRefreshing();
        settlemnentDetailRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarts paging from the first page so showSettlementListData will replace the rows.
        currentPage = 1;
        isPageLoading = false;
        settlementIntervalPresenter.settlementInfoList(String.valueOf(settlementId), String.valueOf(currentPage));
        // Cleared after the request is issued, which allows load-more again once the fresh first
        // page is in.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout nothing more will load; returning true starts
        // its loading indicator.
        if (isLoadMore) {
            return false;
        } else {
            // The page is advanced before the request so the request asks for the next page;
            // showDataError undoes this if the request fails.
            currentPage += 1;
            isPageLoading = true;
            settlementIntervalPresenter.settlementInfoList(String.valueOf(settlementId), String.valueOf(currentPage));
            return true;
        }
    }
}
