/*
 * Declares the self-evaluation screen: the presenter marks a report, submits a score with exam,
 * course and name details, loads the answer card and toggles collection of a question. The toggle
 * reports back with a success flag, a message and the result.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.entity.ExamCardEntity2;

public interface ExamSelfEvalContract {
    interface View extends BaseViewI<PublicEntity> {
        void setExamCard(ExamCardEntity2 examCard);
        void questionCollection(boolean isSuccess, String message, boolean result);
    }

    interface Presenter {

        void examMark(String reportId);

        void examMarkScore(String examId, String courseId, String examName, String userId);

        void getExamCard(int examReportId);

        void questionCollection(long userId, int status, int examQueId, int position);
    }
}
