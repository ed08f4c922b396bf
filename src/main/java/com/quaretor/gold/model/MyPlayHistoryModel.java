/*
 * Fetches one page of the user's play history; userId and currentPage go with the caller's signing
 * values, and the result moves from an io thread to the main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.MyPlayHistoryEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages of the user's play history.
 */
public class MyPlayHistoryModel {

    public Observable<MyPlayHistoryEntity> getDataList(String privateKey, String sign, String timestamps, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi()
                .getPlayHisTory(privateKey, sign, timestamps, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
