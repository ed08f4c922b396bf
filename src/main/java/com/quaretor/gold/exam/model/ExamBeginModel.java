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
    /**
     * The second parameter is named name, but it sits where the other models pass userId.
     */
    public Observable<ExamQusDetailsEntity> startExam(String access, String name, String courseId, String examId, String recordId) {
        return RetrofitUtil.getDemoApi()
                .startExam(access, name, courseId, examId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * recordId is not a parameter here. examId takes the position that ExamMyHistoryModel fills
     * with recordId.
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String access,String user,String course,String subjectId,String examId,String chapterId,String type){
        return RetrofitUtil.getDemoApi()
                .getExamQuestion(access,user,course,subjectId,examId,chapterId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Answer card for one record. The subjectId and recordId strings are forwarded as they are.
     */
    public Observable<ExamCardEntity2> getExamCard(String access,String user,String course,String subjectId,String recordId){
        return RetrofitUtil.getDemoApi()
                .getExamCard(access, user,  course, subjectId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Saves a single answer. collections carries the answer payload string exactly as the caller
     * built it.
     */
    public Observable<PublicEntity> saveQuestionRecord(String access, String userId, String courseId, String collections, String recordId, String questionId,String type){
        return RetrofitUtil.getDemoApi()
                .saveQuestionRecord(access, userId, courseId, collections, recordId, questionId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Note the order: courseId comes before user here, which is the reverse of most calls in this
     * file.
     */
    public Observable<ExamQusDetailsEntity> getNewCourseExam(String access,String courseId,String user,String subjectId,String examId,String recordId){
        return RetrofitUtil.getDemoApi()
                .getNewCourseExam(access,courseId,user,subjectId,examId,recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //提交考试
    public Observable<PublicEntity> saveExamRecord(String access,String name,String course,String examId,String recordId,String questionId,String type){
        // Each subscribe sends the submit again, so re-subscribing or retrying submits the exam
        // again.
        return RetrofitUtil.getDemoApi()
                .saveExamRecord(access,name,course,examId,recordId,questionId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Like getNewCourseExam, courseId comes before user. The result is an ExamForCourseEntity, not
     * a PublicEntity.
     */
    public Observable<ExamForCourseEntity> saveCourseExam(String access, String courseId, String user, String subjectId, String examId, String recordId, String type){
        return RetrofitUtil.getDemoApi()
                .saveCourseExam(access, courseId, user, subjectId, examId, recordId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //点击收藏的接口
    public Observable<CollectionQuestionEntity> questionCollection(String access, String userId, String courseId, long questionId, int chapterId, int collectType, int status){
        // The status int is forwarded as given. This method does not flip it between collect and
        // uncollect.
        return RetrofitUtil.getDemoApi()
                .questionCollection(access, userId, courseId, questionId, chapterId, collectType, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
