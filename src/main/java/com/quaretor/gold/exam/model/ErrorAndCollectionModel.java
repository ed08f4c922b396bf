package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CollectionBaseInfoEntity;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;
import com.quaretor.gold.exam.entity.FindQuestionEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thin wrappers over the error-book and collection endpoints. Each call is lazy and re-sent on
 * every subscribe, and results come back on the main thread.
 */
public class ErrorAndCollectionModel {
    //错题集目录列表
    public Observable<ErrorAndCollectionEntity> getErrorInfo(String accessToken, String userId, String courseId, long subjectId) {
        // The subjectId is sent as its decimal string here, for example 1024 becomes "1024". The
        // list methods below pass it as a long instead.
        return RetrofitUtil.getDemoApi()
                .getErrorInfo(accessToken, userId, courseId,String.valueOf(subjectId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //收藏集目录列表
    public Observable<CollectionBaseInfoEntity> getCollectionInfo(String accessToken, String userId, String courseId, long subjectId) {
        // Same conversion as getErrorInfo: the long subjectId goes out as a string.
        return RetrofitUtil.getDemoApi()
                .getCollectionInfo(accessToken, userId, courseId,String.valueOf(subjectId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //错题或者收藏列表
    public Observable<ErrorAndCollectionEntity> getErrorList(String accessToken, String userId,String courseId,long subjectId,int chapterId,
        int page,int pagesize){
        // Paged list. The page and pagesize values are forwarded unchanged, so this method does
        // not check them for zero or negative values.
        return RetrofitUtil.getDemoApi()
                .getErrorList(accessToken,userId,courseId,subjectId,chapterId,page,pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same argument order as getErrorList, but it hits the collection list endpoint, so swapping
     * the two changes which list comes back.
     */
    public Observable<ErrorAndCollectionEntity> getCollectionList(String accessToken, String userId,String courseId,long subjectId,int chapterId,
                                                              int page,int pagesize){
        return RetrofitUtil.getDemoApi()
                .getCollectionList(accessToken,userId,courseId,subjectId,chapterId,page,pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * examType is forwarded as an int with no range check here.
     */
    public Observable<FindQuestionEntity> findQuestion(String accessToken, String userId, String courseId, long subjectId, int examType){
        return RetrofitUtil.getDemoApi()
                .findQuestion(accessToken,userId,courseId,subjectId,examType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Unlike getErrorInfo, examId and subjectId are passed as longs, and type is passed as a
     * string.
     */
    public Observable<ExamQusDetailsEntity> startQuestionParsing(String accessToken, String userId, String courseId, long subjectId, long examId,String type){
        return RetrofitUtil.getDemoApi()
                .startQuestionParsing(accessToken,userId,courseId,subjectId,examId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  获取开始收藏练习的题目列表
     */
    public Observable<ExamQuestionEntity> getParsingQuestion(String accessToken,String userId,String courseId,String subjectId, String recordId,
                                                             String chapterId,int pageNum,String pageSize,String type){
        // Every id is a String here, and pageNum is the only int. Keep this argument order in line
        // with the API declaration, because the compiler cannot catch two String arguments that
        // are swapped.
        return RetrofitUtil.getDemoApi()
                .getParsingQuestion(accessToken, userId,  courseId, subjectId,  recordId,
                        chapterId, pageNum, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //开始收藏集考试
    public Observable<FindQuestionEntity> startCollectionExam(String accessToken, String userId,String courseId, long subjectId,
                                                                 String chapterId,int page,int pagesize,String type){
        // chapterId is a String here but an int in getCollectionList, so callers must convert it
        // for each method.
        return RetrofitUtil.getDemoApi()
                .startCollectionExam(accessToken,userId,courseId,subjectId,chapterId,page,pagesize,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //错题考试
    public Observable<FindQuestionEntity> startErrorQuestionExam(String accessToken, String userId,String courseId, long subjectId,
                                                                 String chapterId,int page,int pagesize,String type){
        // Has the same signature as startCollectionExam but calls the error-question endpoint.
        return RetrofitUtil.getDemoApi()
                .startErrorQuestionExam(accessToken,userId,courseId,subjectId,chapterId,page,pagesize,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
