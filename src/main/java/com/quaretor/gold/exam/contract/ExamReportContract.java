/*
 * Declares the exam report screen, which loads a report and its questions and can start the exam
 * again either by course id or by report id.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;

public interface ExamReportContract {
    interface View extends BaseViewI<SelfEvaluationEntity> {
        void setExamQuestion(ExamQuestionEntity question);
        void showExam(CreateCustomExamEntity entity);
    }

    interface Presenter {

        /**
         * The report id is an int here but a String in the other calls.
         */
        void getExamQuestion(int examReportId, int currentPage, int pageSize);

        void getExamReport(String examReportId);

        void startAgainExam(String courseId);

        void startNumAgainExam(String examReportId);
    }
}
