/*
 * Wraps one network call that fetches a user's exam counts as a MyExamCountEntity, subscribed on
 * the io scheduler and delivered on the Android main thread.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.MyExamCountEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Exam overview counts for one user.
 */
public class ExamMainModel {
    public Observable<MyExamCountEntity> getExamData(String privateKey, String sign, String timestamps, String userId) {
        // All four arguments pass through unchanged.
        return RetrofitUtil.getDemoApi()
                .getExamData(privateKey,sign,timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
