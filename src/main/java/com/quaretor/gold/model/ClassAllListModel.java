/*
 * Lists courses, filtered by name and page, and sends a per-user action on one course. Both calls
 * use the Retrofit API on the io scheduler and deliver on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * currentPage is sent as given; the caller decides where paging starts.
 */
public class ClassAllListModel {
    // 获取所有的课程列表
    public Observable<ClassAllEntity> getClassAllList(String privateKey, String sign, String timestamps,String className,int currentPage) {
        // className and an int currentPage are sent to getAllClassList. Here the page is an int,
        // unlike the string pages used by other models.
        return RetrofitUtil.getDemoApi()
                .getAllClassList(privateKey,sign,timestamps,className,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 课程的点赞&取消赞
    public Observable<AddClassEntity> addClass(String privateKey, String sign,  String timestamps,  String userId, String classId) {
        // Only userId and classId are sent, so whether the call adds or removes is decided by the
        // API, not here.
        return RetrofitUtil.getDemoApi()
                .addClass(privateKey,sign, timestamps, userId, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
