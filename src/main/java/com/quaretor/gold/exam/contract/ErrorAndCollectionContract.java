/*
 * Links the error-question and collection screens to a presenter that loads each summary for a
 * user and starts a new exam built from chosen question-answer ids. Every view callback carries a
 * success flag and a message, so failures arrive through the same method as results.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.CollectionBaseInfoEntity;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;

import java.util.List;

public interface ErrorAndCollectionContract {

    interface View extends BaseViewI<ErrorAndCollectionEntity> {

        /**
         * These callbacks are empty defaults, so a screen implements only the ones it uses and
         * results sent to the rest are dropped.
         */
        default void setErrorInfo(boolean isSuccess, String message, List<ErrorAndCollectionEntity.EntityBean.ErrorTypeMapBean> list) {}

        default void setCollectionInfo(boolean isSuccess, String message, List<CollectionBaseInfoEntity.EntityBean> list) {}

        default void startErrorQuestionExam(boolean isSuccess, String message, int examId) {}

        default void startCollectionExam(boolean isSuccess, String message, int examId) {}
    }

    interface Presenter {
        void getErrorInfo(long userId);
        void getCollectionInfo(long userId);

        /**
         * category1 is a String while category2 is an int, so callers pass the two category values
         * in different forms.
         */
        void startErrorQuestionExam(long userId, String category1, int courseId, int category2, String queAnsIds);
        void startCollectionExam(long userId, String category1, int courseId, int category2, String queAnsIds);
    }
}
