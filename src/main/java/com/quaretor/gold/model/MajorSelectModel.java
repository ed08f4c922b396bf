/*
 * Fetches the tree of majors with only the caller's key, signature and timestamp; the call runs on
 * an io thread and its result arrives on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The tree of majors and subjects to choose from.
 */
public class MajorSelectModel {

    public Observable<VocationNewEntity> getVocationDataNew(String privateKey, String sign, String timestamps) {
        return RetrofitUtil.getDemoApi()
                .getVocationDataText(privateKey, sign, timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
