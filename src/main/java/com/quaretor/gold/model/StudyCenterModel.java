package com.quaretor.gold.model;

import com.quaretor.gold.entity.StudyCenterEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Study centre data; the time value is passed as a long epoch value and not as a String.
 */
public class StudyCenterModel {

    /**
     * 获取基础数据
     * @param timestamp
     * @param userId
     * @param classId
     * @param nowTime
     * @return
     */
    public Observable<StudyCenterEntity> getStudyCenterBasicData(String timestamp, String userId,
                                                                 String classId, long nowTime){
        // Fetches basic data for a single class at the given moment.
        return RetrofitUtil.getDemoApi()
                .getStudyCenterBasicData(timestamp, userId, classId, nowTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取列表数据
     * @param timestamp
     * @param userId
     * @param classId
     * @param classTreeId
     * @param parentTreeId
     * @param viewType
     * @param searchKeywords
     * @param nowTime
     * @param pageNum
     * @return
     */
    public Observable<StudyCenterEntity> getStudyCenterCourseList(String timestamp, String userId,
                                                                 String classId, String classTreeId,String parentTreeId,String viewType,
                                                                 String searchKeywords,long nowTime, int pageNum) {
        // Paged list; pageNum is an int while filter values such as viewType and searchKeywords
        // are Strings forwarded as is.
        return RetrofitUtil.getDemoApi()
                .getStudyCenterCourseList(timestamp, userId, classId, classTreeId, parentTreeId, viewType,
                        searchKeywords, nowTime, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
