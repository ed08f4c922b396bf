/*
 * Wraps the course list request of the shared API. The network work runs on the IO scheduler and
 * results are delivered on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The course list request, shared by the course list and the course search.
 */
public class CourseListModel {

    /**
     * Arguments are passed on in order with no defaults or checks; page number and filters are
     * strings, as the API takes them.
     */
    public Observable<CourseListEntity> getCourseListData(String privateKey, String sign, String timestamps, String currentPage, String orderType, String courseName, String subjectIds, String courseTypeKey, String courseCategoryId) {
        return RetrofitUtil.getDemoApi()
                .getCourseListData(privateKey, sign, timestamps, currentPage, orderType, courseName, subjectIds, courseTypeKey, courseCategoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
