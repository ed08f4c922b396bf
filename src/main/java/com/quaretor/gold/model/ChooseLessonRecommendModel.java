/*
 * Fetches the banner and the recommendation list through Retrofit. Each call subscribes on io and
 * delivers on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.ChooseBannerEntity;
import com.quaretor.gold.entity.RecommendEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChooseLessonRecommendModel {
    // 获取banner
    public Observable<ChooseBannerEntity> getBanner(String privateKey, String sign, String timestamps) {
        // The banner request sends only the signing values, so the same banner data is requested
        // for every user. getRecommendList, by contrast, adds a userId.
        return RetrofitUtil.getDemoApi()
                .getBanner(privateKey, sign, timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 获取hot
    public Observable<RecommendEntity> getRecommendList(String privateKey, String sign, String timestamps, String userId) {
        // The recommendations for the user given by userId.
        return RetrofitUtil.getDemoApi()
                .getRecommendList(privateKey, sign, timestamps, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
