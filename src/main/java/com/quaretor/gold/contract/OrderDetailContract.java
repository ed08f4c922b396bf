/*
 * Pairs an OrderDetailEntity view with a presenter that loads one order by id.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.OrderDetailEntity;

import java.util.List;

public interface OrderDetailContract {
    interface View extends BaseViewI<OrderDetailEntity> {
        /**
         * Coupons and courses share the NameBean element type, so only the method chosen tells
         * them apart.
         */
        void setOrderCoupon(List<OrderDetailEntity.EntityBean.NameBean> coupon);

        void setOrderCourse(List<OrderDetailEntity.EntityBean.NameBean> course);
    }

    interface Presenter {
        //订单详情的数据来源
        void getOrderInfoActivity(String orderId);
    }
}
