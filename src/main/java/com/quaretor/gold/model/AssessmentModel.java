package com.quaretor.gold.model;

import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ListByPlaceKeyBean;
import com.quaretor.gold.entity.MCQProjectPageBean;
import com.quaretor.gold.entity.ProjectPageBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Wraps the assessment list, advert and submit APIs; each is subscribed on io and observed on the
 * main thread.
 */
public class AssessmentModel {
    /**
     * pageNum is passed through unchanged, so the caller owns the page numbering.
     */
    public Observable<ProjectPageBean> findPatientExamineProjectPage(String iDs, String patientOpenId, String source, int pageNum, String examineProjectNm, String browserUserId, String browserToken) {
        return RetrofitUtil.getDemoApi()
                .findPatientExamineProjectPage(iDs, patientOpenId, source, pageNum, examineProjectNm, browserUserId, browserToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 根据flag来印证是不是掉MCQ或者Activity
    public Observable<MCQProjectPageBean> findMcqExamProjectPage(String iDs, String patientOpenId, String source, int pageNum, String examineProjectNm, String browserToken, int flag) {
        // Only flag 1 uses the MCQ page API; every other value goes to the activity page API.
        Observable<MCQProjectPageBean> observable;
        if (flag == 1) {
            observable = RetrofitUtil.getDemoApi()
                    .findPatientExamineProjectPageMCQ(iDs, patientOpenId, source, pageNum, examineProjectNm, "1", browserToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = RetrofitUtil.getDemoApi()
                    .findActivityProjectPage(iDs, patientOpenId, source, pageNum, examineProjectNm, browserToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    public Observable<ListByPlaceKeyBean> advertListByPlaceKey(String advertPlaceKey, String browserToken, String browserUserId, String patientOpenId, String source) {
        return RetrofitUtil.getDemoApi()
                .advertListByPlaceKey(advertPlaceKey, browserToken, browserUserId, patientOpenId, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 获取项目详情
    public Observable<ExamineProjectByIdBean> findPatientExamineProjectById(String examineProjectId, String source, String patientOpenId, String browserUserId, String browserToken) {
        // Same request as AssessmentDetailsModel.findPatientExamineProjectPage, so a change to one
        // should be matched in the other.
        return RetrofitUtil.getDemoApi()
                .findPatientExamineProjectById(examineProjectId, source, patientOpenId, browserUserId, browserToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 提交问卷
    public Observable<ProjectRegisterBean> examineProjectSubmit(String examineProjectId, String source, String patientOpenId, String browserUserId, String json) {
        return RetrofitUtil.getDemoApi()
                .examineProjectRegister(examineProjectId, source, patientOpenId, browserUserId, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
