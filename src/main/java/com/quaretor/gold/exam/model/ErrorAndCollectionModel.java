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
    public Observable<ErrorAndCollectionEntity> getErrorInfo(String privateKey, String sign, String timestamps, long userId) {
        // The userId is sent as its decimal string here, for example 1024 becomes "1024". The
        // list methods below pass it as a long instead.
        return RetrofitUtil.getDemoApi()
                .getErrorInfo(privateKey, sign, timestamps,String.valueOf(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //收藏集目录列表
    public Observable<CollectionBaseInfoEntity> getCollectionInfo(String privateKey, String sign, String timestamps, long userId) {
        // Same conversion as getErrorInfo: the long userId goes out as a string.
        return RetrofitUtil.getDemoApi()
                .getCollectionInfo(privateKey, sign, timestamps,String.valueOf(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //错题或者收藏列表
    public Observable<ErrorAndCollectionEntity> getErrorList(String privateKey, String sign,String timestamps,long userId,int orderType,
        int type,int currentPage){
        // Paged list. The type and currentPage values are forwarded unchanged, so this method does
        // not check them for zero or negative values.
        return RetrofitUtil.getDemoApi()
                .getErrorList(privateKey,sign,timestamps,userId,orderType,type,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same argument order as getErrorList, but it hits the collection list endpoint, so swapping
     * the two changes which list comes back.
     */
    public Observable<ErrorAndCollectionEntity> getCollectionList(String privateKey, String sign,String timestamps,long userId,int orderType,
                                                              int type,int currentPage){
        return RetrofitUtil.getDemoApi()
                .getCollectionList(privateKey,sign,timestamps,userId,orderType,type,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * questionId is forwarded as an int with no range check here.
     */
    public Observable<FindQuestionEntity> findQuestion(String privateKey, String sign, String timestamps, long userId, int questionId){
        return RetrofitUtil.getDemoApi()
                .findQuestion(privateKey,sign,timestamps,userId,questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Unlike getErrorInfo, examRecordId and userId are passed as longs, and preview is passed as a
     * string.
     */
    public Observable<ExamQusDetailsEntity> startQuestionParsing(String privateKey, String sign, String timestamps, long userId, long examRecordId,String preview){
        return RetrofitUtil.getDemoApi()
                .startQuestionParsing(privateKey,sign,timestamps,userId,examRecordId,preview)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  获取开始收藏练习的题目列表
     */
    public Observable<ExamQuestionEntity> getParsingQuestion(String privateKey,String sign,String timestamps,String userId, String type,
                                                             String examRecordId,int questionId,String preview,String currentPage){
        // Every argument but questionId (an int) is a String. Keep this argument order in line
        // with the API declaration, because the compiler cannot catch two String arguments that
        // are swapped.
        return RetrofitUtil.getDemoApi()
                .getParsingQuestion(privateKey, sign,  timestamps, userId,  type,
                        examRecordId, questionId, preview, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //开始收藏集考试
    public Observable<FindQuestionEntity> startCollectionExam(String privateKey, String sign,String timestamps, long userId,
                                                                 String subjectIds,int mode,int type,String number){
        // The fifth argument is subjectIds (a String) here, where getCollectionList takes orderType
        // (an int); the two calls share only the first four arguments.
        return RetrofitUtil.getDemoApi()
                .startCollectionExam(privateKey,sign,timestamps,userId,subjectIds,mode,type,number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //错题考试
    public Observable<FindQuestionEntity> startErrorQuestionExam(String privateKey, String sign,String timestamps, long userId,
                                                                 String subjectIds,int mode,int type,String number){
        // Has the same signature as startCollectionExam but calls the error-question endpoint.
        return RetrofitUtil.getDemoApi()
                .startErrorQuestionExam(privateKey,sign,timestamps,userId,subjectIds,mode,type,number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
