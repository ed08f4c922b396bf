/*
 * Wraps two network calls for a user's practice or exam subjects: reading the list, and setting
 * subjectIds as the default. Both emit an ExamSelectSubject, subscribed on the io scheduler and
 * delivered on the Android main thread.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.ExamSelectSubject;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamSitesModel {
    /**
     * 科目目录列表(练习/考试)
     */
    public Observable<ExamSelectSubject> getExamSubject(String privateKey, String sign, String timestamps, String userId) {
        // The subject list of the user given by userId. The request is sent again on each subscribe.
        return RetrofitUtil.getDemoApi()
                .getExamSubject(privateKey,sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 设置默认练习/考试科目
     */
    public Observable<ExamSelectSubject> setSubject(String privateKey, String sign, String timestamps, String userId,String subjectIds) {
        // setSubject emits the same ExamSelectSubject type as getExamSubject, and subjectIds is
        // sent as one String, unchanged.
        return RetrofitUtil.getDemoApi()
                .setSubject(privateKey,sign, timestamps, userId,subjectIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
