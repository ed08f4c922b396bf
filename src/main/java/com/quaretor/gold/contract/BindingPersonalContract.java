/*
 * Covers binding or changing the account's phone number or email and setting its first password,
 * in three layers. The Presenter takes only the fields the user types. The Model takes the signed
 * common fields first, then the business fields, and returns Observables. The View gets code-sent,
 * checked, bound and password results through separate callbacks.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;

import io.reactivex.Observable;

/**
 * Binding or changing the phone number / email of the account and setting the first password.
 * The model methods take the signed common fields (privateKey, sign, timestamps) first, then the
 * business fields in the order of the API call.
 */
public interface BindingPersonalContract {
    interface Presenter {
        void sendMobileCode(String mobile, String status);

        void sendEmailCode(String email, String status);

        void bindingPhoneNum(String sessionId, String mobileCode, String mobile);

        void bindingPhoneNumNew(String mobile, String mobileCode, String oldMobileCode);

        void checkBindingPhoneNum(String mobile, String mobileCode, String status);

        void bindingEmailNum(String email, String emailCode, String oldEmailCode);

        void checkBindingEmailNum(String email, String emailCode);

        void setPerfectPwd(String pwd, String confirmPwd);
    }

    /**
     * Compared with the Presenter, these calls also need the privateKey, sign and timestamps, and
     * some need userId, token or rsaSign, so the caller supplies those from the session.
     */
    interface Model {
        Observable<PublicEntity> sendMobileCode(String privateKey, String sign, String timestamps, String mobile, String status);

        Observable<PublicEntity> bindingPhoneNum(String privateKey, String sign, String timestamps, String sessionId, String mobileCode, String mobile);

        /**
         * Changing a bound phone needs the code sent to the new number and the code sent to the
         * old one, plus the userId.
         */
        Observable<PublicEntity> bindingPhoneNumNew(String privateKey, String sign, String timestamps, String mobile, String code, String oldCode, String userId);

        /**
         * The check calls return a PublicStringEntity instead of a PublicEntity; the Presenter
         * passes a status, but the model takes none.
         */
        Observable<PublicStringEntity> checkBindingPhoneNumUser(String privateKey, String sign, String timestamps, String mobile, String mobileCode);

        Observable<PublicEntity> sendEmailCode(String privateKey, String sign, String timestamps, String email, String status);

        Observable<PublicEntity> bindingEmailNum(String privateKey, String sign, String timestamps, String email, String code, String oldCode, String userId);

        Observable<PublicStringEntity> checkBindingEmailNum(String privateKey, String sign, String timestamps, String email, String emailCode);

        /**
         * Setting the first password sends the password twice together with userId, token and
         * rsaSign.
         */
        Observable<PublicEntity> setPerfectPwd(String privateKey, String sign, String timestamps, String userId, String token, String userPassword, String confirmPassword, String rsaSign);
    }

    /**
     * sendCodeNum receives the whole PublicEntity, while the email variant receives only a message
     * string.
     */
    interface View extends BaseViewI<PublicEntity> {
        void applyResult(String msg);

        void setPerfectPwdSuccess(String msg);

        void setLoginPwd();

        void sendCodeNum(PublicEntity entity);

        void sendEmailCodeNum(String msg);
    }
}
