/*
 * Declares an activity detail presenter that loads refund details and project data by record id,
 * with a view holding a callback for each result.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.FindActivityRefundBean;

/**
 * 更多活动-详情契约接口
 */
public interface MyActivityDetailContract {

    /**
     * 更多活动-详情View
     */
    interface View extends BaseViewI<ExamineProjectByIdBean> {
        void findActivityRefundResult(FindActivityRefundBean result);
        /**
         * Receives an ExamineProjectByIdBean, the same type the view is parameterized with.
         */
        void findActivityProjectByRecordIdReuslt(ExamineProjectByIdBean bean);
    }

    /**
     * 更多活动-详情P
     */
    interface Presenter {

        /**
         * 取消报名 - 详情
         *
         * @param recordId
         */
        void findActivityRefund(String recordId, String patientId);
        /**
         * Takes only the record id, unlike findActivityRefund.
         */
        void findActivityProjectByRecordId(String recordId);
    }

}
