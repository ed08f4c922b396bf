/*
 * Fetches one exam report through the Retrofit API's queryMobileMyExamReport. It subscribes on the
 * io scheduler and delivers the result on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.MyExamReportBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The report is picked by assessmentrecordId and userId, both passed as strings.
 */
public class AssessmentReportModel {
    public Observable<MyExamReportBean> queryMobileMyExamReport(String privateKey, String sign, String timestamps, String assessmentrecordId, String userId) {
        // No value is checked before sending; empty or null ids go to the API as they are.
        return RetrofitUtil.getDemoApi()
                .queryMobileMyExamReport(privateKey, sign, timestamps, assessmentrecordId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
