package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.MCQProjectRegisterBean;

/**
 * 测评 - 报名 - 报名准备契约接口
 */
public interface MCQAssessmentDetailsContract {

    /**
     * 测评 - 报名 - 报名准备 - View
     */
    interface View extends BaseViewI<ExamineProjectByIdBean> {
        /**
         * The registration result comes here, while project details use the generic callback.
         */
        void showExamineProjectSubmit(MCQProjectRegisterBean result);
    }

    /**
     * 测评 - 报名 - 报名准备 - Presenter
     */
    interface Presenter {

        /**
         * 获取报名详情
         *
         * @param projectId
         */
        void findPatientExamineProjectById(String projectId);

        /**
         * 报名
         *
         * @param projectId
         */
        void examineProjectSubmit(String projectId);
    }

}
