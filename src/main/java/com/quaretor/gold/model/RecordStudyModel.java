package com.quaretor.gold.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports playback progress and page counts to the server; each call returns a cold Observable, so
 * nothing is sent until it is subscribed.
 */
public class RecordStudyModel {

    /**
     * 更新播放进度，播放时长
     * @param timestamp
     * @param userId
     * @param classId
     * @param classTreeId
     * @param parentTreeId
     * @param videoId
     * @param begionTime
     * @param nowTime
     * @param playTime
     * @param playNum
     * @param deviceName
     * @param versionName
     * @param section
     * @return
     */
    public Observable<PublicEntity> savePlayRecordFlow(String timestamp, String userId, String classId,
                                                    String classTreeId, String parentTreeId ,String videoId,
                                                       String begionTime ,String nowTime, String playTime,
                                                       String playNum,String deviceName,String versionName,
                                                       String section){
        // Arguments are forwarded in the same order as the API method declares them, and every one
        // is a String, so swapping two of them still compiles but sends wrong data.
        return RetrofitUtil.getDemoApi()
                .savePlayRecordFlow(timestamp, userId, classId, classTreeId,parentTreeId , videoId,
                        begionTime, nowTime , playTime, playNum, deviceName, versionName, section)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 更新页数
     * @param timestamp
     * @param userId
     * @param classId
     * @param classTreeId
     * @param page
     * @return
     */
    public Observable<PublicEntity> savePageCount(String timestamp, String userId, String classId,
                                                  String classTreeId, String page){
        // The network call runs on the IO scheduler and results arrive on the Android main thread,
        // so subscribers may touch views directly.
        return RetrofitUtil.getDemoApi()
                .savePageCount(timestamp, userId, classId, classTreeId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
