/*
 * Fetches the details of one order for a user, forwarding the caller's key, signature and
 * timestamp, running the call on an io thread and delivering it on the main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.OrderDetailEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The details of one order.
 */
public class OrderDetailModel {

    public Observable<OrderDetailEntity> getOrderInfoActivity(String privateKey, String sign, String timestamps, String userId, String orderId) {
        return RetrofitUtil.getDemoApi()
                .getOrderInfoActivity(privateKey, sign, timestamps, userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
