/*
 * Wraps two account API calls: registering a user and sending an SMS verification code. Each
 * method gets the API through RetrofitUtil.getDemoApi(), subscribes on the RxJava IO scheduler and
 * observes on the Android main thread, so callers can update views directly in their subscriber.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterAccountModel {

    /**
     * 注册账号
     */
    public Observable<PublicEntity> registerAccount(String privateKey, String sign, String timestamps,
                                                    String userType, String mobile, String code,
                                                    String userPassword, String from, String rsaSign){
        // Personal fields are forwarded unvalidated; any checks on mobile, userPassword or code must
        // happen before this call.
        return RetrofitUtil.getDemoApi()
                .registerAccount(privateKey, sign, timestamps, userType, mobile, code, userPassword, from, rsaSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 发送短信验证码
     * */
    public Observable<PublicEntity> sendMobileCode(String privateKey, String sign, String timestamps,
                                                String mobile, String status){
        // As in registerAccount, privateKey, sign and timestamps come first; the status value is
        // forwarded here without any check.
        return RetrofitUtil.getDemoApi()
                .sendMobileCode(privateKey, sign, timestamps, mobile, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
