/*
 * Wraps four network calls around one exam record: fetching its report, starting another attempt,
 * starting a retake, and fetching a page of its questions. Each forwards its Strings unchanged and
 * returns an Observable subscribed on the io scheduler and delivered on the Android main thread.
 * The class holds no state.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * getExamReport takes examRecordId before userId, while the other three calls take userId first;
 * both are Strings, so a swap compiles.
 */
public class ExamReportModel {

    /**
     * 考试报告
     */
    public Observable<SelfEvaluationEntity> getExamReport(String privateKey, String sign, String timestamps, String examRecordId, String userId) {
        // The report of the record examRecordId for userId.
        return RetrofitUtil.getDemoApi()
                .getExamReport(privateKey, sign, timestamps, examRecordId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 历史记录里的再次练习和查看全部的再来一套
     */
    public Observable<CreateCustomExamEntity> startAgainExam(String privateKey, String sign, String timestamps, String userId, String examRecordId) {
        // This makes the same call as ExamMyHistoryModel.startAgainExam.
        return RetrofitUtil.getDemoApi()
                .startAgainExam(privateKey, sign, timestamps, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 考试重考
     */
    public Observable<CreateCustomExamEntity> startNumAgainExam(String privateKey, String sign, String timestamps, String userId, String examRecordId) {
        // It takes the same arguments as startAgainExam but calls a different endpoint,
        // startNumAgainExam; both emit a CreateCustomExamEntity.
        return RetrofitUtil.getDemoApi()
                .startNumAgainExam(privateKey, sign, timestamps, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取关闭考试接口的题目列表
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String privateKey, String sign, String timestamps, String userId, String type, String examRecordId, String currentPage) {
        // type and currentPage are Strings, so the caller formats page numbers, for example page 2
        // as "2".
        return RetrofitUtil.getDemoApi()
                .getExamQuestion(privateKey, sign, timestamps, userId, type, examRecordId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
