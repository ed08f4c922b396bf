/*
 * Both methods forward the shared privateKey, sign and timestamps values with settlementId and
 * userId to the API. They run the request on the IO scheduler and hand results to the Android main
 * thread. The list result is a BaseBean wrapping InComeListBean, while the details lookup returns
 * a PublicEntity.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.InComeListBean;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Settlement income lookups by settlementId: the paged income list and one settlement's details.
 */
public class SettlementIntervalModel {

    /**
     * 获取用户收入情况
     */
    public Observable<BaseBean<InComeListBean>> settlementInfoList(String privateKey,String sign,String timestamps, String settlementId,String currentPage,String userId){
        // currentPage is a String that goes between settlementId and userId, matching the order
        // the API method takes.
        return RetrofitUtil.getDemoApi()
                .settlementInfoList(privateKey,sign,timestamps,settlementId,currentPage,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据结算id获取结算详情
     */
    public Observable<PublicEntity> findSettlementById(String privateKey,String sign,String timestamps, String settlementId,String userId){
        // Looks up one settlement by settlementId.
        return RetrofitUtil.getDemoApi()
                .findSettlementById(privateKey,sign,timestamps,settlementId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
