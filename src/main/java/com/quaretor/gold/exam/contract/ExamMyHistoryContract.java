/*
 * Declares the exam history screen: history is paged per plan id, and the presenter can also load
 * a report, load that report's questions or restart an exam for a course. The report id is a
 * String for the report request but an int for the question request, so callers convert it between
 * the two.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamMyHistoryEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;

public interface ExamMyHistoryContract {
    interface View extends BaseViewI<ExamMyHistoryEntity> {
        void showExamAnalysisData(SelfEvaluationEntity entity);

        void setExamQuestion(ExamQuestionEntity question);

        void showExam(CreateCustomExamEntity entity);
    }

    interface Presenter {
        void getExamHistory(String planId, int currentPage, int pageSize);

        void getExamReport(String examReportId);

        void getExamQuestion(int examReportId, int currentPage, int pageSize);

        void startAgainExam(String courseId);
    }
}
