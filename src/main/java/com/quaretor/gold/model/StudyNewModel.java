/*
 * Supplies the study home page with five independent API reads: live courses, major courses, free
 * live courses, the user's last play record and unreplied questions. The first two take only the
 * shared privateKey, sign and timestamps values; the other three add a userId String. Each returns
 * an Observable that requests on the IO scheduler and delivers on the Android main thread, so
 * callers may subscribe to them in any order or all at once.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.LastPlayHistoryEntity;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.entity.StudyNewFreeLiveEntity;
import com.quaretor.gold.entity.StudyNewMajorEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StudyNewModel {

    /**
     * 获取直播课列表
     */
    public Observable<StudyNewEntity> getLiveCourseLive(String privateKey, String sign, String timestamps) {
        // getLiveCourseLive calls the getMainNewLiveCourseList endpoint, so trace that name when
        // following the API.
        return RetrofitUtil.getDemoApi()
                .getMainNewLiveCourseList(privateKey, sign, timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取专业课程列表
     */
    public Observable<StudyNewMajorEntity> getMajorList(String privateKey, String sign, String timestamps) {
        // Only the three shared signing values are sent; no user or paging argument is involved.
        return RetrofitUtil.getDemoApi()
                .getMajorList(privateKey, sign, timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取免费直播课列表
     */
    public Observable<StudyNewFreeLiveEntity> getFreeLive(String privateKey, String sign, String timestamps, String userId) {
        // The free live list for the user given by userId.
        return RetrofitUtil.getDemoApi()
                .getFreeLive(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取用户最后播放记录
     */
    public Observable<LastPlayHistoryEntity> getLastHistory(String privateKey, String sign, String timestamps, String userId) {
        // The API method is spelled getLastPlayHisTory, which differs from this method's name.
        return RetrofitUtil.getDemoApi()
                .getLastPlayHisTory(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户未回复问题
     */
    public Observable<UserUnreadMsgEntity> getUserUnreadMsg(String privateKey, String sign, String timestamps, String userId) {
        // Fetches questions the user has not yet replied to.
        return RetrofitUtil.getDemoApi()
                .getUserUnreadMsg(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
