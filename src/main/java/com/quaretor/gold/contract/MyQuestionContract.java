/*
 * Pairs a view typed on MyQuestionEntity with a presenter for the question list. Filtering and the
 * combined query are optional extras.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.entity.QusFilterEntity;

public interface MyQuestionContract {
    interface View extends BaseViewI<MyQuestionEntity> {
        /**
         * The body is empty, so a view that does not override this silently ignores filter data.
         */
        default void setMyQuestionListFilter(boolean type, String title, QusFilterEntity.EntityBean filter) {
        }
    }

    /**
     * The six-argument getMyQuestionData and getMyQuestionListFilter default to doing nothing.
     * Only the two-argument keyword query must be implemented.
     */
    interface Presenter {
        //获取答疑提问列表
        void getMyQuestionData(String loading, String keyWord);
        //获取根据答疑类型、分类、排序、时间综合查询
        default void getMyQuestionData(String loading, String keyWord, String classId, String type, String sort, String timeFlag) {
        }
        //顶部筛选器数据来源
        default void getMyQuestionListFilter() {
        }
    }
}
