/*
 * Wraps three network calls keyed by userId: the group exam record list, the selectable subjects,
 * and starting a custom exam. Each method only forwards its arguments and returns an Observable
 * that subscribes on the io scheduler and emits on the Android main thread, so callers can update
 * views from onNext or onError. The class has no fields.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamSelectSubject;
import com.quaretor.gold.exam.entity.GroupExamRecordEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every call takes privateKey, sign and timestamps first, and none of them is built or checked
 * here.
 */
public class ExamFreeRecordModel {

    /**
     * 获取组卷考试记录
     */
    public Observable<GroupExamRecordEntity> getGroupExamRecord(String privateKey, String sign, String timestamps, String userId) {
        // The userId string is forwarded as it is, with no paging parameters.
        return RetrofitUtil.getDemoApi()
                .getGroupExamRecord(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取组卷考试科目
     */
    public Observable<ExamSelectSubject> getExamSubject(String privateKey, String sign, String timestamps, String userId) {
        // It hits the same endpoint as
        // ExamSitesModel.getExamSubject.
        return RetrofitUtil.getDemoApi()
                .getExamSubject(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 自定义开始考试（获取考试信息和题目信息接口）
     */
    public Observable<CreateCustomExamEntity> startExamFreeCustom(String privateKey, String sign, String timestamps, String userId, String custom) {
        // This is identical to ExamFreeNextModel.startExamFreeCustom, so a change to the API
        // method affects both.
        return RetrofitUtil.getDemoApi()
                .startExamFreeCustom(privateKey, sign, timestamps, userId, custom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
