/*
 * Declares a check-in presenter with three loaders and a checkIn action, each paired with its own
 * view callback taking a distinct entity type; only getDataSignIn takes arguments.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.DataCheckSignInEntity;
import com.quaretor.gold.entity.DateCheckIChectEntity;
import com.quaretor.gold.entity.DateCheckSaveSingInEntity;
import com.quaretor.gold.entity.DateCheckTotalEntity;

public interface DateCheckInActivityContract {

    interface Presenter {
        /**
         * beginTime and showView are both passed as strings.
         */
        void getDataSignIn(String beginTime, String showView);
        void getDataAccumulative();
        void getDataRecord();

        void checkIn();
    }

    interface View extends BaseViewI<DataCheckSignInEntity> {

        void getSignInSuccess(DataCheckSignInEntity data);

        void getAccumulativeSuccess(DateCheckTotalEntity data);

        void getDataRecordSuccess(DateCheckIChectEntity data);

        /**
         * Receives the entity produced by the check-in save, not the sign-in list entity.
         */
        void signIn(DateCheckSaveSingInEntity entity);
    }


}
