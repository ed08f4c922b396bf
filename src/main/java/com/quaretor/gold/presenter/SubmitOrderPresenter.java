/*
 * Drives the order and payment page. It loads the order, reprices it with an activity or coupon,
 * lists the pay channels, creates the order, fetches the pay data and reloads an unpaid order.
 * Each request clears the shared ParameterUtils parameters, puts in its fields, signs the sorted
 * map and calls SubmitOrderModel with the key, the sign and the timestamp. The sign is built from
 * the keys that were put, so each signed field must also be passed to the model with the same
 * value. orderType() chooses ACCOUNT or COMMON from the shopData string, the same way for every
 * request that needs it.
 */
package com.quaretor.gold.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.SubmitOrderContract;
import com.quaretor.gold.entity.CreatOrderEntity;
import com.quaretor.gold.entity.GoToPayEntity;
import com.quaretor.gold.entity.PayAgainEnity;
import com.quaretor.gold.entity.QueryPayTypeEntity;
import com.quaretor.gold.entity.RefreshPriceEntity;
import com.quaretor.gold.entity.SubmitOrderEntity;
import com.quaretor.gold.model.SubmitOrderModel;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 提交订单 (orders of goods and recharges of the account): the order page, its price with a
 * coupon or activity, the pay channels, creating the order, paying it and reading back an unpaid
 * order. Recharges are told apart by their goods ("0-ACCOUNT-amount") and sent as ACCOUNT orders,
 * all others as COMMON orders.
 */
public class SubmitOrderPresenter extends BasePresenter<SubmitOrderContract.View> implements SubmitOrderContract.Presenter {

    /** The client the pay data is for. */
    private static final String PAY_FORM_CLIENT = "ANDROID";
    /**
     * All order requests go through this one model.
     */
    private final SubmitOrderModel model = new SubmitOrderModel();

    /**
     * Keeps the context that userId() uses to read the stored id.
     */
    public SubmitOrderPresenter(Context context) {
        this.mContext = context;
    }

