package com.quaretor.gold.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Repeats several calls from BindingPersonalModel; the two must stay in step if an endpoint
 * signature changes.
 */
public class ChangeUserInfoModel {


    public Observable<PublicEntity> sendMobileCode(String mobilePhone, String smsType, String userId, String token, String username) {
        // Sends an SMS code; smsType picks the purpose of the code, and validateCode in
        // updateUserInfo carries it back.
        return RetrofitUtil.getDemoApi()
                .sendMobileCode(mobilePhone, smsType, userId, token, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 更新用户信息
    public Observable<PublicEntity> updateUserInfo(String browserToken, String browserUserId, String email, String mobilePhone, String nickName, String sex, String uName, String validateCode, String wechatName) {
        // All fields are sent on every update, so the caller must pass the current values for the
        // fields it leaves unchanged.
        return RetrofitUtil.getDemoApi()
                .updateUserInfo(browserToken, browserUserId, email, mobilePhone, nickName, sex, uName, validateCode, wechatName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    // 绑定手机
    public Observable<PublicEntity> bindingPhoneNum(String browserToken, String browserUserId, String mobilePhone, String patientOpenId, String smsCode, String source) {
        return RetrofitUtil.getDemoApi()
                .bindingPhoneNum(browserToken, browserUserId, mobilePhone, patientOpenId, smsCode, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 绑定手机new
    public Observable<PublicEntity> bindingPhoneNumNew(String browserToken, String browserUserId, String mobilePhone, String patientOpenId, String smsCode, String source, String userPhone) {
        return RetrofitUtil.getDemoApi()
                .bindingPhoneNumNew(browserToken, browserUserId, mobilePhone, patientOpenId, smsCode, source, userPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 绑定邮箱
    public Observable<PublicEntity> bindingEmailNum(String browserToken, String browserUserId, String email, String patientOpenId, String source, String emailNum, String emailCode) {
        return RetrofitUtil.getDemoApi()
                .bindingEmailNum(browserToken, browserUserId, email, patientOpenId, source, emailNum, emailCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 验证
    public Observable<PublicStringEntity> checkBindingPhoneNum(String browserToken, String patientOpenId, String source, String userPhone, String userName) {
        // checkBindingPhoneNum and checkBindingPhoneNumUser take the same arguments but call
        // different endpoints.
        return RetrofitUtil.getDemoApi()
                .checkBindingPhoneNum(browserToken, patientOpenId, source, userPhone, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 验证手机号
    public Observable<PublicStringEntity> checkBindingPhoneNumUser(String browserToken, String patientOpenId, String source, String userPhone, String userName) {
        return RetrofitUtil.getDemoApi()
                .checkBindingPhoneNumUser(browserToken, patientOpenId, source, userPhone, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 验证邮箱
    public Observable<PublicStringEntity> checkBindingEmailNum(String browserToken, String patientOpenId, String source, String userEmail, String userName) {
        return RetrofitUtil.getDemoApi()
                .checkBindingEmailNum(browserToken, patientOpenId, source, userEmail, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 修改密码
    public Observable<PublicEntity> updateUserPwd(String browserToken, String browserUserId, String modifyPwd, String oldPwd, String phoneNum, String pwd, String source, String uName) {
        // Unlike setPerfectPwd this sends source and no email; the password fields are passed
        // through unchanged.
        return RetrofitUtil.getDemoApi()
                .updateUserPwd(browserToken, browserUserId, modifyPwd, oldPwd, phoneNum, pwd, source, uName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicEntity> sendEmailCode(String email, String smsType, String userId, String token, String username) {
        // The email code goes through checkBinding, the same as in
        // BindingPersonalModel.sendEmailCode.
        return RetrofitUtil.getDemoApi()
                .checkBinding(email, smsType, userId, token, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
