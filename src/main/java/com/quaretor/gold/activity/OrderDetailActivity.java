/*
 * Shows one order's details. initData reads the order number, creation time, three price strings,
 * order id, child-item list and a sell-type string from the launching intent's extras. It fills
 * the header text views and the child list, then shows the loading view and asks the presenter for
 * the order by id. The contract callbacks setOrderCourse and setOrderCoupon reveal the course and
 * coupon sections and fill their lists through NameAdapter. OrderDetailActivity_ViewBinding sets
 * the view fields from the layout and routes three clicks to onViewClicked.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.MyOrderChildAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.OrderDetailContract;
import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.entity.OrderDetailEntity;
import com.quaretor.gold.presenter.OrderDetailPresenter;
import com.quaretor.gold.util.Constant;

import java.util.List;

/**
 * 订单详情
 **/
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter, OrderDetailEntity> implements OrderDetailContract.View {

    /**
     * These hold the order's child items, its courses and its coupons; the course and coupon lists
     * get adapters only in setOrderCourse and setOrderCoupon.
     */
    RecyclerView orderDetailListView;
    RecyclerView orderCourseList;
    RecyclerView orderCouponList;
    /**
     * 订单号
     */
    TextView orderDetailNum;
    /**
     * 创建时间
     */
    TextView orderDetailTime;
    /**
     * 实付金额
     */
    TextView orderDetailRealPrice;
    /**
     * 优惠金额：
     */
    TextView orderDetailYhPrice;
    /**
     * 订单金额：
     */
    TextView orderDetailAllPrice;


    /**
     * 课程，我的优惠券 内容
     */
    LinearLayout orderCourseCoupon;
    /**
     * 课程布局
     */
    LinearLayout orderCourse;
    /**
     * 优惠券
     */
    LinearLayout orderCoupon;

    /**
     * These are plain copies of the intent extras, and every one stays null when the extras bundle
     * is absent.
     */
    private String time;
    /**
     * 消费金额
     */
    private String allPrice;
    /**
     * 优惠金额
     */
    private String yhPrice;
    /**
     * 实付金额
     */
    private String realPrice;
    private String orderId;
    private String orderNum;
    private List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> orderData;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.detail_content);
    }

    @Override
    public OrderDetailPresenter getPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected void initData() {
        // The presenter is attached before the request at the end of this method, so its reply has
        // a view to call back.
        mPresenter.attachView(this, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            time = bundle.getString("time");
            allPrice = bundle.getString("allPrice");
            yhPrice = bundle.getString("yhPrice");
            realPrice = bundle.getString("realPrice");
            orderId = bundle.getString("orderId");
            orderNum = bundle.getString(Constant.ORDER_NUM_KEY);
            // This is an unchecked cast: if the extra is not a List, it throws ClassCastException.
            orderData = (List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean>) bundle.getSerializable(Constant.ORDER_CHILD_DATA_KEY);
            String sellTypeList = bundle.getString("sellTypeList");

            // The hint shows only when the sell-type string contains UPTODATE; for example
            // "NORMAL,UPTODATE" shows it and null hides it. Without extras, the layout's own
            // visibility stays.
            tvUptodateHint.setVisibility(sellTypeList != null && sellTypeList.contains("UPTODATE") ? View.VISIBLE : View.GONE);
        }
        orderCourseList.setLayoutManager(new LinearLayoutManager(this));
        orderCourseList.setHasFixedSize(true);
        // With nested scrolling off, these lists move with the enclosing page instead of scrolling
        // inside it.
        orderCourseList.setNestedScrollingEnabled(false);

        orderCouponList.setLayoutManager(new LinearLayoutManager(this));
        orderCouponList.setHasFixedSize(true);
        orderCouponList.setNestedScrollingEnabled(false);

        orderDetailNum.setText(orderNum);
        orderDetailTime.setText(time);
        // Prices are shown exactly as received, prefixed with the yuan sign; for example "99.00"
        // becomes "¥99.00".
        orderDetailRealPrice.setText(String.format("¥%s", realPrice));
        orderDetailYhPrice.setText(String.format("¥%s", yhPrice));
        orderDetailAllPrice.setText(String.format("¥%s", allPrice));

        orderDetailListView.setLayoutManager(new LinearLayoutManager(this));

        final MyOrderChildAdapter adapter = new MyOrderChildAdapter(R.layout.item_my_order_child_list, orderData, true);

        orderDetailListView.setNestedScrollingEnabled(false);
        orderDetailListView.setAdapter(adapter);

        //调用接口
        showLoadingView();
        mPresenter.getOrderInfoActivity(orderId);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(OrderDetailEntity data) {

    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void setOrderCourse(List<OrderDetailEntity.EntityBean.NameBean> courseName) {
        //课程内容 赋值之
        orderCourseCoupon.setVisibility(View.VISIBLE);
        // orderCourseCoupon is the shared container of both sections, so both callbacks make it
        // visible, and either list alone is enough to show it.
        orderCourse.setVisibility(View.VISIBLE);
        NameAdapter adapter = new NameAdapter(courseName);
        orderCourseList.setAdapter(adapter);
    }

    @Override
    public void setOrderCoupon(List<OrderDetailEntity.EntityBean.NameBean> couponName) {
        //优惠券 赋值之
        orderCourseCoupon.setVisibility(View.VISIBLE);
        orderCoupon.setVisibility(View.VISIBLE);
        NameAdapter adapter = new NameAdapter(couponName);
        orderCouponList.setAdapter(adapter);
    }


    /**
     * It is static, so it holds no reference to the activity. It writes each NameBean's name into
     * item_name, one row per list entry.
     */
    private static class NameAdapter extends BaseQuickAdapter<OrderDetailEntity.EntityBean.NameBean, BaseViewHolder> {

        public NameAdapter(List<OrderDetailEntity.EntityBean.NameBean> couponName) {
            super(R.layout.layout_item_name_list, couponName);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailEntity.EntityBean.NameBean item) {
            helper.setText(R.id.item_name, item.getName());
        }
    }

    /**
     * The binding class wires this to three views. The back view closes this screen; the other two
     * open MyCourseAct or CouponActivity through the inherited startActivity(Class) helper.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_detail_back:
                finish();
                break;
            case R.id.order_my_course:
                //我的课程
                startActivity(MyCourseAct.class);
                break;
            case R.id.order_my_coupon:
                //优惠券
                startActivity(CouponActivity.class);
                break;
        }
    }

    TextView tvUptodateHint;
}
