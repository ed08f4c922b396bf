/*
 * Fetches the list of subjects for one user: the request goes out with the caller's key, signature
 * and timestamp, runs on an RxJava io thread, and its result is delivered on the Android main
 * thread for the view.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.AllSubjectEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The subjects the user studies.
 */
public class LearningModel {

    public Observable<AllSubjectEntity> querySubjectList(String privateKey, String sign, String timestamps, String userId) {
        return RetrofitUtil.getDemoApi()
                .querySubjectList(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
