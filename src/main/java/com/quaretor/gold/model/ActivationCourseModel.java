package com.quaretor.gold.model;

import com.quaretor.gold.entity.ActivationEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Both calls run the request on the io scheduler and deliver results on the Android main thread.
 */
public class ActivationCourseModel {
    // 获取
    public Observable<ActivationEntity> getActivationList(String browserUserId,String source,String patientOpenId,String token,String userId) {
        // Nothing is sent until something subscribes to the returned Observable.
        return RetrofitUtil.getDemoApi()
                .getActivationList(browserUserId,source,patientOpenId,token,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    // 绑定绑定
    public Observable<ActivationEntity> activationComb(String bindingKey,String bindingType,String browserUserId,String patientOpenId,String source,String tokens) {
        return RetrofitUtil.getDemoApi()
                .activationComb(bindingKey,bindingType,browserUserId,patientOpenId,source,tokens)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
