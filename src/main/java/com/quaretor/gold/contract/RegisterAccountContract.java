package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;

/**
 * Registration contract; the verification code result has its own success and error callbacks.
 */
public interface RegisterAccountContract {
    interface View extends BaseViewI<PublicEntity> {

        /**
         * 验证码发送成功
         */
        void VerificationCodeSuccess(PublicEntity bean);
        void VerificationCodeError(String message);

    }

    interface Presenter {

        /**
         * 注册账号
         * @param account 账号（手机号）
         * @param code 验证码
         * @param password 密码
         */
        void registerAccountId(String mobile, String account, String code, String password, boolean isPassword);
        /**
         * 发送验证码
         * @param s 手机号
         */
        void getVerificationCode(String s);
    }
}
