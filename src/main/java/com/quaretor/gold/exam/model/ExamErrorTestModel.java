/*
 * Holds a single network call, startErrorExam, which emits a CreateCustomExamEntity from an
 * Observable that subscribes on the io scheduler and delivers on the Android main thread, so
 * callers can update views in onNext or onError.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamErrorTestModel {

    /**
     * 自定义开始考试（获取考试信息和题目信息接口）
     */
    public Observable<CreateCustomExamEntity> startErrorExam(String privateKey, String sign, String timestamps, String userId, String mode, String subjectIds) {
        // mode and subjectIds are forwarded as strings with no checks.
        return RetrofitUtil.getDemoApi()
                .startErrorExam(privateKey, sign, timestamps, userId, mode, subjectIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
