/*
 * Lets an error-practice screen ask its presenter to start an exam for a course id and category2
 * value, with the created exam returning through showErrorExam.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.QuestionContentEntity;

public interface ExamErrorTestContract {

    interface View extends BaseViewI<QuestionContentEntity> {
        void showErrorExam(CreateCustomExamEntity entity);
    }

    interface Presenter {
        void startErrorExam(String mCourseId, String category2);

    }
}
