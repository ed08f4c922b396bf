/*
 * Declares a presenter that pages a user's taken exams into a view typed on MCQExamListPageBean.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MCQExamListPageBean;

/**
 * 已参加理论考试列表契约接口
 */
public interface MCQAssessedContract {

    /**
     * 已参加理论考试列表View
     */
    interface View extends BaseViewI<MCQExamListPageBean> {}

    /**
     * 已参加理论考试列表P
     */
    interface Presenter {
        /**
         * current is an int, unlike the String patient id.
         */
        void findMobileMyExamListPage(String patientId, int current);
    }

}
