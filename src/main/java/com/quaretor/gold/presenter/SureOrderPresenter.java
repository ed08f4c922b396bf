/*
 * Builds a signed payment request for an order and reports the server's answer to the
 * order-confirmation view. gotoPay fills the shared ParameterUtils parameter set and signs it. It
 * hands the same values, plus the signature and the map's timestamp, to SubmitOrderModel and
 * registers the resulting subscription through addSubscription. Both callbacks switch the view
 * from loading back to content before or after showing the result or an error.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.util.Log;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SureOrderContract;
import com.quaretor.gold.model.SubmitOrderModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.TreeMap;

public class SureOrderPresenter extends BasePresenter<SureOrderContract.View> implements SureOrderContract.Presenter {
    private final Context mContext;//上下文
    private final SubmitOrderModel submitOrderModel;//提交订单
    private final String userId;//用户标识

    public SureOrderPresenter(Context mContext){
        this.mContext=mContext;

        // The user id is read from preferences once, here, so this presenter keeps the same id for
        // its whole life.
        userId=String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        submitOrderModel=new SubmitOrderModel();
    }

    @Override
    public void gotoPay(String shopData, String shareKey, String orderNo, String orderType, String payType) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("shopData",shopData);
        // A null shareKey is left out of the signed map, but the model call below still receives
        // it, as null.
        if (shareKey != null){
            ParameterUtils.putParams("shareKey",shareKey);
        }
        ParameterUtils.putParams("orderNo",orderNo);
        ParameterUtils.putParams("orderType",orderType);
        ParameterUtils.putParams("payType",payType);
        // The client marker is signed as "ANDROID" and the same literal is passed to the model as
        // its last argument.
        ParameterUtils.putParams("payFormClient","ANDROID");

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        //提交订单数据
       addSubscription(submitOrderModel.gotoPay(Address.AUTHORIZATION_CODE,ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),userId,shopData,shareKey,orderNo,orderType,payType,"ANDROID")
       .subscribe((entity)-> {
           // The content view is restored before branching, so loading ends for an accepted and a
           // rejected response alike.
           mView.showContentView();
           if (entity.isSuccess()){
               mView.showPayResult(entity);
           }else {
               mView.showDataError(entity.getMessage());
           }
       },(e)-> {
           mView.showDataError("获取支付信息异常:"+e.getMessage());
           Log.e("zqerror", "获取支付信息异常:"+e.getMessage());
           mView.showContentView();
       }));
    }
}
