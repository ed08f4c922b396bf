/*
 * Declares a presenter loading account data by user id into a typed view.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyAccountDataEntity;

public interface MyAccountContract {
    interface Presenter {
        void requestMyAccountData(String userId);
    }

    interface View extends BaseViewI<MyAccountDataEntity> {

    }
}
