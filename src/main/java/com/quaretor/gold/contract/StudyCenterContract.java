/*
 * Pairs a view typed on StudyCenterEntity with a presenter that loads basic agent and commission
 * data and a filtered, paged course list.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.StudyCenterEntity;

import java.util.List;

public interface StudyCenterContract {
    interface View extends BaseViewI<StudyCenterEntity> {
        /**
         * All fourteen values are positional, and several neighbours share a type, so callers must
         * keep this exact order.
         */
        void setBasicData(boolean isAgent, String agent, String QRCode, String truename, int state,
                          String totalCommission,String enableWithdrawalCommission,boolean isMemberOfLevel,
                          boolean isPersonalEnterprise, boolean isRepaymentTotal, String repaymentTotal,
                          String repaymentCustomers, String noRepaymentTotal, List<StudyCenterEntity.StudyCenterBasicData> data);

        void setCourseList(boolean isLoading, String accessValue, List<StudyCenterEntity.EntityBean.ListBean> courseList, boolean hasNext);
    }

    interface Presenter {
        void getBasicData();

        void getCourseList(String courseName, String sort, String currentSubjectId, String currentCategoryId, int pageNumber);

    }
}
