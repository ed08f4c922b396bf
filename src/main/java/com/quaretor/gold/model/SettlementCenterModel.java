/*
 * Builds the settlement-list request from the shared signing arguments plus agentId and
 * currentPage. It returns the request scheduled on the IO thread, with results delivered on the
 * Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.SettlementListEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists an agent's settlement files page by page; agentId and currentPage are passed as strings.
 */
public class SettlementCenterModel {

    /**
     * 获取结算的文件列表
     */
    public Observable<SettlementListEntity> querySettlementList(String privateKey, String sign, String timestamps,
                                                                String agentId, String currentPage){
        // Paging is driven by the caller: each page needs its own call with the next currentPage
        // value.
        return RetrofitUtil.getDemoApi()
                .querySettlementList(privateKey, sign, timestamps, agentId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
