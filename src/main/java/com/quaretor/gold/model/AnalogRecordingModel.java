/*
 * Requests one page of patient exam entries through Retrofit, running on the io scheduler and
 * observing on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.PatientExamListBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AnalogRecordingModel {
    public Observable<PatientExamListBean> findMobilePatientScriptInfoList(String privateKey, String sign, String timestamps, String type, String userId, String currentPage) {
        // The request goes to findMobilePatientExamListPage, with type, userId and currentPage
        // passed as given.
        return RetrofitUtil.getDemoApi()
                .findMobilePatientExamListPage(privateKey, sign, timestamps, type, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
