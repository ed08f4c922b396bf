/*
 * The presenter asks for one page of records of a given type, and the view receives it as a
 * PatientExamListBean through BaseViewI.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PatientExamListBean;

/**
 * Pages of the user's consultation (simulated recording) records, filtered by type.
 */
public interface AnalogRecordingContract {
    interface Presenter {
        void findMobilePatientScriptInfoList(String type, int currentPage);
    }

    interface View extends BaseViewI<PatientExamListBean> {
    }
}
