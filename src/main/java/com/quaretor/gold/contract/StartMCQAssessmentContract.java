/*
 * Pairs a view typed on MCQProjectPageBean with a presenter that loads an assessment's details,
 * fetches advert lists, submits a project and finds or creates the patient's project record. The
 * view adds three result callbacks.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ListByPlaceKeyBean;
import com.quaretor.gold.entity.MCQProjectPageBean;
import com.quaretor.gold.entity.ProjectRegisterBean;

public interface StartMCQAssessmentContract {
    interface View extends BaseViewI<MCQProjectPageBean> {
        //获取配置广告列表
        void showAdvertListByPlaceKey(ListByPlaceKeyBean data);

        void showExamineProjectSubmit(ProjectRegisterBean data);

        //获取选课报名相关信息
        void showExamineProjectById(ExamineProjectByIdBean data);
    }

    /**
     * getAssessmentDetail takes the project id as an int, but every other id here is a String.
     */
    interface Presenter {
        //获取套卷详情
        void getAssessmentDetail(int projectId, String priviteId);
        //获取配置广告列表
        void getAdvertListByPlaceKey(String approval);
        //提交按钮
        void examineProjectSubmit(String examineProjectId);
        //根据报名记录获取选课报名信息，若没有则新建主信息表数据
        void findPatientExamineProjectById(String examineProjectId);

    }
}
