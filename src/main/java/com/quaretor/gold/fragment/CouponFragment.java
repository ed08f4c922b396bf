/*
 * Lists the user's coupons page by page with pull-to-refresh and load-more, and on a child tap
 * expands a coupon to show the shops it applies to. The presenter returns pages through
 * showCouponData and the end of the data through applyResult, and the refresh callbacks keep
 * currentPage and isLoadMore in step. A tap on a collapsed coupon asks the presenter for its shops
 * along with the row position, and setCouponShopData later fills that row's text and marks it
 * shown. A tap on an expanded coupon collapses it without sending a request.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.CouponAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.CouponContract;
import com.quaretor.gold.entity.CouponEntity;
import com.quaretor.gold.entity.CouponShopDataEntity;
import com.quaretor.gold.presenter.CouponPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class CouponFragment extends BaseFragment<CouponPresenter, CouponEntity> implements CouponContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    RecyclerView mycouponRecycler;
    BGARefreshLayout mycouponRefresh;
    private CouponPresenter couponPresenter;
    private ArrayList<CouponEntity.EntityBean.ListBean> mCouponDatas;//优惠券集合

    private int currentPage = 1;//当前页
    private CouponAdapter couponAdapter;
    private boolean isLoadMore;//是否已无更多数据

    public CouponFragment() {
    }

    public static CouponFragment newInstance(String param1, String param2) {
        CouponFragment fragment = new CouponFragment();
        return fragment;
    }


    @Override
    public CouponPresenter getPresenter() {
        // couponPresenter is assigned only here, and initView, initData and the refresh callbacks
        // all use it, so this must run first.
        return couponPresenter = new CouponPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected int injectTarget() {
        return R.id.mycoupon_refresh;
    }

    @Override
    protected void initView() {
        couponPresenter.attachView(this, getActivity());
        BGAMeiTuanRefreshViewHolder refreshHolder = RefreshUtil.getRefreshHolder(true);
        mycouponRefresh.setRefreshViewHolder(refreshHolder);
        mycouponRefresh.setDelegate(this);
        mycouponRecycler.setHasFixedSize(true);
        mycouponRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mCouponDatas == null) {
            mCouponDatas = new ArrayList<>();
        }
        couponAdapter = new CouponAdapter(R.layout.item_coupon, mCouponDatas);
        couponAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CouponEntity.EntityBean.ListBean item = couponAdapter.getItem(position);
            if (item != null) {
                // A collapsed row sends a fetch keyed by couponId, and the position goes with the
                // request so that the reply can find the row again.
                if (!item.isShow()) {
                    couponPresenter.getCouponShopData(String.valueOf(item.getCouponId()), position);
                } else {
                    // An expanded row collapses locally. Its shop text stays on the item but is
                    // fetched again on the next expand, because isShow is now false.
                    item.setShow(false);
                    couponAdapter.refreshNotifyItemChanged(position);
                }

            }
        });
        couponAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        couponAdapter.isFirstOnly(true);
        // The first three rows skip the load animation.
        couponAdapter.setNotDoAnimationCount(3);
        mycouponRecycler.setAdapter(couponAdapter);
        showLoadingView();
        couponPresenter.getCouponList(String.valueOf(currentPage));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(CouponEntity data) {

    }

    @Override
    public void showDataError(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void setCouponShopData(List<CouponShopDataEntity.EntityBean> shopList, int position) {
        CouponEntity.EntityBean.ListBean item = couponAdapter.getItem(position);
        StringBuilder shopStringBuilder = new StringBuilder();
        // Builds the shop names in 《》, separated by commas; for example, shops A and B give
        // "《A》,《B》". An empty shopList gives an empty string, and the row is still marked as
        // shown.
        for (CouponShopDataEntity.EntityBean shopEntity : shopList
                ) {
            // A comma is added only when the builder already holds something, so none comes before
            // the first name.
            if (!TextUtils.isEmpty(shopStringBuilder)) {
                shopStringBuilder.append(",");
                shopStringBuilder.append("《").append(shopEntity.getShop().getShopName()).append("》");
            } else {
                shopStringBuilder.append("《").append(shopEntity.getShop().getShopName()).append("》");
            }

        }
        if(item!=null){
            item.setShopInfo(shopStringBuilder.toString());
            item.setShow(true);
            couponAdapter.refreshNotifyItemChanged(position);
        }
    }

    @Override
    public void applyResult() {
        // Marks the data as exhausted, so load-more is refused until the next refresh resets the
        // flag.
        isLoadMore = true;
        mycouponRefresh.endRefreshing();
        mycouponRefresh.endLoadingMore();
    }

    @Override
    public void showCouponData(CouponEntity data) {
        List<CouponEntity.EntityBean.ListBean> listBeans = data.getEntity().getList();
        // Page 1 replaces the adapter's data, and higher pages append; for example, page 2's rows
        // go after page 1's.
        if (currentPage == 1) {
            couponAdapter.setNewData(listBeans);
        } else {
            couponAdapter.addData(listBeans);
        }
        mycouponRefresh.endRefreshing();
        mycouponRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes showCouponData replace the list, and clearing isLoadMore
        // allows load-more again.
        currentPage = 1;
        couponPresenter.getCouponList(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false stops the layout's load-more. Otherwise the page number rises before the
        // request, so page 1 becomes 2.
        if (isLoadMore) {
            return false;
        }
        currentPage++;
        couponPresenter.getCouponList(String.valueOf(currentPage));
        return true;
    }

    @Override
    protected void doRetry() {
        // Retries the page that was last requested; its reply stops the spinners.
        couponPresenter.getCouponList(String.valueOf(currentPage));
    }
}
