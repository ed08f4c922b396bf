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
    public Observable<VersionCheckEntity> checkVersion(String privateKey, String sign, String timestamps){
        return RetrofitUtil.getDemoApi()
                .checkVersion(privateKey,sign,timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * timestamps is supplied by the caller rather than generated here.
     */
    public Observable<ADEntity> getDialogAD(String privateKey, String sign, String timestamps, String mobileId){
        return RetrofitUtil.getDemoApi()
                .getDialogAD(privateKey,sign,timestamps,mobileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports that the ad given by popupSloganDetailId was closed; the response uses the same ADEntity type
     * as getDialogAD.
     */
    public Observable<ADEntity> ADClose(String privateKey, String sign, String timestamps, String popupSloganDetailId){
        return RetrofitUtil.getDemoApi()
                .ADClose(privateKey,sign,timestamps,popupSloganDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