    /** The stored user id, read at each request so that a later login is seen. */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Loads the order page for the goods in shopData. The reply clears the loading view, and a
     * failure offers a retry.
     */
    @Override
    public void getOrderData(String shopData) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // orderType is worked out again for the call below; both calls get the same input, so the
        // signed and sent values match.
        ParameterUtils.putParams("orderType", orderType(shopData));
        ParameterUtils.putParams("shopData", shopData);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The last argument is null and is not part of the sign.
        addSubscription(model.getOrderData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, orderType(shopData), shopData, null)
                .subscribe(new Consumer<SubmitOrderEntity>() {
                    @Override
                    public void accept(SubmitOrderEntity entity) throws Exception {
                        // Every reply clears the loading view; the server's message is shown when
                        // it refuses.
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "初始化订单异常:" + throwable.getMessage());
                        mView.showContentView();
                        // Only this first load offers a retry view; the later requests show a
                        // message instead.
                        mView.showRetryView();
                    }
                }));
    }

    /**
     * An order made before and not paid yet, to pay it again.
     */
    @Override
    public void queryOrderData(String orderNo) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // The order number is signed under the key "orderId", so this key name must match what the
        // server checks.
        ParameterUtils.putParams("orderId", orderNo);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The same orderNo is passed to the call, so the signed value and the sent value agree.
        addSubscription(model.queryOrderData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), orderNo)
                .subscribe(new Consumer<PayAgainEnity>() {
                    @Override
                    public void accept(PayAgainEnity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showPayAgain(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取订单信息异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("获取订单信息失败");
                    }
                }));
    }

    /**
     * Asks the server for the price of shopData with the given activity and coupon. activityId and
     * couponCode are put into the sign as they are given.
     */
    @Override
    public void getCommodityPrice(String shopData, String activityId, String couponCode) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("orderType", orderType(shopData));
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("activityId", activityId);
        ParameterUtils.putParams("couponCode", couponCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The arguments follow the order in which the fields were signed: userId, orderType,
        // shopData, activityId, couponCode.
        addSubscription(model.getCommodityPrice(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, orderType(shopData), shopData, activityId, couponCode)
                .subscribe(new Consumer<RefreshPriceEntity>() {
                    @Override
                    public void accept(RefreshPriceEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showRefreshPriceData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取商品价格异常:" + throwable.getMessage());
                        mView.showContentView();
                        // A failure shows a fixed message, with no retry view.
                        mView.showDataError("获取价格失败");
                    }
                }));
    }

    /**
     * Creates the order with the chosen payType, signed over the same goods, activity and coupon
     * as the price request plus payType.
     */
    @Override
    public void createAppOrder(String payType, String shopData, String activityId, String couponCode) {
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // payType is part of the sign here, unlike in the price request.
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("orderType", orderType(shopData));
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("activityId", activityId);
        ParameterUtils.putParams("couponCode", couponCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The last argument is null and is not part of the sign.
        addSubscription(model.createAppOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, payType, orderType(shopData), shopData, activityId, couponCode, null)
                .subscribe(new Consumer<CreatOrderEntity>() {
                    @Override
                    public void accept(CreatOrderEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            // The created order goes to the view, which can then call gotoPay with
                            // its order number.
                            mView.showCreatOrderData(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "创建订单异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("创建订单失败");
                    }
                }));
    }

    /**
     * The pay data of the order for the chosen channel (WEIXIN, ALIPAY or ACCOUNT).
     */
    @Override
    public void gotoPay(String shopData, String shareKey, String orderNo, String orderType, String payType) {
        // The order type here is the caller's argument rather than orderType(shopData).
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("shopData", shopData);
        // shareKey is signed only when it is non-empty, but it is always passed to the model. An
        // empty or null key therefore stays out of the sign.
        if (!TextUtils.isEmpty(shareKey)) {
            ParameterUtils.putParams("shareKey", shareKey);
        }
        ParameterUtils.putParams("orderNo", orderNo);
        ParameterUtils.putParams("orderType", orderType);
        ParameterUtils.putParams("payType", payType);
        // The client name is both signed and sent, from one constant, so the two never differ.
        ParameterUtils.putParams("payFormClient", PAY_FORM_CLIENT);
        // The loading view is shown after the fields are set; no view call sits between the
        // parameter steps.
        mView.showLoadingView();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The arguments must keep the signed values and their order: userId, shopData, shareKey,
        // orderNo, orderType, payType, client.
        addSubscription(model.gotoPay(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, shopData, shareKey, orderNo, orderType, payType, PAY_FORM_CLIENT)
                .subscribe(new Consumer<GoToPayEntity>() {
                    @Override
                    public void accept(GoToPayEntity entity) throws Exception {
                        mView.showContentView();
                        if (entity.isSuccess()) {
                            mView.showPayResult(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取支付信息异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("获取支付信息失败");
                    }
                }));
    }

    /**
     * Loads the pay channels, a request with no fields of its own. It never changes the loading or
     * content view.
     */
    @Override
    public void queryPayTypeList() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.queryPayTypeList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<QueryPayTypeEntity>() {
                    @Override
                    public void accept(QueryPayTypeEntity entity) throws Exception {
                        // Only a successful reply hands the channel list to the view.
                        if (entity.isSuccess()) {
                            mView.showPayType(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取支付方式异常:" + throwable.getMessage());
                        // A failure shows a fixed message, so the page keeps any channels it
                        // already showed.
                        mView.showDataError("获取支付方式失败");
                    }
                }));
    }

    /** ACCOUNT for a recharge of the account ("0-ACCOUNT-amount"), COMMON for all other goods. */
    private static String orderType(String shopData) {
        // Looks for the account type between two dashes anywhere in shopData. For example, if the
        // account constant is "ACCOUNT", then "0-ACCOUNT-50" contains "-ACCOUNT-" and gives
        // ACCOUNT, while "12-3" gives COMMON. A null shopData gives COMMON.
        return shopData != null && shopData.contains("-" + Constant.ORDER_ACCOUNT_TYPE + "-")
                ? Constant.ORDER_ACCOUNT_TYPE : Constant.ORDER_COMMON_TYPE;
    }

}
