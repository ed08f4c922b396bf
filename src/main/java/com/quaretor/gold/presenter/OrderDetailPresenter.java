/*
 * Loads one order's details for the user and forwards the order's coupon and course lists to the
 * order-detail view. The parameters are reset, filled with the user id and the order id, and read
 * as a map. The map's sign and timestamp then go to OrderDetailModel together with both ids.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.OrderDetailContract;
import com.quaretor.gold.model.OrderDetailModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.TreeMap;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {
    private OrderDetailModel orderDetailModel;
    private String userId;

    public OrderDetailPresenter(Context context) {
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
        orderDetailModel = new OrderDetailModel();
    }

    @Override
    public void getOrderInfoActivity(String orderDetailId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("orderId", orderDetailId);
        TreeMap paramsMap = ParameterUtils.getParamsMap();
        addSubscription(orderDetailModel.getOrderInfoActivity(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                (String) paramsMap.get(Constant.TIME_STAMP), userId, orderDetailId).subscribe(entity -> {

            // The content view is shown before the success check, so it appears for successful and
            // unsuccessful replies alike, and errors also restore it after logging.
            mView.showContentView();
            if (entity.isSuccess()) {

                // Each list is forwarded only when it is non-null and has items, so an empty list
                // leaves the view unchanged.
                if (entity.getEntity().getCoupon() != null && !entity.getEntity().getCoupon().isEmpty()) {
                    mView.setOrderCoupon(entity.getEntity().getCoupon());
                }
                if (entity.getEntity().getCourse() != null && !entity.getEntity().getCourse().isEmpty()) {
                    mView.setOrderCoupon(entity.getEntity().getCourse());
                }


            }
        }, e -> {
            Log.i("wtf", "throwable:" + e.getMessage());
            mView.showContentView();
        }));
    }
}
