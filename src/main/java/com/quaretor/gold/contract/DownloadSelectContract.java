/*
 * Declares a presenter that requests a resource download code from file id, token, video id and
 * course id, and a view that receives the code entity.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;

public interface DownloadSelectContract {
    interface Presenter {
        void getResDownloadCode(String fileId, String token, String videoId, String courseId);
    }

    interface View extends BaseViewI<CourseDetailEntity> {

        void onCodeSuccess(PlayCodeInfoEntity data);

    }

}
