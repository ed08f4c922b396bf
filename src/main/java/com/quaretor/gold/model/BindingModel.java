package com.quaretor.gold.model;

import com.quaretor.gold.entity.BindingEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Queries, removes and completes account channel bindings; every call is subscribed on io and
 * observed on the main thread.
 */
public class BindingModel {
    // 根据wechatID查询绑定
    public Observable<BindingEntity> queryUserBundling(String userChannelId, String userChannelType, String token, String userId) {
        return RetrofitUtil.getDemoApi()
                .queryUserBundling(userChannelId, userChannelType, token, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 解除绑定
    public Observable<BindingEntity> unBinding(String type, String channelUserId, String browserUserId, String patientOpenId, String source, String token) {
        // The API method is named unbinding in lowercase; the parameters are passed in the same
        // order they are received.
        return RetrofitUtil.getDemoApi()
                .unbinding(type, channelUserId, browserUserId, patientOpenId, source, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 完善个人信息
    public Observable<PublicEntity> loginBinding(String pd, String sex, String email, String mobilePhone, String name, String wechat, String token, String userId) {
        // Passes pd, the contact details and the token straight through, with no checks here.
        return RetrofitUtil.getDemoApi()
                .loginBinding(pd, sex, email, mobilePhone, name, wechat, token, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }




}
