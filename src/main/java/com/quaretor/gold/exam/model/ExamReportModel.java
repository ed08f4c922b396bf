package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Report screen calls. These duplicate the report, retry and question calls in ExamMyHistoryModel.
 */
public class ExamReportModel {

    /**
     * 考试报告
     */
    public Observable<SelfEvaluationEntity> getExamReport(String accessToken, String userId, String courseId, String recordId, String tag) {
        // tag selects the report variant.
        return RetrofitUtil.getDemoApi()
                .getExamReport(accessToken, userId, courseId, recordId, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 历史记录里的再次练习和查看全部的再来一套
     */
    public Observable<CreateCustomExamEntity> startAgainExam(String accessToken, String userId, String courseId, String subjectId, String recordId) {
        // Practice again from a record. This uses a different endpoint than startNumAgainExam.
        return RetrofitUtil.getDemoApi()
                .startAgainExam(accessToken, userId, courseId, subjectId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 考试重考
     */
    public Observable<CreateCustomExamEntity> startNumAgainExam(String accessToken, String userId, String courseId, String subjectId, String recordId) {
        // Retakes the exam. Each subscribe asks the server for another retake.
        return RetrofitUtil.getDemoApi()
                .startNumAgainExam(accessToken, userId, courseId, subjectId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取关闭考试接口的题目列表
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String accessToken, String user, String course, String subjectId, String recordId, String chapterId, String type) {
        // recordId goes into the examId position of the shared getExamQuestion API.
        return RetrofitUtil.getDemoApi()
                .getExamQuestion(accessToken, user, course, subjectId, recordId, chapterId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
