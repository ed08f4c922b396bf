/*
 * Two requests about the user's answer earnings: a page of the list, and the cash-out. Both
 * forward the caller's signing values, run on an io thread and answer on the main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.GoCash;
import com.quaretor.gold.entity.QaGainsEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's earnings from answers: pages of the list, and cashing them out.
 */
public class QaGainsModel {

    /** currentPage is sent as its decimal text, as the caller signs it. */
    public Observable<QaGainsEntity> getQaGainsList(String privateKey, String sign, String timestamps, String userId, int currentPage) {
        // For example, page 2 is sent as "2"; a zero or negative page is passed along unchecked.
        return RetrofitUtil.getDemoApi()
                .getQaGainsList(privateKey, sign, timestamps, userId, String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No amount is passed; only userId goes with the signing values.
     */
    public Observable<GoCash> getQaGains(String privateKey, String sign, String timestamps, String userId) {
        return RetrofitUtil.getDemoApi()
                .getQaGains(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
