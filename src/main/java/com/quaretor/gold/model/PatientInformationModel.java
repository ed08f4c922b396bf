/*
 * Fetches the patient scripts of one assessment project for a user. The caller's signing values go
 * with examineProjectId and userId, the call runs on an io thread, and the reply arrives on the
 * Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.ScriptInfoListBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The patient scripts of an assessment project.
 */
public class PatientInformationModel {

    public Observable<ScriptInfoListBean> findMobilePatientScriptInfoList(String privateKey, String sign, String timestamps, String examineProjectId, String userId) {
        return RetrofitUtil.getDemoApi()
                .findMobilePatientScriptInfoList(privateKey, sign, timestamps, examineProjectId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
