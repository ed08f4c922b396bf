package com.quaretor.gold.exam.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.entity.CollectionQuestionEntity;
import com.quaretor.gold.exam.entity.ExamCardEntity2;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Marking, the answer card, and collecting during self-evaluation.
 */
public class ExamSelfEvalModel {

    /**
     * 批改
     */
    public Observable<PublicEntity> examMark(String accessToken, String userId, String courseId, String subjectId, String recordId) {
        // Marks a whole record. The call carries no score argument.
        return RetrofitUtil.getDemoApi()
                .examMark(accessToken, userId, courseId, subjectId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 批改
     */
    public Observable<PublicEntity> examMarkScore(String accessToken, String userId, String courseId, String subjectId, String recordId, String score, String questionNumNum, String type) {
        // score, questionNumNum and type are strings passed through unchanged, with no numeric
        // check here.
        return RetrofitUtil.getDemoApi()
                .examMarkScore(accessToken, userId, courseId, subjectId, recordId, score, questionNumNum, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 答题卡（学)
     */
    public Observable<ExamCardEntity2> getExamCard(String accessToken, String user, String course, String subjectId, String recordId) {
        // Same endpoint and argument order as ExamBeginModel.getExamCard.
        return RetrofitUtil.getDemoApi()
                .getExamCard(accessToken, user, course, subjectId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 收藏
     */
    public Observable<CollectionQuestionEntity> questionCollection(String accessToken, String userId, String courseId, long questionId, int chapterId, int collectType, int status) {
        // Same endpoint as ExamBeginModel.questionCollection. status is forwarded as given.
        return RetrofitUtil.getDemoApi()
                .questionCollection(accessToken, userId, courseId, questionId, chapterId, collectType, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
