package com.quaretor.gold.model;

import com.quaretor.gold.entity.MyExamListPageBean;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Paged exam list filtered by name and time range.
 */
public class TobeAssessedModel {

    /**
     * 获取考试列表
     * @param timestamp
     * @param userId
     * @param name
     * @param startTime
     * @param endTime
     * @param pageNo
     * @return
     */
    public Observable<MyExamListPageBean> findMobileMyExamListPage(String timestamp, String userId,
                                                                   String name, String startTime,
                                                                   String endTime, String pageNo){
        // Request on IO, result on the main thread.
        return RetrofitUtil.getDemoApi()
                .findMobileMyExamListPage(timestamp, userId, name, startTime, endTime, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
