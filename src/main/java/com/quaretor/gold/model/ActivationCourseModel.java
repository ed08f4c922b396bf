/*
 * Wraps two Retrofit calls: one loads a user's activation list for a record, the other binds a set
 * of course ids to that record. Each call subscribes on the io scheduler and delivers its result
 * on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.ActivationEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivationCourseModel {
    // 获取
    public Observable<ActivationEntity> getActivationList(String privateKey,String sign,String timestamps,String userId,String recordId) {
        return RetrofitUtil.getDemoApi()
                .getActivationList(privateKey,sign,timestamps,userId,recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    // 绑定绑定
    public Observable<ActivationEntity> activationComb(String privateKey,String sign,String timestamps,String courseIds,String recordId,String userId) {
        // The argument order here is courseIds, recordId, userId, while getActivationList takes
        // userId before recordId.
        return RetrofitUtil.getDemoApi()
                .activationComb(privateKey,sign,timestamps,courseIds,recordId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
