/*
 * The presenter loads one project by id and signs up for it. The project arrives through BaseViewI
 * as ExamineProjectByIdBean, and the sign-up result through its own callback.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ProjectRegisterBean;

/**
 * One assessment project and signing up for it.
 */
public interface AssessmentDetailsContract {
    interface Presenter {
        void findPatientExamineProjectById(String id);

        void examineProjectSubmit(String id);
    }

    interface View extends BaseViewI<ExamineProjectByIdBean> {
        void showExamineProjectSubmit(ProjectRegisterBean projectRegisterBean);
    }
}
