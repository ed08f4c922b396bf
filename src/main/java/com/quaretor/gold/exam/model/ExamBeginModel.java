package com.quaretor.gold.exam.model;

import com.quaretor.gold.entity.ExamForCourseEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.exam.entity.CollectionQuestionEntity;
import com.quaretor.gold.exam.entity.ExamCardEntity2;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Models for taking an exam: start it, load questions, show the answer card, save answers, submit,
 * and collect.
 */
public class ExamBeginModel {
    public Observable<ExamQusDetailsEntity> startExam(String privateKey, String sign, String timestamps, String userId, String examRecordId) {
        return RetrofitUtil.getDemoApi()
                .startExam(privateKey, sign, timestamps, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<ExamQuestionEntity> getExamQuestion(String privateKey,String sign,String timestamps,String userId,String type,String examRecordId,String currentPage){
        return RetrofitUtil.getDemoApi()
                .getExamQuestion(privateKey,sign,timestamps,userId,type,examRecordId,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Answer card for one record. The userId and examRecordId strings are forwarded as they are.
     */
    public Observable<ExamCardEntity2> getExamCard(String privateKey,String sign,String timestamps,String userId,String examRecordId){
        return RetrofitUtil.getDemoApi()
                .getExamCard(privateKey, sign,  timestamps, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Saves a single answer. userAnswer carries the answer payload string exactly as the caller
     * built it.
     */
    public Observable<PublicEntity> saveQuestionRecord(String privateKey, String sign, String timestamps, String userId, String examRecordId, String questionRecordId,String userAnswer){
        return RetrofitUtil.getDemoApi()
                .saveQuestionRecord(privateKey, sign, timestamps, userId, examRecordId, questionRecordId, userAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Note the order: courseId comes before userId here, which is the reverse of most calls in this
     * file.
     */
    public Observable<ExamQusDetailsEntity> getNewCourseExam(String privateKey,String sign,String timestamps,String courseId,String catalogId,String userId){
        return RetrofitUtil.getDemoApi()
                .getNewCourseExam(privateKey,sign,timestamps,courseId,catalogId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //提交考试
    public Observable<PublicEntity> saveExamRecord(String privateKey,String sign,String timestamps,String userId,String examRecordId,String examTime,String status){
        // Each subscribe sends the submit again, so re-subscribing or retrying submits the exam
        // again.
        return RetrofitUtil.getDemoApi()
                .saveExamRecord(privateKey,sign,timestamps,userId,examRecordId,examTime,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Like getNewCourseExam, courseId comes before userId. The result is an ExamForCourseEntity, not
     * a PublicEntity.
     */
    public Observable<ExamForCourseEntity> saveCourseExam(String privateKey, String sign, String timestamps, String courseId, String catalogId, String userId, String examRecordId){
        return RetrofitUtil.getDemoApi()
                .saveCourseExam(privateKey, sign, timestamps, courseId, catalogId, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //点击收藏的接口
    public Observable<CollectionQuestionEntity> questionCollection(String privateKey, String sign, String timestamps, long userId, int type, int examRecordId, int questionId){
        // The type int (1 collect, 0 uncollect) is forwarded as given. This method does not flip it
        // between collect and uncollect.
        return RetrofitUtil.getDemoApi()
                .questionCollection(privateKey, sign, timestamps, userId, type, examRecordId, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
