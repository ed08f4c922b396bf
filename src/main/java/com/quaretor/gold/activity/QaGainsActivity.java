/*
 * Shows the user's 围观收益 as a paged list under a pull-to-refresh layout, with the total and the
 * available amount taken from each page's response. Page 1 replaces the adapter's data and later
 * pages are appended to it. currentPage and loadingMore track which request is running, so a
 * failed load-more can step the page back. Moving the available amount to the account goes through
 * a confirm dialog and the presenter, after which the list reloads from page 1. The presenter
 * field is used from initView on.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.QaGainsListAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.QaGainsContract;
import com.quaretor.gold.entity.QaGainsEntity;
import com.quaretor.gold.presenter.QaGainsPresenter;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.widget.QaGainsCashDialog;
import com.quaretor.gold.widget.QaGainsInfoDialog;

import java.util.List;

/**
 * 围观收益: the earnings from other users viewing the user's answered questions, paged, with the
 * total and the amount that can be moved to the account balance ("提取到账户"). Views are bound by
 * QaGainsActivity_ViewBinding.
 */
public class QaGainsActivity extends BaseActivity<QaGainsPresenter, QaGainsEntity>
        implements QaGainsContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    ImageView gainsTitleBack;
    BGARefreshLayout gainsListRefresh;
    RecyclerView gainsList;
    TextView allGains;
    TextView readyCash;
    TextView cashToAccount;

    private QaGainsPresenter qaGainsPresenter;
    private QaGainsListAdapter adapter;
    /**
     * The 1-based page of the last request. It is raised before a load-more and lowered again if
     * that load fails.
     */
    private int currentPage = 1;
    /**
     * True only while a load-more request is out, so an error on a refresh does not move
     * currentPage.
     */
    private boolean loadingMore;

    @Override
    public QaGainsPresenter getPresenter() {
        if (qaGainsPresenter == null) {
            qaGainsPresenter = new QaGainsPresenter(this);
        }
        return qaGainsPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.gains_list_refresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qa_gains;
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        qaGainsPresenter.getQaGainsList(currentPage);
    }

    @Override
    protected void initView() {
        qaGainsPresenter.attachView(this, this);
        gainsListRefresh.setDelegate(this);
        gainsListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        gainsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new QaGainsListAdapter();
        gainsList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoadingView();
        currentPage = 1;
        qaGainsPresenter.getQaGainsList(currentPage);
    }

    @Override
    public void setQaGainsList(QaGainsEntity.EntityBean data) {
        showContentView();
        loadingMore = false;
        // Every page, not only the first, overwrites the two amounts.
        allGains.setText(data.getTotalAmount());
        readyCash.setText(data.getAvailableAmount());
        List<QaGainsEntity.EntityBean.ListBean> list = data.getList();
        // For example, after a refresh currentPage is 1 and the list replaces the old rows; after
        // one load-more it is 2 and the rows are appended.
        if (currentPage == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // Stops both the refresh and the load-more indicators, whichever was running.
        applyResult();
    }

    /** The earnings were moved to the account: reload the totals and list. */
    @Override
    public void setQaGains(String total) {
        showShortToast(total);
        currentPage = 1;
        // Goes back to page 1 so the list and both amounts show the state after the transfer.
        qaGainsPresenter.getQaGainsList(currentPage);
    }

    @Override
    public void showDataError(String msg) {
        applyResult();
        // For example, if a load-more for page 3 fails, currentPage returns to 2 and the next
        // load-more asks for page 3 again.
        if (loadingMore && currentPage > 1) {
            currentPage--;
        }
        loadingMore = false;
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void applyResult() {
        gainsListRefresh.endRefreshing();
        gainsListRefresh.endLoadingMore();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.gains_title_back) {
            finish();
        } else if (id == R.id.cash_to_account) {
            QaGainsCashDialog dialog = new QaGainsCashDialog();
            // The dialog shows the amount currently on screen, as text.
            dialog.setCash(readyCash.getText().toString());
            // The transfer request is made only when the user confirms in the dialog; its result
            // arrives in setQaGains or showDataError.
            dialog.setOnConfirmClickListener(() -> qaGainsPresenter.getQaGains());
            dialog.show(getSupportFragmentManager(), "QaGainsCashDialog");
        } else if (id == R.id.my_account) {
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 1);
            bundle.putString("url", Address.ACCOUNT_URL);
            startActivity(H5Activity.class, bundle);
        } else if (id == R.id.gains_info) {
            new QaGainsInfoDialog().show(getSupportFragmentManager(), "QaGainsInfoDialog");
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        qaGainsPresenter.getQaGainsList(currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // isLoadMore is kept by the presenter. Returning false tells the layout there is nothing
        // more to load.
        if (qaGainsPresenter.isLoadMore) {
            currentPage++;
            loadingMore = true;
            qaGainsPresenter.getQaGainsList(currentPage);
            return true;
        }
        return false;
    }
}
