/*
 * Serves the assessment page: pages of projects filtered by status arrive as ProjectPageBean
 * through BaseViewI. The banner, a single project and the sign-up result each have their own view
 * callback.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ListByPlaceKeyBean;
import com.quaretor.gold.entity.ProjectPageBean;
import com.quaretor.gold.entity.ProjectRegisterBean;

/**
 * Assessment projects by status, the banner of the page, one project and signing up for it.
 */
public interface AssessmentContract {
    interface Presenter {
        void getAssessmentDetail(int status, String currentPage);

        void getAdvertListByPlaceKey(String placeKey);

        /**
         * These two calls repeat AssessmentDetailsContract's, but their results come through the
         * dedicated callbacks below, because this view's main type is the page bean.
         */
        void findPatientExamineProjectById(String projectId);

        void examineProjectSubmit(String projectId);
    }

    interface View extends BaseViewI<ProjectPageBean> {
        void showAdvertListByPlaceKey(ListByPlaceKeyBean listByPlaceKeyBean);

        void showExamineProjectById(ExamineProjectByIdBean examineProjectByIdBean);

        void showExamineProjectSubmit(ProjectRegisterBean projectRegisterBean);
    }
}
