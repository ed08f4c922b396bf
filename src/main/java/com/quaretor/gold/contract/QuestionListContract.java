/*
 * Pairs a view typed on MyQuestionEntity with a presenter that runs the combined question query,
 * fetches filter data and likes a question by id and user id.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.entity.QusFilterEntity;
import com.quaretor.gold.entity.ThumbQuestionBean;

public interface QuestionListContract {
    interface View extends BaseViewI<MyQuestionEntity> {
        /**
         * The body is empty, so a view that does not override this ignores filter data. This
         * matches the presenter's no-op default getMyQuestionListFilter.
         */
        default void setMyQuestionListFilter(boolean type, String title, QusFilterEntity.EntityBean filter) {
        }

        //答疑提问点赞
        void thumbQuestionResult(int index, ThumbQuestionBean result);
    }

    /**
     * Unlike MyQuestionContract, the six-argument query here is abstract and every presenter must
     * implement it.
     */
    interface Presenter {
        //获取根据答疑类型、分类、排序、时间综合查询
        void getMyQuestionData(String loading, String keyWord, String classId, String type, String sort, String timeFlag);
        //顶部筛选器数据来源
        default void getMyQuestionListFilter() {
        }
        //答疑提问点赞
        void thumbQuestion(int id, int userId);
    }
}
