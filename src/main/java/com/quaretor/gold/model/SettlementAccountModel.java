/*
 * Reads a user's settlement money data from the API: the available income as a Double wrapped in
 * BaseBean, and the settlement income details. Both methods return Observables that request on the
 * IO scheduler and deliver on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.SettlementIncomeEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettlementAccountModel {


    public Observable<BaseBean<Double>> countAvailableIncome(String privateKey,String sign,String timestamps ,String userId){
        return RetrofitUtil.getDemoApi()
                .countAvailableIncome(privateKey,sign,timestamps,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * settlementFrom is an int passed straight through, unlike userId, which is a String.
     */
    public Observable<SettlementIncomeEntity> settlementIncomeInfo(String privateKey, String sign, String timestamps,
                                                                   String userId, int settlementFrom){
        return RetrofitUtil.getDemoApi()
                .settlementIncomeInfo(privateKey, sign, timestamps, userId, settlementFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
