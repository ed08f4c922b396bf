/*
 * Wraps three account-binding calls on the Retrofit API: look up a user's bindings, remove a
 * binding, and complete the account details. Each subscribes on io and delivers on the Android
 * main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.BindingEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindingModel {
    // 根据wechatID查询绑定
    public Observable<BindingEntity> queryUserBundling(String privateKey, String sign, String timestamps, String userId) {
        // The lookup sends only userId, after the signing values.
        return RetrofitUtil.getDemoApi()
                .queryUserBundling(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 解除绑定
    public Observable<BindingEntity> unBinding(String privateKey, String sign, String timestamps, String appType, String passWord, String userId) {
        // appType, passWord and userId are sent in this order to the unbinding API method, and
        // this method's parameter order matches.
        return RetrofitUtil.getDemoApi()
                .unbinding(privateKey, sign, timestamps, appType, passWord, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 完善个人信息
    public Observable<PublicEntity> loginBinding(String privateKey, String sign, String timestamps, String appType, String appId, String cusName, String avatar, String from) {
        // Passes the account details and the avatar straight through, with no checks here.
        return RetrofitUtil.getDemoApi()
                .loginBinding(privateKey, sign, timestamps, appType, appId, cusName, avatar, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }




}
