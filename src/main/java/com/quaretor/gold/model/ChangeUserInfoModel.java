/*
 * Wraps the Retrofit calls behind profile editing: sending SMS and email codes, updating profile
 * fields, binding a phone or email, checking codes, and changing the password. Every method
 * subscribes on the io scheduler and delivers on the Android main thread. Several methods here
 * call the same API methods as BindingPersonalModel with the same arguments.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeUserInfoModel {


    public Observable<PublicEntity> sendMobileCode(String privateKey, String sign, String timestamps, String mobile, String status) {
        // Sends an SMS code; status picks the purpose of the code.
        return RetrofitUtil.getDemoApi()
                .sendMobileCode(privateKey, sign, timestamps, mobile, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 更新用户信息
    public Observable<PublicEntity> updateUserInfo(String privateKey, String sign, String timestamps, String userId, String nickname, String realName, String gender, String birthday, String userInfo) {
        // nickname, realName, gender, birthday and userInfo are all plain strings, sent unchanged.
        // No formatting or checks happen here, so the caller must supply values in the form the
        // API expects.
        return RetrofitUtil.getDemoApi()
                .updateUserInfo(privateKey, sign, timestamps, userId, nickname, realName, gender, birthday, userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    // 绑定手机
    public Observable<PublicEntity> bindingPhoneNum(String privateKey, String sign, String timestamps, String sessionId, String mobileCode, String mobile) {
        // This call identifies the session by sessionId and sends no userId. bindingPhoneNumNew
        // below sends userId together with code and oldCode instead.
        return RetrofitUtil.getDemoApi()
                .bindingPhoneNum(privateKey, sign, timestamps, sessionId, mobileCode, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 绑定手机new
    public Observable<PublicEntity> bindingPhoneNumNew(String privateKey, String sign, String timestamps, String mobile, String code, String oldCode, String userId) {
        // The arguments go in the order mobile, code, oldCode, userId, the same as
        // BindingPersonalModel.bindingPhoneNumNew.
        return RetrofitUtil.getDemoApi()
                .bindingPhoneNumNew(privateKey, sign, timestamps, mobile, code, oldCode, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 绑定邮箱
    public Observable<PublicEntity> bindingEmailNum(String privateKey, String sign, String timestamps, String email, String code, String oldCode, String userId) {
        // Email binding has the same shape as bindingPhoneNumNew: address, code, oldCode and
        // userId.
        return RetrofitUtil.getDemoApi()
                .bindingEmailNum(privateKey, sign, timestamps, email, code, oldCode, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 验证
    public Observable<PublicStringEntity> checkBindingPhoneNum(String privateKey, String sign, String timestamps, String mobile, String mobileCode) {
        // This takes the same arguments as checkBindingPhoneNumUser below but calls a different
        // API method. Callers must choose the one that fits their flow, since the two are not
        // interchangeable here.
        return RetrofitUtil.getDemoApi()
                .checkBindingPhoneNum(privateKey, sign, timestamps, mobile, mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 验证手机号
    public Observable<PublicStringEntity> checkBindingPhoneNumUser(String privateKey, String sign, String timestamps, String mobile, String mobileCode) {
        // Like the other check methods, this returns a PublicStringEntity rather than a
        // PublicEntity.
        return RetrofitUtil.getDemoApi()
                .checkBindingPhoneNumUser(privateKey, sign, timestamps, mobile, mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 验证邮箱
    public Observable<PublicStringEntity> checkBindingEmailNum(String privateKey, String sign, String timestamps, String email, String emailCode) {
        // Email codes are checked through checkBindingEmailNum, which parallels the phone checks
        // above.
        return RetrofitUtil.getDemoApi()
                .checkBindingEmailNum(privateKey, sign, timestamps, email, emailCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 修改密码
    public Observable<PublicEntity> updateUserPwd(String privateKey, String sign, String timestamps, String userId, String nowPwd, String newPwd, String confirmPwd, String rsaSign) {
        // Unlike setPerfectPwd this sends the current password (nowPwd) instead of a token; the
        // password fields are passed through unchanged.
        return RetrofitUtil.getDemoApi()
                .updateUserPwd(privateKey, sign, timestamps, userId, nowPwd, newPwd, confirmPwd, rsaSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * There is no separate send method on the API here: the email code request goes through
     * checkBinding, with status passed unchanged.
     */
    public Observable<PublicEntity> sendEmailCode(String privateKey, String sign, String timestamps, String email, String status) {
        return RetrofitUtil.getDemoApi()
                .checkBinding(privateKey, sign, timestamps, email, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
