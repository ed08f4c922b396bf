/*
 * Lists the user's orders page by page, with pull-to-refresh, load-more, order cancelling, and
 * opening an order to pay for it or view it. Requests go through myOrderPresenter.getMyOrderList
 * with currentPage as a string. Results come back to showDataSuccess, applyResult or
 * showDataError; page 1 replaces the list and later pages are appended. Cancelling needs
 * confirmation in a dialog, and the presenter then passes the row position to cancelOrderSuccess,
 * which updates that row in place. Each restart resets to page 1 and reloads, so returning from
 * another screen refreshes the list.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.MyOrderAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MyOrderContract;
import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.presenter.MyOrderPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RefreshUtil;
import com.quaretor.gold.widget.UsualDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity<MyOrderPresenter, MyOrderEntity> implements MyOrderContract.View
        , BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.OnItemClickListener {


    /**
     * Package-private so a view binder can assign them.
     */
    RecyclerView myOrderRecyclerView;
    BGARefreshLayout myOrderRefresh;

    private MyOrderPresenter myOrderPresenter;
    /**
     * 1-based page sent to the presenter; 1 replaces the list, and higher values append.
     */
    private int currentPage = 1;
    /**
     * Set by applyResult to stop further load-more; cleared by pull-to-refresh.
     */
    private boolean isLoadMore;
    private MyOrderAdapter myOrderAdapter;
    private BGAMeiTuanRefreshViewHolder refreshHolder;

    private ArrayList<MyOrderEntity.EntityBean.ListBean> mOrderDatas;




    @Override
    protected View injectTarget() {
        return findViewById(R.id.my_order_refresh);
    }

    @Override
    protected void reloadActivity() {
        myOrderPresenter.getMyOrderList(String.valueOf(currentPage));
    }

    @Override
    public MyOrderPresenter getPresenter() {
        // Also stores the new presenter in myOrderPresenter, which initView attaches, so this must
        // run first.
        return myOrderPresenter = new MyOrderPresenter(this);
    }

    @Override
    protected void initView() {
        myOrderPresenter.attachView(this, this);

        refreshHolder = RefreshUtil.getRefreshHolder(true);

        myOrderRefresh.setRefreshViewHolder(refreshHolder);
        myOrderRefresh.setDelegate(this);

        myOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void initData() {
        if(mOrderDatas==null){
            mOrderDatas = new ArrayList<>();
        }
        myOrderAdapter = new MyOrderAdapter(R.layout.item_myorder_list,mOrderDatas,this);
        myOrderAdapter.setOnItemClickListener(this);
        myOrderAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        // false replays the load animation each time a row scrolls into view, not only the first
        // time.
        myOrderAdapter.isFirstOnly(false);

        // Any child click on a row opens the cancel confirmation. The item is looked up only when
        // the user confirms, and a null item is skipped.
        myOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UsualDialog usualDialog = new UsualDialog();
            usualDialog.setMessage("确定要取消该订单吗？");
            usualDialog.setOnPositiveClickListener("确定", () -> {
                MyOrderEntity.EntityBean.ListBean item = (MyOrderEntity.EntityBean.ListBean) adapter.getItem(position);
                if (item!=null){
                    // The position goes with the request so cancelOrderSuccess can update that
                    // same row.
                    myOrderPresenter.cancelOrder(item.getId(),position);
                }
            });
            // The negative button only closes the dialog.
            usualDialog.setOnNegativeClickListener("稍后", () -> {
                // do nothing
            });
            usualDialog.setNegativeColor(R.color.main_color);
            usualDialog.show(getSupportFragmentManager(),"UsualDialog");
        });

        myOrderRecyclerView.setAdapter(myOrderAdapter);
        showLoadingView();
        myOrderPresenter.getMyOrderList(String.valueOf(currentPage));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting to page 1 makes showDataSuccess replace the list rather than append to it.
        currentPage = 1;
        myOrderPresenter.getMyOrderList(String.valueOf(1));
    }

    @Override
    public void setAdapter() {

    }


    @Override
    public void showDataSuccess(MyOrderEntity data) {
        if(currentPage==1){
            myOrderAdapter.setNewData(data.getEntity().getList());
        }else{
            myOrderAdapter.addData(data.getEntity().getList());
        }
        myOrderRefresh.endRefreshing();
        myOrderRefresh.endLoadingMore();
    }

    @Override
    public void showRecordStatus(RecordStatusBean recordStatusBean) {

    }

    @Override
    public void applyResult() {
        // Stops load-more until the next pull-to-refresh; unlike a refresh, it does not reload.
        isLoadMore = true;
        myOrderRefresh.endRefreshing();
        myOrderRefresh.endLoadingMore();
    }

    @Override
    public void cancelOrderSuccess(int position) {
        // Marks the row CANCEL locally instead of reloading. The position must still point at the
        // clicked row, so the list must not have changed in between.
        MyOrderEntity.EntityBean.ListBean data = myOrderAdapter.getData().get(position);
        data.setOrderStatus("CANCEL");
        myOrderAdapter.notifyItemChanged(position);
    }

    @Override
    public void showDataError(String s) {
        showShortToast(s);
        // A failed load-more undoes the pre-increment: if page 3 fails, currentPage goes back to 2
        // and the next load-more asks for page 3 again. Page 1 is never decremented.
        if (myOrderRefresh.isLoadingMore() && currentPage > 1) {
            currentPage--;
        }
        myOrderRefresh.endRefreshing();
        myOrderRefresh.endLoadingMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        myOrderPresenter.getMyOrderList(String.valueOf(1));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            return false;
        }
        // Pre-increment: from page 2 this requests page 3, and showDataError rolls it back if that
        // fails.
        myOrderPresenter.getMyOrderList(String.valueOf(++currentPage));
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyOrderEntity.EntityBean.ListBean item = (MyOrderEntity.EntityBean.ListBean) adapter.getItem(position);
        if(item!=null){
            String status = item.getOrderStatus();
            // Only INIT and SUCCESS orders respond to taps. Any other status, such as the CANCEL
            // set by cancelOrderSuccess, does nothing.
            if(status.equals("INIT")){
                Bundle bundle = new Bundle();
                String orderId = String.valueOf(item.getId());
                bundle.putBoolean(Constant.IS_PAY_AGAIN, true);
                bundle.putString(Constant.ORDER_NUM_KEY,orderId);
                List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> myOrderChild = item.getOrderDetailsList();
                bundle.putSerializable(Constant.ORDER_CHILD_DATA_KEY, (Serializable) myOrderChild);
                // The first detail's shop type picks the screen: OSCE opens
                // AssessmentOrderActivity, and anything else, including null, opens
                // SubmitOrderActivity.
                String sellType = myOrderChild.get(0).getShopType();
                if("OSCE".equals(sellType)){
                    startActivity(AssessmentOrderActivity.class,bundle);
                }else{
                    startActivity(SubmitOrderActivity.class,bundle);
                }
            }else if(status.equals("SUCCESS")){
                // Paid orders open OrderDetailActivity with the order number, time and prices
                // passed as strings, plus the detail list.
                Bundle bundle = new Bundle();
                String orderNo = item.getOrderNo();
                bundle.putString(Constant.ORDER_NUM_KEY,orderNo);
                bundle.putString("time",item.getCreateTime());
                bundle.putString("allPrice",String.valueOf(item.getPriceAndType()));
                bundle.putString("yhPrice",String.valueOf(item.getYhPrice()));
                bundle.putString("realPrice",String.valueOf(item.getRealPrice()));
                bundle.putString("orderId",String.valueOf(item.getId()));
                bundle.putString("sellTypeList", item.getSellTypeList());
                List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> orderDetailsListBeen = item.getOrderDetailsList();
                bundle.putSerializable(Constant.ORDER_CHILD_DATA_KEY, (Serializable) orderDetailsListBeen);

                startActivity(OrderDetailActivity.class,bundle);
            }
        }
    }

    @Override
    public void unRegisterSomething() {
        // Drops the refresh header holder on teardown.
        refreshHolder = null;
    }
}
