/*
 * Supports cancelling an activity sign-up: loading the activity of a record, asking for a refund
 * of a given amount, and reading that refund back. Each result has its own view callback.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.FindActivityRefundBean;
import com.quaretor.gold.entity.RecordStatusBean;

/**
 * Cancelling a sign-up for an activity: the activity of the record, the refund asked for and its state.
 */
public interface CancelActivityContract {
    interface Presenter {
        void findActivityProjectByRecordId(String recordId);

        void saveActivityRefund(String recordId, String refundAmount);

        /**
         * Reading a refund takes both its own id and the sign-up recordId.
         */
        void findActivityRefund(String id, String recordId);
    }

    interface View extends BaseViewI<ExamineProjectByIdBean> {
        void findActivityRefundResult(FindActivityRefundBean findActivityRefundBean);

        /**
         * This callback and BaseViewI's main type are both ExamineProjectByIdBean, so the activity
         * can arrive by either path.
         */
        void findActivityProjectByRecordIdReuslt(ExamineProjectByIdBean examineProjectByIdBean);

        void saveActivityRefundResult(RecordStatusBean recordStatusBean);
    }
}
