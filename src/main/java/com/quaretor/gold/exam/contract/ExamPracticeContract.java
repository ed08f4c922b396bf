/*
 * Declares the practice screen, which loads exam sites for an id and starts a point exam. The
 * start request takes a question count and an isWrong value passed as a String, and returns the
 * created exam through showPointExam.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamSitesEntity;

public interface ExamPracticeContract {

    interface View extends BaseViewI<ExamSitesEntity> {
        void showPointExam(CreateCustomExamEntity entity);
    }

    interface Presenter {
        void getExamPractice(String id);
        void startPointExam(String courseId, String idCore, int count, String isWrong, String categoryId);
    }
}
