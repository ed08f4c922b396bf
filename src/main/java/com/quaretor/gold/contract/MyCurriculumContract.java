/*
 * Pairs a view typed on MyCourseEntity with a presenter whose single request, myCourseList, takes
 * a time and a loading string.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyCourseEntity;

public interface MyCurriculumContract {
    interface View extends BaseViewI<MyCourseEntity> {

    }

    interface Presenter {
        /**
         * 我的课程列表
         */
        void myCourseList(String time, String loading);
    }
}
