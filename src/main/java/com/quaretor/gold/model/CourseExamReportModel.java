/*
 * Requests the report of one exam record through the shared API. The call runs on the IO scheduler
 * and its result is delivered on the Android main thread, where subscribers can update views.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The report of one exam record of a course.
 */
public class CourseExamReportModel {

    public Observable<SelfEvaluationEntity> getExamReport(String privateKey, String sign, String timestamps, String examRecordId, String userId) {
        return RetrofitUtil.getDemoApi()
                .getExamReport(privateKey, sign, timestamps, examRecordId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
