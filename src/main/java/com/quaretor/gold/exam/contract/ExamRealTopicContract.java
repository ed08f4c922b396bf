/*
 * Declares the real-exam list screen, which loads vocation data and pages through exams filtered
 * by course, type and category. Every list filter, the page index included, is a String. Starting
 * an exam and creating a free order each answer through their own callback, and the order reports
 * only a message.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamListEntity;

public interface ExamRealTopicContract {

    interface View extends BaseViewI<ExamListEntity> {
        void showVocationData(VocationNewEntity vocationNewEntity);

        void showTrueExam(CreateCustomExamEntity entity);

        void freeJoinSuccess(String message);
    }

    interface Presenter {
        void getVocationData();

        void getExamListData(String courseId, String type, String categoryId, String pageIndex);

        void startTrueExam(String id);

        void createFreeOrder(String userJoinExamResId,String customExamResId,String authorId,String price);
    }
}
