package com.quaretor.gold.model;

import com.quaretor.gold.contract.BindingPersonalContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the contract Model; each method only wraps one API call on io with results on the
 * main thread.
 */
public class BindingPersonalModel implements BindingPersonalContract.Model {
    @Override
    public Observable<PublicEntity> sendMobileCode(String privateKey, String sign, String timestamps, String mobile, String status) {
        return RetrofitUtil.getDemoApi()
                .sendMobileCode(privateKey, sign, timestamps, mobile, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> bindingPhoneNum(String privateKey, String sign, String timestamps, String sessionId, String mobileCode, String mobile) {
        // This is the older bind call (sessionId, mobileCode, mobile); bindingPhoneNumNew sends the new
        // mobile with its code, the old number's code (oldCode) and userId.
        return RetrofitUtil.getDemoApi()
                .bindingPhoneNum(privateKey, sign, timestamps, sessionId, mobileCode, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> bindingPhoneNumNew(String privateKey, String sign, String timestamps, String mobile, String code, String oldCode, String userId) {
        return RetrofitUtil.getDemoApi()
                .bindingPhoneNumNew(privateKey, sign, timestamps, mobile, code, oldCode,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicStringEntity> checkBindingPhoneNumUser(String privateKey, String sign, String timestamps, String mobile, String mobileCode) {
        // Checks a phone number's SMS code (mobileCode) before binding; the result comes back as a
        // PublicStringEntity.
        return RetrofitUtil.getDemoApi()
                .checkBindingPhoneNumUser(privateKey, sign, timestamps, mobile, mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> sendEmailCode(String privateKey, String sign, String timestamps, String email, String status) {
        // The email code is sent through the checkBinding API, and the status value picks the
        // kind of message.
        return RetrofitUtil.getDemoApi()
                .checkBinding(privateKey, sign, timestamps, email, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> bindingEmailNum(String privateKey, String sign, String timestamps, String email, String code, String oldCode, String userId) {
        // Both code and oldCode are sent, along with the email.
        return RetrofitUtil.getDemoApi()
                .bindingEmailNum(privateKey, sign, timestamps, email, code, oldCode, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicStringEntity> checkBindingEmailNum(String privateKey, String sign, String timestamps, String email, String emailCode) {
        return RetrofitUtil.getDemoApi()
                .checkBindingEmailNum(privateKey, sign, timestamps, email, emailCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> setPerfectPwd(String privateKey, String sign, String timestamps, String userId, String token, String userPassword, String confirmPassword, String rsaSign) {
        // Sends token, userPassword and confirmPassword as given; any hashing or matching of the passwords is
        // left to the caller or the server.
        return RetrofitUtil.getDemoApi()
                .setPerfectPwd(privateKey, sign, timestamps, userId, token, userPassword, confirmPassword, rsaSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
