/*
 * Wraps one network call that fetches course categories as a CourseCategoryBean, subscribing on an
 * io-scheduler thread and emitting on the Android main thread.
 */
package com.quaretor.gold.exam.model;

import com.quaretor.gold.entity.CourseCategoryBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CurriculumModel {
    /**
     * 科目目录接口（练习目录/考试目录）
     */
    public Observable<CourseCategoryBean> getExamSubject(String privateKey, String sign, String timestamps) {
        // privateKey, sign and timestamps pass through unchanged; nothing here builds them.
        return RetrofitUtil.getDemoApi()
                .findCourseCategoryList(privateKey, sign, timestamps)
                //数据在子线程加载
                .subscribeOn(Schedulers.io())
                //返回的数据在主线程中
                .observeOn(AndroidSchedulers.mainThread());

    }
}
