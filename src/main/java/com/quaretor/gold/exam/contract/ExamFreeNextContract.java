/*
 * Declares a screen that loads question types and starts a free custom exam for a chosen category
 * id, with the new exam returning through showExam.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.QuestionType;

public interface ExamFreeNextContract {
    interface View extends BaseViewI<QuestionType> {
        void showExam(CreateCustomExamEntity entity);
    }

    interface Presenter {
        void getExamQuestionType();

        void startExamFreeCustom(String categoryId);
    }
}
