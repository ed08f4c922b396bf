/*
 * Loads and submits assessment projects through Retrofit. Both loading and submitting have a plain
 * form and a flag form. In the flag forms, flag 1 picks the exam/MCQ endpoint and any other value
 * picks the activity endpoint. Every returned observable subscribes on io and delivers on the
 * Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.MCQProjectRegisterBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AssessmentDetailsModel {

    // 获取项目详情
    public Observable<ExamineProjectByIdBean> findPatientExamineProjectPage(String privateKey, String sign, String timestamps, String id, String userId) {
        // Although the method is named for a page, it calls findPatientExamineProjectById with a
        // single project id and returns one project's details.
        return RetrofitUtil.getDemoApi()
                .findPatientExamineProjectById(privateKey, sign, timestamps, id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 是否是Mcq类型或者活动
    public Observable<ExamineProjectByIdBean> findMcqExamProjectById(String privateKey, String sign, String timestamps, String id, String userId, int flag) {
        Observable<ExamineProjectByIdBean> observable;
        // flag 1 calls the same endpoint as the method above. Any other value, such as 0 or 2,
        // calls findActivityProjectById with the same arguments.
        if (flag == 1) {
            observable = RetrofitUtil.getDemoApi()
                    .findPatientExamineProjectById(privateKey, sign, timestamps, id, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = RetrofitUtil.getDemoApi()
                    .findActivityProjectById(privateKey, sign, timestamps, id, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Both branches apply the same schedulers, so callers get the same threading whichever
        // endpoint was chosen.
        return observable;
    }

    // 提交问卷
    public Observable<ProjectRegisterBean> examineProjectSubmit(String privateKey, String sign, String timestamps, String id, String userId) {
        // Submission goes through examineProjectRegister and yields a ProjectRegisterBean.
        return RetrofitUtil.getDemoApi()
                .examineProjectRegister(privateKey, sign, timestamps, id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 是否是Mcq类型或者活动提交
    public Observable<MCQProjectRegisterBean> toMCQRegister(String privateKey, String sign, String timestamps, String id, String userId, int flag) {
        Observable<MCQProjectRegisterBean> observable;
        // flag 1 calls toMCQRegister and any other value calls toActivityRegister. Both emit
        // MCQProjectRegisterBean, unlike examineProjectSubmit above.
        if (flag == 1) {
            observable = RetrofitUtil.getDemoApi()
                    .toMCQRegister(privateKey, sign, timestamps, id, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = RetrofitUtil.getDemoApi()
                    .toActivityRegister(privateKey, sign, timestamps, id, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }
}
