package com.quaretor.gold.model;

import com.quaretor.gold.entity.CreatOrderEntity;
import com.quaretor.gold.entity.GoToPayEntity;
import com.quaretor.gold.entity.PayAgainEnity;
import com.quaretor.gold.entity.QueryPayTypeEntity;
import com.quaretor.gold.entity.RefreshPriceEntity;
import com.quaretor.gold.entity.SubmitOrderEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The order flow: listing, pricing, creation, status, pay types and payment redirect.
 */
public class SubmitOrderModel {



    /**
     * 获取当前用户的订单状态（订单列表）
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param orderType
     * @param shopData
     * @param type
     * @return
     */
    public Observable<SubmitOrderEntity> getOrderData(String privateKey,
                                                 String sign,
                                                 String timestamps,
                                                 String userId,
                                                 String orderType,
                                                 String shopData,
                                                 String type){
        return RetrofitUtil.getDemoApi()
                .getOrderData(privateKey, sign, timestamps, userId, orderType,shopData, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 根据课程id获取课程的最新价格
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param orderType
     * @param shopData
     * @param activityId
     * @param couponCode
     * @return
     */
    public Observable<RefreshPriceEntity> getCommodityPrice(String privateKey, String sign, String timestamps,
                                                            String userId, String orderType ,String shopData,
                                                            String activityId,String couponCode){
        // couponCode is forwarded unchanged.
        return RetrofitUtil.getDemoApi()
                .getCommodityPrice(privateKey, sign, timestamps, userId, orderType,shopData,activityId,couponCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 创建订单
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param payType
     * @param orderType
     * @param shopData
     * @param activityId
     * @param couponCode
     * @param virtualCurrency
     * @return
     */
    public Observable<CreatOrderEntity> createAppOrder(String privateKey, String sign, String timestamps,
                                                       String userId,String payType, String orderType,
                                                       String shopData, String activityId, String couponCode ,String virtualCurrency){
        // virtualCurrency is accepted but not passed to the API.
        return RetrofitUtil.getDemoApi()
                .createAppOrder(privateKey, sign, timestamps, userId, payType,orderType, shopData, activityId, couponCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询订单状态
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param orderId
     * @return
     */
    public Observable<PayAgainEnity> queryOrderData(String privateKey, String sign, String timestamps,
                                                                     String orderId){
        // Polls the status of a single order.
        return RetrofitUtil.getDemoApi()
                .queryOrderData(privateKey, sign, timestamps, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取支付方式
     * @param privateKey
     * @param sign
     * @param timestamps
     * @return
     */
    public Observable<QueryPayTypeEntity> queryPayTypeList(String privateKey, String sign, String timestamps){
        return RetrofitUtil.getDemoApi()
                .queryPayTypeList(privateKey, sign, timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉取跳转信息
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param shopData
     * @param shareKey
     * @param orderNo
     * @param orderType
     * @param payType
     * @param payFormClient
     * @return
     */
    public Observable<GoToPayEntity> gotoPay(String privateKey, String sign, String timestamps, String userId,
                                             String shopData,String shareKey, String orderNo, String orderType,
                                             String payType, String payFormClient){
        // Returns the data needed to jump to the payment page; payType and payFormClient are forwarded
        // untouched.
        return RetrofitUtil.getDemoApi()
                .gotoPay(privateKey, sign, timestamps, userId, shopData, shareKey,orderNo, orderType, payType,payFormClient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }






}
