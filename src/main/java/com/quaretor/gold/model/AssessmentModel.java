/*
 * Lists assessment projects, loads one project, submits one, and fetches adverts, all through
 * Retrofit. Each call subscribes on io and delivers on the Android main thread. The MCQ listing
 * uses a flag: 1 selects the MCQ page endpoint with a fixed exam type, and any other value selects
 * the activity page endpoint.
 */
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

public class AssessmentModel {
    /**
     * currentPage is passed through unchanged, so the caller owns the page numbering.
     */
    public Observable<ProjectPageBean> findPatientExamineProjectPage(String privateKey, String sign, String timestamps, int status, String userId, String examType, String currentPage) {
        // status goes through as an int and examType as a string, both unchanged.
        return RetrofitUtil.getDemoApi()
                .findPatientExamineProjectPage(privateKey, sign, timestamps, status, userId, examType, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 根据flag来印证是不是掉MCQ或者Activity
    public Observable<MCQProjectPageBean> findMcqExamProjectPage(String privateKey, String sign, String timestamps, int status, String userId, String currentPage, int flag) {
        Observable<MCQProjectPageBean> observable;
        // With flag 1, examType is hardcoded to "1" for the MCQ page endpoint. With any other
        // flag, findActivityProjectPage is called, and it takes no exam type.
        if (flag == 1) {
            observable = RetrofitUtil.getDemoApi()
                    .findPatientExamineProjectPageMCQ(privateKey, sign, timestamps, status, userId, "1", currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = RetrofitUtil.getDemoApi()
                    .findActivityProjectPage(privateKey, sign, timestamps, status, userId, currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Both branches emit MCQProjectPageBean, so callers parse one type whichever endpoint ran.
        return observable;
    }

    public Observable<ListByPlaceKeyBean> advertListByPlaceKey(String privateKey, String sign, String timestamps, String userId, String placeKey) {
        // Adverts are requested for the given placeKey together with userId, both passed
        // unchanged.
        return RetrofitUtil.getDemoApi()
                .advertListByPlaceKey(privateKey, sign, timestamps, userId, placeKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 获取项目详情
    public Observable<ExamineProjectByIdBean> findPatientExamineProjectById(String privateKey, String sign, String timestamps, String id, String userId) {
        // Makes the same request as AssessmentDetailsModel.findPatientExamineProjectPage and
        // returns one project by id.
        return RetrofitUtil.getDemoApi()
                .findPatientExamineProjectById(privateKey, sign, timestamps, id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 提交问卷
    public Observable<ProjectRegisterBean> examineProjectSubmit(String privateKey, String sign, String timestamps, String id, String userId) {
        // Makes the same call as AssessmentDetailsModel.examineProjectSubmit, through
        // examineProjectRegister.
        return RetrofitUtil.getDemoApi()
                .examineProjectRegister(privateKey, sign, timestamps, id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
