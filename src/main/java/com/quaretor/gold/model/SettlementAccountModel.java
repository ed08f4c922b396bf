package com.quaretor.gold.model;

import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.SettlementIncomeEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Income queries for settlement; both calls go to the network on IO and deliver results on the
 * main thread.
 */
public class SettlementAccountModel {


    /**
     * The available income arrives wrapped in BaseBean as a Double.
     */
    public Observable<BaseBean<Double>> countAvailableIncome(String timestamp,String userId,String haxiApp ,String secret){
        return RetrofitUtil.getDemoApi()
                .countAvailableIncome(timestamp,userId,haxiApp,secret)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SettlementIncomeEntity> settlementIncomeInfo(String timestamp, String userId, String type,
                                                                   String opinion, int page){
        return RetrofitUtil.getDemoApi()
                .settlementIncomeInfo(timestamp, userId, type, opinion, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
