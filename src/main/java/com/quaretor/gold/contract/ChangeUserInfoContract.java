/*
 * Changes the user's profile, password, phone number and email. Every result reaches the view as a
 * PublicEntity or as a message string.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;

/**
 * Changing the user's data, password, phone number and email.
 */
public interface ChangeUserInfoContract {
    interface Presenter {
        void updateUserInfo(String nickname, String realName, String gender, String birthday, String userInfo);

        /**
         * The current password is sent together with the new one and its confirmation.
         */
        void updateUserPwd(String nowPwd, String newPwd, String confirmPwd);

        void sendMobileCode(String mobile, String status);

        void sendEmailCode(String email, String status);

        void bindingPhoneNum(String sessionId, String mobileCode, String mobile);

        /**
         * Changing a bound phone or email sends the code for the new address and the code for the
         * old one.
         */
        void bindingPhoneNumNew(String mobile, String code, String oldCode);

        void checkBindingPhoneNum(String mobile, String mobileCode, String status);

        void bindingEmailNum(String email, String code, String oldCode);

        void checkBindingEmailNum(String email, String emailCode);
    }

    /**
     * Unlike BindingPersonalContract's view, sendCodeNum here takes only a message string.
     */
    interface View extends BaseViewI<PublicEntity> {
        void sendCodeNum(String msg);

        void sendEmailCodeNum(String msg);

        void bindingSuccess(String msg);
    }
}
