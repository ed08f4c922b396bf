package com.quaretor.gold.exam.model;

import com.quaretor.gold.exam.entity.ExamSelectSubject;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Subject list and the default subject for practice and exams.
 */
public class ExamSitesModel {
    /**
     * 科目目录列表(练习/考试)
     */
    public Observable<ExamSelectSubject> getExamSubject(String accessToken, String userId, String courseId, String subjectCategoryId) {
        // subjectCategoryId narrows the list. The request is sent again on each subscribe.
        return RetrofitUtil.getDemoApi()
                .getExamSubject(accessToken,userId, courseId, subjectCategoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 设置默认练习/考试科目
     */
    public Observable<ExamSelectSubject> setSubject(String accessToken, String userId, String courseId, String subjectCategoryId,String subjectId) {
        // Sets the default subject on the server. The response has the same type as the subject
        // list.
        return RetrofitUtil.getDemoApi()
                .setSubject(accessToken,userId, courseId, subjectCategoryId,subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
