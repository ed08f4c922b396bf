/*
 * Pairs a view typed on MyOrderEntity with a presenter that lists orders, cancels one and updates
 * a registration record's status.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.entity.RecordStatusBean;

public interface MyOrderContract {
    interface View extends BaseViewI<MyOrderEntity> {
        /**
         * Takes an int position, the same kind of value that cancelOrder takes next to the order
         * id.
         */
        void cancelOrderSuccess(int cancelOrderPosition);
        void showRecordStatus(RecordStatusBean bean);
    }

    interface Presenter {
        //获取订单列表
        void getMyOrderList(String loading);
        //取消订单
        void cancelOrder(int orderId, int position);
        //去支付失败后-点击后取消订单
        void updateRegistrationRecordStatus(String id, int status);
    }
}
