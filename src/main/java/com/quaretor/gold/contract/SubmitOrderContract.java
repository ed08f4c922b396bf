/*
 * Pairs an order-submission view with a presenter that loads course and order data, refreshes the
 * live price, creates an app order, pays it and lists pay types. The view has separate callbacks
 * for the price, the created order, the pay result, pay success, pay types and a pending order to
 * pay again.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CreatOrderEntity;
import com.quaretor.gold.entity.GoToPayEntity;
import com.quaretor.gold.entity.PayAgainEnity;
import com.quaretor.gold.entity.PaySuccessEntity;
import com.quaretor.gold.entity.QueryPayTypeEntity;
import com.quaretor.gold.entity.RefreshPriceEntity;
import com.quaretor.gold.entity.SubmitOrderEntity;

public interface SubmitOrderContract {
    interface View extends BaseViewI<SubmitOrderEntity> {
        void showRefreshPriceData(RefreshPriceEntity data);

        void showCreatOrderData(CreatOrderEntity b);

        void showPayResult(GoToPayEntity bean);

        void showPaySuccess(PaySuccessEntity bean);

        void showPayType(QueryPayTypeEntity bean);

        //查看待支付订单
        void showPayAgain(PayAgainEnity result);
    }

    /**
     * Money, prices and coupon ids all travel as Strings, so callers format amounts before
     * calling.
     */
    interface Presenter {
        //获取课程信息
        void getOrderData(String id);

        //查询订单基本信息
        void queryOrderData(String userId);
        //获取商品实时价格
        void getCommodityPrice(String userId, String id, String timeFlag);
        //创建APP订单
        void createAppOrder(String courseId, String couponId, String sourceApp, String commodityPrice);
        //订单支付
        void gotoPay(String orderId, String userId, String money,String couponId, String actualAmount);
        //查询支付方式方法
        void queryPayTypeList();
    }
}
