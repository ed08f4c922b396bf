/*
 * Declares a presenter listing past live sessions and booking one by id alone.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BasePresenterI;
import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.FreeLiveEntity;
import com.quaretor.gold.entity.PublicEntity;

/**
 * Only the outer interface extends BasePresenterI; the nested Presenter and View do not inherit it
 * by being nested.
 */
public interface HistoryLiveListContract extends BasePresenterI {
    interface Presenter {
        void getHistoryList(String userId, String kind, String courseState,String end);

        void reservation(String id);
    }

    interface View extends BaseViewI<FreeLiveEntity> {
        void showReservationSuccess(PublicEntity data);
    }
}
