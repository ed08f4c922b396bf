package com.quaretor.gold.model;

import com.quaretor.gold.entity.PatientExamListBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The method name differs from the API call it wraps, findMobilePatientExamListPage.
 */
public class AnalogRecordingModel {
    public Observable<PatientExamListBean> findMobilePatientScriptInfoList(String patientOpenId, String source, String schedulingCode, String title, String browserUserId, String browserToken) {
        // Runs on io and delivers on the main thread; the request fires on subscribe.
        return RetrofitUtil.getDemoApi()
                .findMobilePatientExamListPage(patientOpenId, source, schedulingCode, title, browserUserId, browserToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
