/*
 * Pairs a view typed on PaySuccessEntity with a presenter whose gotoPay has the same five String
 * parameters as SubmitOrderContract.Presenter.gotoPay.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.GoToPayEntity;
import com.quaretor.gold.entity.PaySuccessEntity;

public interface SureOrderContract {
    interface View extends BaseViewI<PaySuccessEntity> {
        //订单支付结果
        void showPayResult(GoToPayEntity data);
    }

    interface Presenter {
        //订单支付
        void gotoPay(String orderId, String userId, String money,String couponId, String actualAmount);
    }
}
