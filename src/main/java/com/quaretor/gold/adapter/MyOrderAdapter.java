/*
 * Binds an order row with status-dependent buttons and state label, the order number, the total
 * price, and a nested non-scrolling list of the order's items drawn by MyOrderChildAdapter in
 * summary mode. Cancel taps go to the adapter's child-click listener. Each of the four known
 * statuses sets all three button views and the state text, so a recycled row is fully reset; any
 * other status skips them.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.MyOrderActivity;
import com.quaretor.gold.entity.MyOrderEntity;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean, BaseViewHolder> {

    /**
     * Declares its own context field, hiding the base adapter's one; it is set from the activity
     * passed to the constructor and used for colors and the child layout manager.
     */
    private Context mContext;

    public MyOrderAdapter(int layoutResId, List<MyOrderEntity.EntityBean.ListBean> data, MyOrderActivity context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean bean) {
        // Paid orders show the paid view and a details link. INIT shows the pay view plus cancel.
        // Cancelled and refunded orders show only a label in the same color.
        switch (bean.getOrderStatus()){
            case "CANCEL": //已取消
                helper.setGone(R.id.order_pay_ed,false);
                helper.setGone(R.id.order_pay_not,false);
                helper.setVisible(R.id.order_cancel,false);
                helper.setText(R.id.order_pay_state,"已取消");
                helper.setTextColor(R.id.order_pay_state,mContext.getResources().getColor(R.color.col_71777d));
                break;
            case "SUCCESS": //已支付
                helper.setGone(R.id.order_pay_ed,true);
                helper.setGone(R.id.order_pay_not,false);
                helper.setVisible(R.id.order_cancel,false);
                helper.setText(R.id.order_pay_state,"查看详情 >");
                helper.setTextColor(R.id.order_pay_state,mContext.getResources().getColor(R.color.col_3e83e5));
                break;
            case "REFUND":
                helper.setGone(R.id.order_pay_ed,false);
                helper.setGone(R.id.order_pay_not,false);
                helper.setVisible(R.id.order_cancel,false);
                helper.setText(R.id.order_pay_state,"已退费");
                helper.setTextColor(R.id.order_pay_state,mContext.getResources().getColor(R.color.col_71777d));

                break;
            case "INIT": //初始化
                helper.setGone(R.id.order_pay_ed,false);
                helper.setGone(R.id.order_pay_not,true);
                helper.setVisible(R.id.order_cancel,true);
                helper.setText(R.id.order_pay_state,"去支付 >");
                helper.setTextColor(R.id.order_pay_state,mContext.getResources().getColor(R.color.col_f40002));
                break;
        }
        helper.addOnClickListener(R.id.order_cancel);
        helper.setText(R.id.my_order_num,bean.getOrderNo());
        helper.setText(R.id.order_total_price, String.valueOf(bean.getRealPrice()));
        RecyclerView recyclerView = helper.getView(R.id.order_child_recyclerView);
        // Vertical scrolling is turned off so the inner list does not take scroll gestures inside
        // the outer list. A new layout manager and a new child adapter are created on every bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // false selects summary mode in MyOrderChildAdapter: the item price and divider are hidden
        // and the creation time is shown.
        MyOrderChildAdapter shopAdapter=new MyOrderChildAdapter(R.layout.item_my_order_child_list,bean.getOrderDetailsList(),false);
        shopAdapter.setOnItemClickListener(null);
        recyclerView.setAdapter(shopAdapter);

    }


}
