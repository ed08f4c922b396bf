/*
 * Declares a live course presenter that loads details, requests a play code, creates a free order
 * and loads classroom details, with a view for the play code and purchase result.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;

public interface LiveCourseDetailContract {
    interface Presenter {
        /**
         * Course and class ids are ints here but strings in getVideoPlayCode and createFreeOrder.
         */
        void getLiveDetailData(int courseId,int classId);

        void getVideoPlayCode(String videoId, String token, String userId,String courseId);

        void createFreeOrder(String classId, String paySource, String token);

        void getClassroomLiveDetail(int courseId, int classId);
    }

    interface View extends BaseViewI<LiveCourseDetailEntity> {

        void showBuyFeeResult();

        void onPlayCodeSuccess(PlayCodeInfoEntity data);

    }

}
