package com.quaretor.gold.model;

import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.InComeListBean;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Settlement income lookups, filtered by date range, status and optional parent id.
 */
public class SettlementIntervalModel {

    /**
     * 获取用户收入情况
     */
    public Observable<BaseBean<InComeListBean>> settlementInfoList(String timestamp,String userId,String status, String startDate,String endDate,String parentId){
        return RetrofitUtil.getDemoApi()
                .settlementInfoList(timestamp,userId,status,startDate,endDate,parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据结算id获取结算详情
     */
    public Observable<PublicEntity> findSettlementById(String timestamp,String userId,String settlement_id, String startDate,String endDate){
        // Looks up one settlement by settlement_id, restricted to the given date range.
        return RetrofitUtil.getDemoApi()
                .findSettlementById(timestamp,userId,settlement_id,startDate,endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
