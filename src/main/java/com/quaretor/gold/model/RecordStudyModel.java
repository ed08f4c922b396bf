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
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param courseId
     * @param catalogId
     * @param duration
     * @param buyCourseId
     * @param materialTypeKey
     * @param finish
     * @param source
     * @param userId
     * @param materialId
     * @param watchDuration
     * @return
     */
    public Observable<PublicEntity> savePlayRecordFlow(String privateKey, String sign, String timestamps,
                                                    String courseId, String catalogId ,String duration,
                                                       String buyCourseId ,String materialTypeKey, String finish,
                                                       String source,String userId,String materialId,
                                                       String watchDuration){
        // Arguments are forwarded in the same order as the API method declares them, and every one
        // is a String, so swapping two of them still compiles but sends wrong data.
        return RetrofitUtil.getDemoApi()
                .savePlayRecordFlow(privateKey, sign, timestamps, courseId,catalogId , duration,
                        buyCourseId, materialTypeKey , finish, source, userId, materialId, watchDuration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 更新页数
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param key
     * @param fromSource
     * @return
     */
    public Observable<PublicEntity> savePageCount(String privateKey, String sign, String timestamps,
                                                  String key, String fromSource){
        // The network call runs on the IO scheduler and results arrive on the Android main thread,
        // so subscribers may touch views directly.
        return RetrofitUtil.getDemoApi()
                .savePageCount(privateKey, sign, timestamps, key,fromSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
