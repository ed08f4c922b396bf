/*
 * Pairs a view typed on MyCourseEntity through BaseViewI with a presenter that asks for the user's
 * course list and for recommended courses.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyCourseEntity;
import com.quaretor.gold.entity.RecommendEntity;

public interface MyCourseContract {
    interface View extends BaseViewI<MyCourseEntity> {
        /**
         * Recommendations come back here as a RecommendEntity, apart from the MyCourseEntity
         * results.
         */
        void recommendCourseEntity(RecommendEntity recommendEntity);

    }

    interface Presenter {
        /**
         * 我的课程列表
         */
        void getMyCourseList(String time, String loading);
        /**
         * 获取推荐课程
         */
        void getRecommendCourseList();
    }
}
