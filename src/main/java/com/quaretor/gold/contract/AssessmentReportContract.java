/*
 * Takes one assessment record id and returns its report to the view as a MyExamReportBean.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.MyExamReportBean;

/**
 * The report of one finished assessment.
 */
public interface AssessmentReportContract {
    interface Presenter {
        void queryMobileMyExamReport(String assessmentRecordId);
    }

    interface View extends BaseViewI<MyExamReportBean> {
    }
}
