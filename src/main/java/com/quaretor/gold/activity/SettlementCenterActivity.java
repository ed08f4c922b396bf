/*
 * Shows the promoter's settlement periods as a paged list, with the page numbers tracked here and
 * the data fetched by the presenter. initData reads the agent id and asks for page 1.
 * Pull-to-refresh reloads page 1, and load-more asks for currentPage + 1. Every reply reaches
 * showDataSuccess, which replaces the list for page 1 and appends to it otherwise; an error only
 * stops the refresh and load-more spinners. The hasMore flag lets just one load-more request run
 * at a time.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.SettlenmentCenterAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SettlementCenterContract;
import com.quaretor.gold.entity.SettlementListEntity;
import com.quaretor.gold.presenter.SettlementCenterPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;

import java.util.ArrayList;

/**
 * 累计结算: the promoter's settlement periods, paged (extra AGENTID). Tapping a period opens its
 * details (SettlementIntervalActivity); the account row binds the Alipay or WeChat payout account
 * (WeChatBindingActivity). Pull to refresh, scroll to load more.
 */
public class SettlementCenterActivity extends BaseActivity<SettlementCenterPresenter, SettlementListEntity>
        implements SettlementCenterContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Set only in getPresenter. initData and load read this field directly, so getPresenter must
     * have run before them.
     */
    private SettlementCenterPresenter settlementCenterPresenter;
    private BGARefreshLayout refreshLayout;
    private SettlenmentCenterAdapter adapter;
    private String agentId;
    /**
     * The page of the last request, set when the request is made. showDataSuccess reads it to
     * choose between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Cleared when a load-more starts and set again only by a successful reply, so a second
     * load-more is refused while one is pending. After an error it stays false.
     */
    private boolean hasMore = true;

    @Override
    public SettlementCenterPresenter getPresenter() {
        if (settlementCenterPresenter == null) {
            settlementCenterPresenter = new SettlementCenterPresenter(this);
        }
        return settlementCenterPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.settlement_center_refresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_center;
    }

    @Override
    protected void reloadActivity() {
        load(1);
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.settlement_center_refresh);
        RecyclerView list = findViewById(R.id.settlement_center_list);
        findViewById(R.id.settlement_center_back).setOnClickListener(v -> finish());
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SettlenmentCenterAdapter(R.layout.item_settlement_center, new ArrayList<>());
        adapter.setOnItemClickListener((a, v, position) -> {
            Bundle bundle = new Bundle();
            // The id comes from the item at the tapped position.
            bundle.putInt(Constant.SETTLEMENTID, adapter.getItem(position).getId());
            startActivity(SettlementIntervalActivity.class, bundle);
        });
        list.setAdapter(adapter);
        findViewById(R.id.settlement_center_alipay).setOnClickListener(v -> bindAccount(1));
        findViewById(R.id.settlement_center_wechat).setOnClickListener(v -> bindAccount(2));
    }

    /** accountType 1 binds Alipay, 2 WeChat (WeChatBindingActivity's extra). */
    private void bindAccount(int accountType) {
        Bundle bundle = new Bundle();
        // agentId always holds the text of an int ("0" when the extra was missing), so parsing it
        // back succeeds once initData has run.
        bundle.putInt(Constant.AGENTID, Integer.parseInt(agentId));
        bundle.putInt(Constant.ACCOUNT_TYPE, accountType);
        startActivity(WeChatBindingActivity.class, bundle);
    }

    @Override
    protected void initData() {
        // Kept as a string because the presenter takes both the agent id and the page as strings.
        agentId = String.valueOf(getIntent().getIntExtra(Constant.AGENTID, 0));
        settlementCenterPresenter.attachView(this, this);
        showLoadingView();
        load(1);
    }

    private void load(int page) {
        currentPage = page;
        settlementCenterPresenter.querySettlementList(agentId, String.valueOf(page));
    }

    @Override
    public void showDataSuccess(SettlementListEntity entity) {
        if (currentPage == 1) {
            // Page 1 replaces the whole list, so a refresh drops earlier pages; later pages are
            // appended.
            adapter.setNewData(entity.getEntity().getSettlementList());
        } else {
            adapter.addData(entity.getEntity().getSettlementList());
        }
        // Re-enables load-more after any successful reply, even one with an empty page.
        hasMore = true;
        applyResult();
    }

    /** Called when a later page came back empty: nothing more to load. */
    @Override
    public void applyResult() {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        applyResult();
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!hasMore) {
            // Returning false means no load-more starts, as when an earlier page request has not
            // answered yet.
            return false;
        }
        hasMore = false;
        // After page 3 has loaded this asks for page 4, and currentPage becomes 4 at once.
        load(currentPage + 1);
        return true;
    }
}
