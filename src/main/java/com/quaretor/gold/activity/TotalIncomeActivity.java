/*
 * Shows an agent's income summary and a paged list of income records, with pull-to-refresh and
 * load-more. Each onResume asks the presenter for the summary. showDataSuccess fills the header,
 * records whether settlement may be applied, resets to page 1 and requests the list.
 * showIncomeList then replaces or appends the adapter's data depending on currentPage. currentPage
 * and isLoadMore are shared by the refresh callbacks, the list callback and showDataError, which
 * steps the page back when a load-more fails.
 */
package com.quaretor.gold.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.TotalIncomeCenterAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.TotalIncomeContract;
import com.quaretor.gold.entity.AgentUserListBean;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.InComeListBean;
import com.quaretor.gold.entity.InComeListEntity;
import com.quaretor.gold.entity.SettlementIncomeEntity;
import com.quaretor.gold.presenter.TotalIncomePresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.widget.SettlementDialog;

import java.util.ArrayList;

public class TotalIncomeActivity extends BaseActivity<TotalIncomePresenter, BaseBean<AgentUserListBean.AgentUserBean>> implements TotalIncomeContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    TextView totalIncomePrice;
    TextView totalOrderNum;
    TextView cumulativeBillingCycle;
    Button applySettlementBtn;
    TextView settlementDay;
    RecyclerView totalIncomeRecyclerView;
    BGARefreshLayout totalIncomeRefresh;

    private TotalIncomeCenterAdapter totalIncomeCenterAdapter;
    /**
     * While true, onBGARefreshLayoutBeginLoadingMore declines to load. applyResult sets it and a
     * pull-to-refresh clears it.
     */
    private boolean isLoadMore;
    /**
     * Copied from the summary's hasSettlement flag; the apply button only calls the presenter
     * while it is true.
     */
    private boolean availabled; //可否申请结算

    /**
     * Starts from the intent extra and is overwritten by the summary entity's id; the click
     * handlers treat 0 as having no agent.
     */
    private int agentId;

    private ArrayList<InComeListEntity.EntityBean> mIncomeDatas;
    private TotalIncomePresenter totalIncomePresenter;

    /**
     * 1-based page last requested; showIncomeList compares it with 1 to choose between replacing
     * and appending.
     */
    private int currentPage = 1;

    @Override
    public void applyResult() {
        // Ends both animations and blocks further load-more until the next pull-to-refresh resets
        // the flag.
        isLoadMore = true;
        totalIncomeRefresh.endRefreshing();
        totalIncomeRefresh.endLoadingMore();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.total_income_refresh);
    }

    @Override
    protected void reloadActivity() {
        totalIncomePresenter.queryAgentIncome();
    }

    @Override
    public TotalIncomePresenter getPresenter() {
        // The new presenter is also kept in totalIncomePresenter, which initView, onResume and
        // reloadActivity call, so this must run before them.
        return totalIncomePresenter = new TotalIncomePresenter(this);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        // Falls back to -1 when the extra is missing; the value is replaced once the summary
        // arrives.
        agentId = getIntent().getIntExtra(Constant.AGENTID, -1);

        totalIncomePresenter.attachView(this, this);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        totalIncomeRefresh.setRefreshViewHolder(refreshViewHolder);
        totalIncomeRefresh.setDelegate(this);

        totalIncomeRecyclerView.setHasFixedSize(true);
        totalIncomeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter is built on this list, so it is created only when still null.
        if (mIncomeDatas == null)
            mIncomeDatas = new ArrayList<>();

        totalIncomeCenterAdapter = new TotalIncomeCenterAdapter(R.layout.earing_item, mIncomeDatas);
        totalIncomeRecyclerView.setAdapter(totalIncomeCenterAdapter);
    }

    @Override
    protected void initData() {
        showLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_earing;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting the summary on every resume also reloads the list from page 1, because
        // showDataSuccess chains into queryIncomeInfoList.
        totalIncomePresenter.queryAgentIncome();
    }

    @Override
    public void showDataSuccess(BaseBean<AgentUserListBean.AgentUserBean> data) {
        agentId = data.getEntity().getId();
        totalIncomePrice.setText("¥" + data.getEntity().getAgentIncome().getIncomeSumPrice());
        totalOrderNum.setText(String.valueOf(data.getEntity().getAgentIncome().getOrderNum()));
        cumulativeBillingCycle.setText(String.valueOf(data.getEntity().getAgentIncome().getCycleNum()));
        availabled = data.getEntity().isHasSettlement();
        // Only the disabled branch changes the text colour, so the enabled look relies on the
        // button's own text colour.
        if (availabled) {
            applySettlementBtn.setBackgroundResource(R.drawable.btn_shape_orang);
        } else {
            applySettlementBtn.setBackgroundResource(R.drawable.btn_shape_gray_ee);
            applySettlementBtn.setTextColor(Color.BLACK);
        }
        settlementDay.setText(String.valueOf(data.getEntity().getDays()));

        // Resetting to 1 makes showIncomeList replace the adapter data rather than append to stale
        // rows.
        currentPage = 1;
        mPresenter.queryIncomeInfoList(agentId, currentPage);
    }

    @Override
    public void showIncomeList(BaseBean<InComeListBean> data) {
        // For example, a refresh at page 1 calls setNewData, while load-more at page 3 appends
        // that page's rows after pages 1 and 2.
        if (currentPage == 1) {
            totalIncomeCenterAdapter.setNewData(data.getEntity().getList());
        } else {
            totalIncomeCenterAdapter.addData(data.getEntity().getList());
        }
        totalIncomeRefresh.endRefreshing();
        totalIncomeRefresh.endLoadingMore();

    }

    @Override
    public void showSettlementDataSuccess(SettlementIncomeEntity data) {
        SettlementDialog settlementDialog = new SettlementDialog();
        settlementDialog.setInfo("本次结算收益为：¥" + data.getEntity().getAmount(), "本次结算周期为：第" + data.getEntity().getCycleNum() + "期");
        settlementDialog.show(getSupportFragmentManager(), "SettlementDialog");
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // If load-more raised the page from 2 to 3 and the request fails, the page drops back to
        // 2, so the next load-more asks for page 3 again. The > 1 guard keeps the page from
        // falling below 1.
        if (totalIncomeRefresh.isLoadingMore() && currentPage > 1)
            currentPage--;
        totalIncomeRefresh.endRefreshing();
        totalIncomeRefresh.endLoadingMore();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.income_back:
                finish();
                break;
            case R.id.settlement_blling_btn:
                // Only 0 is rejected here; the -1 default from the intent still passes.
                if (agentId == 0)
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.AGENTID, agentId);
                startActivity(SettlementCenterActivity.class, bundle);
                break;
            case R.id.apply_settlement_btn:
                if (agentId == 0)
                    return;
                if (availabled) {
                    mPresenter.settlementIncomeInfo(2);
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and re-enables load-more, after sending the request.
        currentPage = 1;
        mPresenter.queryIncomeInfoList(agentId, currentPage);
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to enter the loading-more state.
        if (isLoadMore)
            return false;
        // The page is raised before the request; showDataError rolls it back if that page fails.
        currentPage++;
        mPresenter.queryIncomeInfoList(agentId, currentPage);
        return true;
    }
}
