/*
 * Declares the exam-taking screen, whose presenter loads questions page by page, loads the answer
 * card, starts exams, saves records and toggles collection of a question. Saved records and
 * answers are passed as a ready-made String body or id string. Results come back through separate
 * callbacks, and the collection toggle reports a success flag, a message and the new result.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExamForCourseEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.entity.ExamCardEntity2;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;

public interface ExamBeginContract {

    interface View extends BaseViewI<ExamQusDetailsEntity> {
        void setExamQuestion(ExamQuestionEntity eqEntity);

        void setExamCard(ExamCardEntity2 examCard);

        void questionCollection(boolean isSuccess, String message, boolean result);

        void saveExamRecordSuccess(PublicEntity cardEntity);

        void showExamErrorData(ExamQusDetailsEntity entity);

        void saveCourseExam(ExamForCourseEntity entity);
    }


    interface Presenter {
        /**
         * Question paging takes the report id as an int, while saveQuestionRecord takes it as a
         * String.
         */
        void getExamQuestion(int examReportId, int currentPage, int pageSize);

        void getExamCard(int examReportId);

        void questionCollection(long userId, int status, int examQueId, int position);

        void saveExamRecord(String examId, String userId, String body);

        void startExam(String examId);

        void saveQuestionRecord(String userId, String examReportId, String body);

        void getCourseExam(String examId, String planId, String userId);

        void saveCourseExam(String examId, String userId, String queAnsIds);
    }
}
