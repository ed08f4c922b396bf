package com.quaretor.gold.model;

import com.quaretor.gold.entity.StudyCenterEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Study centre data; userId is passed as a long, not as a String.
 */
public class StudyCenterModel {

    /**
     * 获取基础数据
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @return
     */
    public Observable<StudyCenterEntity> getStudyCenterBasicData(String privateKey, String sign,
                                                                 String timestamps, long userId){
        // Fetches the study centre's figures for the user given by userId.
        return RetrofitUtil.getDemoApi()
                .getStudyCenterBasicData(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取列表数据
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param courseName
     * @param expire
     * @param subjectIds
     * @param orderType
     * @param userId
     * @param currentPage
     * @return
     */
    public Observable<StudyCenterEntity> getStudyCenterCourseList(String privateKey, String sign,
                                                                 String timestamps, String courseName,String expire,String subjectIds,
                                                                 String orderType,long userId, int currentPage) {
        // Paged list; currentPage is an int while filter values such as subjectIds and orderType
        // are Strings forwarded as is.
        return RetrofitUtil.getDemoApi()
                .getStudyCenterCourseList(privateKey, sign, timestamps, courseName, expire, subjectIds,
                        orderType, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
