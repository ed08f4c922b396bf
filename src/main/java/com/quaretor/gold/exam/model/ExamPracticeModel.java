package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamSitesEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Exam and practice site lists, and starting an exam by knowledge point.
 */
public class ExamPracticeModel {
    /**
     * 考试/练习场次列表
     */
    public Observable<ExamSitesEntity> getExamSites(String accessToken, String userId, String courseId, String tag) {
        // Calls getTestSite. The method name here is different from the API name.
        return RetrofitUtil.getDemoApi()
                .getTestSite(accessToken,userId, courseId, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page is an int while pageSize is a string. parentId is forwarded next to chapterId.
     */
    public Observable<CreateCustomExamEntity> startPointExam(String access, String user, String course, String subjectId, String chapterId,String parentId,int page,String pageSize,String type){
        return RetrofitUtil.getDemoApi()
                .startPointExam(access,user,course,subjectId,chapterId,parentId,page,pageSize,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
