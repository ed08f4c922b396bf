/*
 * Declares a presenter that both fetches and saves a course exam keyed by exam id, user id and
 * exam class id, and a view that additionally receives an ExamForCourseEntity result.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.CourseExamEntity;
import com.quaretor.gold.entity.ExamForCourseEntity;

public interface CourseExamContract {
    interface Presenter {
        void getCourseExam(String examId, String userId, String examClassId);
        void saveCourseExam(String examId, String userId, String examClassId);
    }

    interface View extends BaseViewI<CourseExamEntity> {
        void showExamFinishData(ExamForCourseEntity examFinish);
    }
}
