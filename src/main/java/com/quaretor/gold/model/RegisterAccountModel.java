package com.quaretor.gold.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Account registration and SMS code requests, both passed straight through to the remote API.
 */
public class RegisterAccountModel {

    /**
     * 注册账号
     */
    public Observable<PublicEntity> registerAccount(String timestamp, String sign, String mobile,
                                                    String vcode, String email, String realName,
                                                    String idNumber, String address, String recommender){
        // Personal fields are forwarded unvalidated; any checks on mobile, idNumber or email must
        // happen before this call.
        return RetrofitUtil.getDemoApi()
                .registerAccount(timestamp, sign, mobile, vcode, email, realName, idNumber, address, recommender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 发送短信验证码
     * */
    public Observable<PublicEntity> sendMobileCode(String timestamp, String sign, String nonce,
                                                String appId, String mobile){
        // Subscribe runs on IO and emissions arrive on the main thread; each subscription issues a
        // fresh request.
        return RetrofitUtil.getDemoApi()
                .sendMobileCode(timestamp, sign, nonce, appId, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
