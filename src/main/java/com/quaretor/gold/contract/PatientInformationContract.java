/*
 * Pairs a view typed on ScriptInfoListBean with a presenter that has one request: a patient
 * visit-info list looked up by a string id.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ScriptInfoListBean;

public interface PatientInformationContract {
    interface View extends BaseViewI<ScriptInfoListBean> {
    }

    interface Presenter {
        //查询患者就诊信息列表
        void findMobilePatientScriptInfoList(String id);
    }
}
