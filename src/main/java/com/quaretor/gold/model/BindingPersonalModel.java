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
    public Observable<PublicEntity> sendMobileCode(String mobilePhone, String smsType, String userId, String token, String username) {
        return RetrofitUtil.getDemoApi()
                .sendMobileCode(mobilePhone, smsType, userId, token, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> bindingPhoneNum(String browserToken, String browserUserId, String mobilePhone, String patientOpenId, String smsCode, String source) {
        // This is the older bind call, without userPhone; bindingPhoneNumNew also sends the user's
        // current phone.
        return RetrofitUtil.getDemoApi()
                .bindingPhoneNum(browserToken, browserUserId, mobilePhone, patientOpenId, smsCode, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> bindingPhoneNumNew(String browserToken, String browserUserId, String mobilePhone, String patientOpenId, String smsCode, String source, String userPhone) {
        return RetrofitUtil.getDemoApi()
                .bindingPhoneNumNew(browserToken, browserUserId, mobilePhone, patientOpenId, smsCode, source,userPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicStringEntity> checkBindingPhoneNumUser(String browserToken, String patientOpenId, String source, String userPhone, String userName) {
        // Checks a phone number against a user name before binding; the result comes back as a
        // PublicStringEntity.
        return RetrofitUtil.getDemoApi()
                .checkBindingPhoneNumUser(browserToken, patientOpenId, source, userPhone, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> sendEmailCode(String email, String smsType, String userId, String token, String username) {
        // The email code is sent through the checkBinding API, and the smsType value picks the
        // kind of message.
        return RetrofitUtil.getDemoApi()
                .checkBinding(email, smsType, userId, token, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> bindingEmailNum(String browserToken, String browserUserId, String email, String patientOpenId, String source, String emailNum, String emailCode) {
        // Both email and emailNum are sent, along with the emailCode the user typed.
        return RetrofitUtil.getDemoApi()
                .bindingEmailNum(browserToken, browserUserId, email, patientOpenId, source, emailNum, emailCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicStringEntity> checkBindingEmailNum(String browserToken, String patientOpenId, String source, String userEmail, String userName) {
        return RetrofitUtil.getDemoApi()
                .checkBindingEmailNum(browserToken, patientOpenId, source, userEmail, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PublicEntity> setPerfectPwd(String browserToken, String browserUserId, String email, String modifyPwd, String oldPwd, String phoneNum, String pwd, String uName) {
        // Sends modifyPwd, oldPwd and pwd as given; any hashing or matching of the passwords is
        // left to the caller or the server.
        return RetrofitUtil.getDemoApi()
                .setPerfectPwd(browserToken, browserUserId, email, modifyPwd, oldPwd, phoneNum, pwd, uName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
