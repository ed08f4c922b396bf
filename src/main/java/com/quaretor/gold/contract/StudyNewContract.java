/*
 * Pairs a view typed on StudyNewEntity with a presenter of six argument-free loads: play history,
 * live courses, unread messages, banner, free live and major list. Each load has a show callback
 * on the view, and only play history also has an error callback.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ChooseBannerEntity;
import com.quaretor.gold.entity.LastPlayHistoryEntity;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.entity.StudyNewFreeLiveEntity;
import com.quaretor.gold.entity.StudyNewMajorEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;

public interface StudyNewContract {
    interface View extends BaseViewI<StudyNewEntity> {
        void showHistorySuccess(LastPlayHistoryEntity data);

        void showHistoryError();

        /**
         * Live course results use StudyNewEntity, the same type the view's BaseViewI carries.
         */
        void showLiveCourseListSuccess(StudyNewEntity liveCourseEntity);

        void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity);

        void showBannerSuccess(ChooseBannerEntity chooseBannerEntity);

        void showFreeLiveSuccess(StudyNewFreeLiveEntity entity);

        void showMajorListSuccess(StudyNewMajorEntity entity);
    }

    interface Presenter {
        void getPlayHistory();

        void getLiveCourseListData();

        void getUserUnReadMsg();

        void getBanner();

        void getFreeLive();

        void getMajorList();
    }
}
