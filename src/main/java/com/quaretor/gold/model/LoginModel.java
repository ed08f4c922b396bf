/*
 * Three thin wrappers over the login API. Each passes the caller's authorization key, signature
 * and timestamp through unchanged, together with its own fields. Each call subscribes on an io
 * thread and is observed on the Android main thread. Nothing is kept between calls, so the caller
 * alone must produce a sign that matches the exact fields it passes.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.JudgeThirdPartySignEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Login with account and RSA-encrypted password, binding of a third-party account, and the switch of third-party sign-in.
 */
public class LoginModel {

    /**
     * Arguments go in the order gotoLogin takes them, and all are strings, so swapping account and
     * userPassword here would still compile.
     */
    public Observable<PublicEntity> logIn(String privateKey, String sign, String timestamps, String account, String userPassword, String rsaSign) {
        return RetrofitUtil.getDemoApi()
                .gotoLogin(privateKey, sign, timestamps, account, userPassword, rsaSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicEntity> loginBinding(String privateKey, String sign, String timestamps, String appType, String appId, String cusName, String avatar, String from) {
        return RetrofitUtil.getDemoApi()
                .loginBinding(privateKey, sign, timestamps, appType, appId, cusName, avatar, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JudgeThirdPartySignEntity> thirdPartySign(String privateKey, String sign, String timestamps) {
        return RetrofitUtil.getDemoApi()
                .getThirdPartySign(privateKey, sign, timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
