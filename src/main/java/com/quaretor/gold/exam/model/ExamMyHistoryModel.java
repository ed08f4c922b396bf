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
    public Observable<ExamMyHistoryEntity> getExamHistory(String accessToken, String userId, String courseId, String subjectId, String recordId, String page, String pageSize) {
        // page and pageSize are strings and are sent as they are, so number formatting is up to
        // the caller.
        return RetrofitUtil.getDemoApi()
                .getExamHistory(accessToken, userId, courseId, subjectId, recordId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 考试报告
     */
    public Observable<SelfEvaluationEntity> getExamReport(String accessToken, String userId, String courseId, String recordId, String tag) {
        // tag picks which kind of report comes back. ExamReportModel.getExamReport makes the same
        // call.
        return RetrofitUtil.getDemoApi()
                .getExamReport(accessToken, userId, courseId, recordId, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 历史记录里的再次练习和查看全部的再来一套
     */
    public Observable<CreateCustomExamEntity> startAgainExam(String accessToken, String userId, String courseId, String subjectId, String recordId) {
        // Starts a new attempt from an existing recordId. Each subscribe starts another attempt.
        return RetrofitUtil.getDemoApi()
                .startAgainExam(accessToken, userId, courseId, subjectId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取开始收藏练习的题目列表
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String accessToken, String user, String course, String subjectId, String recordId, String chapterId, String type) {
        // The fifth argument fills the examId slot of the API call. This class passes a recordId
        // there.
        return RetrofitUtil.getDemoApi()
                .getExamQuestion(accessToken, user, course, subjectId, recordId, chapterId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
