/*
 * The presenter lists, binds and unbinds third-party accounts, and unbinding needs the account
 * password.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.BindingEntity;

/**
 * The third-party accounts (WeChat, QQ, ...) bound to the user: list, bind and unbind.
 */
public interface BindingContract {
    interface Presenter {
        void queryUserBundling();

        void bindingWith(String type);

        void unBinding(String type, String password);
    }

    interface View extends BaseViewI<BindingEntity> {
        /**
         * Gives back the unbound type along with the result, so the view knows which account to
         * update.
         */
        void onUnBindingSuccess(BindingEntity bindingEntity, String type);
    }
}
