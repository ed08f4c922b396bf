package com.quaretor.gold.model;

import com.quaretor.gold.entity.ADEntity;
import com.quaretor.gold.entity.VersionCheckEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Version check and dialog ad calls, all subscribed on io and observed on the main thread.
 */
public class VersionCheckModel {


    /**
     * 版本检查
     */
    public Observable<VersionCheckEntity> checkVersion(String platform, String version, String channel){
        return RetrofitUtil.getDemoApi()
                .checkVersion(platform,version,channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * timeStamp is supplied by the caller rather than generated here.
     */
    public Observable<ADEntity> getDialogAD(String userId, String position, String type, String timeStamp){
        return RetrofitUtil.getDemoApi()
                .getDialogAD(userId,position,type,timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports that the ad with the given ID was closed; the response uses the same ADEntity type
     * as getDialogAD.
     */
    public Observable<ADEntity> ADClose(String userId, String ID, String type, String timeStamp){
        return RetrofitUtil.getDemoApi()
                .ADClose(userId,ID,type,timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
