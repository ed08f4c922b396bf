/*
 * Declares a subject-selection screen that loads exam subjects and sets one by exam id and card
 * id, confirming through showSetSubjectSuccess.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.ExamSelectSubject;

public interface ExamSitesContract {

    interface View extends BaseViewI<ExamSelectSubject> {
        void showSetSubjectSuccess(ExamSelectSubject examSelectSubject);
    }

    interface Presenter {
        void getExamSubject();

        void setSubject(String examId, String cardId);
    }
}
