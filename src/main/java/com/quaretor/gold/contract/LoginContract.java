/*
 * Declares a presenter for password login and for login with an authorization code, paired with a
 * view that separates success, failure, binding and third-party sign callbacks for each path.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.JudgeThirdPartySignEntity;
import com.quaretor.gold.entity.PublicEntity;

public interface LoginContract {
    interface Presenter {

        void login(String phone, String pwd);

        void loginWith(String authorizationCode);
    }

    interface View extends BaseViewI<PublicEntity> {

        void thridPartySign(JudgeThirdPartySignEntity entity);
        void onLoginSuccess(PublicEntity data);

        void onLoginFailure(PublicEntity data);

        void loginWithCallback();

        void onLoginBindingUser(PublicEntity entity);

        /**
         * 其他登录失败
         */
        void onLoginWithFailure(PublicEntity data);

        /**
         * Also receives an authorization code string alongside the result entity.
         */
        void onLoginWithSuccess(PublicEntity data,String authorizationCode);
    }
}
