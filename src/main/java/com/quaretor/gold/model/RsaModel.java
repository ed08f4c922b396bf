/*
 * Requests the key with getSignKey, passing only the shared privateKey, sign and timestamps
 * arguments. The request runs on the IO scheduler and the result is delivered on the Android main
 * thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.RsaEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the RSA signing key from the server.
 */
public class RsaModel {

    /**
     * 获取Rsa签名
     * @return
     */
    public Observable<RsaEntity> getRsaSgin(String privateKey, String sign, String timestamps){
        return RetrofitUtil.getDemoApi()
                .getSignKey(privateKey, sign, timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
