/*
 * Wraps three order requests: a page of the user's orders, cancelling one order, and updating the
 * state of a sign-up record. Each forwards the caller's key, signature and timestamp unchanged,
 * runs on an io thread and answers on the main thread. The calls share no state.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's orders: pages, cancelling one, and the state of an assessment sign-up bought with it.
 */
public class MyOrderModel {

    /**
     * currentPage is sent as the caller's text and is not parsed here.
     */
    public Observable<MyOrderEntity> getMyOrderList(String privateKey, String sign, String timestamps, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi()
                .getMyOrderList(privateKey, sign, timestamps, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only orderId identifies the order; no userId is sent with this call.
     */
    public Observable<PublicEntity> cancelOrder(String privateKey, String sign, String timestamps, String orderId) {
        return RetrofitUtil.getDemoApi()
                .cancelOrder(privateKey, sign, timestamps, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** status goes as a number; the caller signs its decimal text. */
    public Observable<RecordStatusBean> updateRegistrationRecordStatus(String privateKey, String sign, String timestamps, String userId, String id, int status) {
        return RetrofitUtil.getDemoApi()
                .updateRegistrationRecordStatus(privateKey, sign, timestamps, userId, id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
