/*
 * Pairs a presenter that requests a phone verification code and submits phone, code, password and
 * a flag with a view typed on PublicEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;

public interface CompleteInformationContract {

    interface Presenter {
        void getVerificationCode(String phone);

        void completeInformation(String phone, String code, String password, boolean b);
    }

    interface View extends BaseViewI<PublicEntity> {
    }
}
