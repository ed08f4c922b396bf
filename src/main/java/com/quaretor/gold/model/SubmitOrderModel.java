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
     * @param timestamp
     * @param sign
     * @param pageSize
     * @param page
     * @param nowTime
     * @param orderStatus
     * @return
     */
    public Observable<SubmitOrderEntity> getOrderData(String timestamp,
                                                 String sign,
                                                 String pageSize,
                                                 String page,
                                                 String orderStatus,
                                                 String courseName,
                                                 String nowTime){
        // Note the argument order differs from the signature: nowTime is declared last and
        // courseName sits before it.
        return RetrofitUtil.getDemoApi()
                .getOrderData(timestamp, sign, pageSize, page, orderStatus,courseName, nowTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 根据课程id获取课程的最新价格
     * @param timestamp
     * @param userId
     * @param classId
     * @param classTreeId
     * @param parentTreeId
     * @param startTime
     * @param endTime
     * @param type 默认传storage
     * @return
     */
    public Observable<RefreshPriceEntity> getCommodityPrice(String timestamp, String userId, String classId,
                                                            String classTreeId, String parentTreeId ,String startTime,
                                                            String endTime,String type){
        // type is documented as defaulting to storage; it is forwarded unchanged.
        return RetrofitUtil.getDemoApi()
                .getCommodityPrice(timestamp, userId, classId, classTreeId, parentTreeId,startTime,endTime,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 创建订单
     * @param timestamp
     * @param userId
     * @param isEntiturety  是否整年购买 0 单期 1 整年
     * @param classId
     * @param classTreeId  商品id
     * @param parentTreeId
     * @param liveId  直播id
     * @param nowTime
     * @param payWay
     * @return
     */
    public Observable<CreatOrderEntity> createAppOrder(String timestamp, String userId, String isEntiturety,
                                                       String classId,String classTreeId, String parentTreeId,
                                                       String liveId, String nowTime, String payWay ,String virtualCurrency){
        // virtualCurrency is accepted but not passed to the API.
        return RetrofitUtil.getDemoApi()
                .createAppOrder(timestamp, userId, isEntiturety, classId, classTreeId,parentTreeId, liveId, nowTime, payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询订单状态
     * @param timestamp
     * @param userId
     * @param orderId
     * @param nowTime
     * @return
     */
    public Observable<PayAgainEnity> queryOrderData(String timestamp, String userId, String orderId,
                                                                     String nowTime){
        // Polls the status of a single order.
        return RetrofitUtil.getDemoApi()
                .queryOrderData(timestamp, userId, orderId, nowTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取支付方式
     * @param timestamp
     * @param userId
     * @param classId
     * @return
     */
    public Observable<QueryPayTypeEntity> queryPayTypeList(String timestamp, String userId, String classId){
        // Pay types depend on classId.
        return RetrofitUtil.getDemoApi()
                .queryPayTypeList(timestamp, userId, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉取跳转信息
     * @param timestamp
     * @param userId
     * @param orderId
     * @param orderNo
     * @param payType
     * @param payChannel
     * @param entiturety
     * @param classid
     * @param isApp
     * @param appid
     * @return
     */
    public Observable<GoToPayEntity> gotoPay(String timestamp, String userId, String orderId, String orderNo,
                                             String payType,String payChannel, String entiturety, String classid,
                                             String isApp, String appid){
        // Returns the data needed to jump to the payment page; isApp and appid are forwarded
        // untouched.
        return RetrofitUtil.getDemoApi()
                .gotoPay(timestamp, userId, orderId, orderNo, payType, payChannel,entiturety, classid, isApp,appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }






}
