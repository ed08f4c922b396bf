/*
 * Declares the screen that pages through error or collected questions and opens their
 * explanations. Lists arrive through setList with a flag saying whether more pages remain, so the
 * view decides when to ask for the next page. Each callback carries a success flag and a message.
 */
package com.quaretor.gold.exam.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;

import java.util.List;

public interface ErrorAndCollectionParsingContract {

    interface View extends BaseViewI<ErrorAndCollectionEntity> {

        void setQuestions(boolean isSuccess, String message, ExamQuestionEntity question);

        void startQuestionParsing(boolean isSuccess, String message, ExamQusDetailsEntity examCardEntity2);

        void setList(boolean isSuccess, String message, boolean isHasMore, List<ErrorAndCollectionEntity.EntityBean.ExamListBean> list);

        /**
         * Delivers an int position rather than the question itself, so the view must map it onto
         * its own list.
         */
        void findCurrentQuestionParsing(boolean isSuccess, String message, int position);
    }

    interface Presenter {

        void getQuestions(long userId, int examId, int examReportId, int currentPage, int pageSize);

        void startQuestionParsing(long userId, int questionId);

        void getErrorList(long userId, int currentPage, int pageSize, int pageIndex);

        void getCollectionList(long userId, int currentPage, int pageSize, int pageIndex);

        /**
         * Takes a long question id, while startQuestionParsing takes an int, so ids may need
         * converting between the two calls.
         */
        void findQuestion(long questionId, int pageIndex);
    }
}
