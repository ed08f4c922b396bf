/*
 * Shows the coupons handed over by the order page and returns the tapped one. initView takes the
 * coupon list from the intent extra and sets up the recycler, and initData builds the adapter over
 * that list. A row tap puts the coupon's code and title into a result intent with result code 702
 * before closing. The back view just closes without setting a result.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.OrderCouponAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.SubmitOrderEntity;
import com.quaretor.gold.util.Constant;

import java.util.List;

/**
 * 订单页初始化优惠券列表
 */

public class OrderCouponActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    RecyclerView mycouponRecycler;
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    private OrderCouponAdapter couponAdapter;
    private int RESULTCODE = 702;

    @Override
    protected void initView() {
        // initData builds the adapter from this field, so it must be read first; the extra must
        // hold a serialized List of coupon beans.
        couponCodeList = (List<SubmitOrderEntity.EntityBean.CouponCodeListBean>) getIntent().getSerializableExtra(Constant.ORDER_TO_COUPON_DATA);
        mycouponRecycler.setHasFixedSize(true);
        mycouponRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        couponAdapter = new OrderCouponAdapter(R.layout.item_coupon, couponCodeList);
        couponAdapter.setOnItemClickListener(this);
        couponAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        // The load animation replays each time a row scrolls in, not just the first time, and the
        // first three items are never animated.
        couponAdapter.isFirstOnly(false);
        couponAdapter.setNotDoAnimationCount(3);
        mycouponRecycler.setAdapter(couponAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_coupon;
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter's data, which is the list the page was opened with, at the tapped
        // position.
        List<SubmitOrderEntity.EntityBean.CouponCodeListBean> data = adapter.getData();
        String code = data.get(position).getCode();
        String title = data.get(position).getCoupon().getTitle();
        Intent intent = new Intent();
        intent.putExtra(Constant.COUPON_CODE, code);
        intent.putExtra(Constant.COUPON_NAME, title);
        setResult(RESULTCODE, intent);
        finish();
    }
}
