/*
 * Declares a presenter paging the user's activities into a view typed on MyActivityListPageBean.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyActivityListPageBean;

/**
 * 我的活动契约接口
 */
public interface MyActivityContract {

    /**
     * 我的活动View
     */
    interface View extends BaseViewI<MyActivityListPageBean> {

    }

    /**
     * 我的活动P
     */
    interface Presenter {
        /**
         * Same signature as the method in MCQAssessedContract's presenter.
         */
        void findMobileMyExamListPage(String patientId, int current);
    }

}
