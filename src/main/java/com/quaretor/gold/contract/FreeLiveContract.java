/*
 * Declares a presenter that pages through free live sessions and books one by id and token, and a
 * view receiving the booking result as a PublicEntity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.FreeLiveEntity;
import com.quaretor.gold.entity.PublicEntity;

public interface FreeLiveContract {
    interface Presenter {
        void getFreeLiveList(String userId, String pageNum, String courseState,String end);

        void reservation(String id, String token);
    }

    interface View extends BaseViewI<FreeLiveEntity> {
        void showReservationSuccess(PublicEntity data);
    }
}
