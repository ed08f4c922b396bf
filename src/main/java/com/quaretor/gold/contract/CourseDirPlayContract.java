/*
 * Declares a presenter that loads a course directory, requests a video play code and checks
 * playback with token, URL, certificate and a watchLive int, paired with a view receiving each
 * result; checkPlaySuccess gets the same watchLive value type back.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;

public interface CourseDirPlayContract {

    interface Presenter {
        /**
         * The empty default body means a presenter that does not override it sends no request at
         * all.
         */
        default void getCourseDetail(String courseId) {
        }

        void getCourseDirectory(String courseId, String classId);

        void getVideoPlayCode(String videoId);

        void checkPlay(String token, String videoId, String url, String certificate ,int watchLive);
    }

    interface View extends BaseViewI<CourseDetailEntity> {

        /**
         * 课程目录获取成功
         *
         * @param data
         */
        void showCourseDirData(CourseDetailEntity.DirectoryEntity data);

        /**
         * 播放码获取成功
         *
         * @param data
         */
        void onPlayCodeSuccess(PlayCodeInfoEntity data);

        void checkPlaySuccess(PlayInfoEntity data,int watchLive);

        /**
         * Both this and showCourseDetailData default to no-ops, so views may skip them.
         */
        default void checkPlayError(){}

        default void showCourseDetailData(CourseDetailEntity.DetailEntity data){}

    }
}
