/*
 * Wraps two network calls: listing exam sites for a subjectIds string, and starting a point exam
 * that returns a CreateCustomExamEntity. Both are subscribed on the io scheduler and observed on
 * the Android main thread.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ExamSitesEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamPracticeModel {
    /**
     * 考试/练习场次列表
     */
    public Observable<ExamSitesEntity> getExamSites(String privateKey, String sign, String timestamps, String subjectIds) {
        // The API method called is getTestSite, not getExamSites, and it takes no userId.
        return RetrofitUtil.getDemoApi()
                .getTestSite(privateKey,sign, timestamps, subjectIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * mode is an int while filtration is a string. subjectIds is forwarded next to pointId.
     */
    public Observable<CreateCustomExamEntity> startPointExam(String privateKey, String sign, String timestamps, String userId, String pointId,String subjectIds,int mode,String filtration,String number){
        // The String arguments are positional, so keep their order matched to the API method,
        // because the compiler cannot catch a swap among them.
        return RetrofitUtil.getDemoApi()
                .startPointExam(privateKey,sign,timestamps,userId,pointId,subjectIds,mode,filtration,number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
