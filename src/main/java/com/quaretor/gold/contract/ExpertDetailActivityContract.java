/*
 * Declares an expert detail presenter that loads question data with a token, expert info and a
 * paged course list, paired with a view that has typed callbacks for info and courses.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.entity.ExpertQuestionListEntity;
import com.quaretor.gold.entity.TeacherInfoEntity;

public interface ExpertDetailActivityContract {
    interface Presenter {
        void getExperDetailData(String id, String token);

        void getExperInfoData(String id);

        void getTeacherCourseListData(String id, String page);
    }

    interface View extends BaseViewI<ExpertQuestionListEntity> {
        /**
         * Takes no data, unlike the two typed success callbacks below it.
         */
        void showExperAmmountEmpty();

        void showTeacherInfoSuccess(TeacherInfoEntity data);

        void showTeacherCourseListSuccess(CourseListEntity data);
    }
}
