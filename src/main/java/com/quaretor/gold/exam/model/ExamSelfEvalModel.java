/*
 * Wraps four network calls used when marking an exam record: marking the whole record, scoring one
 * item, fetching the answer card, and collecting a question. The first three take String ids,
 * while questionCollection alone takes userId as a long and the record and question ids as ints.
 * Every method returns an Observable subscribed on the io scheduler and observed on the Android
 * main thread.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.entity.CollectionQuestionEntity;
import com.quaretor.gold.exam.entity.ExamCardEntity2;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Both examMark and examMarkScore emit a PublicEntity, so callers read the outcome of either from
 * the same type.
 */
public class ExamSelfEvalModel {

    /**
     * 批改
     */
    public Observable<PublicEntity> examMark(String privateKey, String sign, String timestamps, String userId, String examRecordId) {
        // Only userId and examRecordId identify what is marked, and no score is sent with this
        // call.
        return RetrofitUtil.getDemoApi()
                .examMark(privateKey, sign, timestamps, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 批改
     */
    public Observable<PublicEntity> examMarkScore(String privateKey, String sign, String timestamps, String userId, String id, String type, String index, String score) {
        // type, index and score are strings passed through unchanged, with no numeric
        // check here.
        return RetrofitUtil.getDemoApi()
                .examMarkScore(privateKey, sign, timestamps, userId, id, type, index, score)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 答题卡（学)
     */
    public Observable<ExamCardEntity2> getExamCard(String privateKey, String sign, String timestamps, String userId, String examRecordId) {
        // This makes the same call as ExamBeginModel.getExamCard and emits an ExamCardEntity2.
        return RetrofitUtil.getDemoApi()
                .getExamCard(privateKey, sign, timestamps, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 收藏
     */
    public Observable<CollectionQuestionEntity> questionCollection(String privateKey, String sign, String timestamps, long userId, int type, int examRecordId, int questionId) {
        // Same endpoint as ExamBeginModel.questionCollection. type is forwarded as given.
        return RetrofitUtil.getDemoApi()
                .questionCollection(privateKey, sign, timestamps, userId, type, examRecordId, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
