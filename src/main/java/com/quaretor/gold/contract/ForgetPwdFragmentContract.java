/*
 * Declares a password recovery presenter that requests a code, resets or retrieves a password,
 * verifies a code against a token and advances to a second page, with a view adding a verification
 * callback.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;

public interface ForgetPwdFragmentContract {
    interface Presenter {
        void getVerificationCode(String phone);

        void resetAccountPwd(String userId, String phone, String code, String phoneValidCode);

        void findBackPassword(String userId, String phone, String code, String password);

        void checkVercation(String token, String verifyCode);
        /**
         * Takes the verify code and token in the reverse order of checkVercation.
         */
        void moveToPageTwo(String verifyCode, String verifyToken);
    }

    interface View extends BaseViewI<PublicEntity> {
        void checkVercationSuccess(PublicStringEntity data);
    }
}
