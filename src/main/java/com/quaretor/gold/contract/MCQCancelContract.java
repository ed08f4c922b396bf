/*
 * Declares a presenter that loads refund details and applies for a refund, both by patient and
 * record id; the view is typed on MCQRefundBean.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MCQRefundBean;
import com.quaretor.gold.entity.MCQRefundSuccessBean;

/**
 * MCQ取消报名契约接口
 */
public interface MCQCancelContract {

    /**
     * 测评取消报名View
     */
    interface View extends BaseViewI<MCQRefundBean> {
        /**
         * Takes MCQRefundSuccessBean, a type distinct from the MCQRefundBean the view is
         * parameterized with.
         */
        void saveOsceRefundResult(MCQRefundSuccessBean result);
    }

    /**
     * 测评取消报名P
     */
    interface Presenter {

        /**
         * 取消报名 - 详情
         *
         * @param patientId
         * @param recordId
         */
        void findMcqRefund(String patientId, String recordId);

        /**
         * 申请退款
         *
         * @param patientId
         * @param recordId
         */
        void saveOsceRefund(String patientId, String recordId);
    }

}
