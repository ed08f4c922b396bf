package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamMyHistoryEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * History list, the report, retrying a past exam, and re-fetching its questions.
 */
public class ExamMyHistoryModel {

    /**
     * 我的考试历史记录
     *
     */
    public Observable<ExamMyHistoryEntity> getExamHistory(String privateKey, String sign, String timestamps, String userId, String currentPage, String order, String type) {
        // order and type are strings and are sent as they are, so number formatting is up to
        // the caller.
        return RetrofitUtil.getDemoApi()
                .getExamHistory(privateKey, sign, timestamps, userId, currentPage, order, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 考试报告
     */
    public Observable<SelfEvaluationEntity> getExamReport(String privateKey, String sign, String timestamps, String examRecordId, String userId) {
        // The report of the record examRecordId for userId. ExamReportModel.getExamReport makes the
        // same call.
        return RetrofitUtil.getDemoApi()
                .getExamReport(privateKey, sign, timestamps, examRecordId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 历史记录里的再次练习和查看全部的再来一套
     */
    public Observable<CreateCustomExamEntity> startAgainExam(String privateKey, String sign, String timestamps, String userId, String examRecordId) {
        // Starts a new attempt from an existing examRecordId. Each subscribe starts another attempt.
        return RetrofitUtil.getDemoApi()
                .startAgainExam(privateKey, sign, timestamps, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取开始收藏练习的题目列表
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String privateKey, String sign, String timestamps, String userId, String type, String examRecordId, String currentPage) {
        return RetrofitUtil.getDemoApi()
                .getExamQuestion(privateKey, sign, timestamps, userId, type, examRecordId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
