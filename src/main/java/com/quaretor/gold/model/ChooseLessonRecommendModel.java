package com.quaretor.gold.model;

import com.quaretor.gold.entity.ChooseBannerEntity;
import com.quaretor.gold.entity.RecommendEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the banner and the hot list as two separate requests, which may finish in either order.
 */
public class ChooseLessonRecommendModel {
    // 获取banner
    public Observable<ChooseBannerEntity> getBanner(String browserToken, String browserUserId, String patientOpenId) {
        return RetrofitUtil.getDemoApi()
                .getBanner(browserToken, browserUserId, patientOpenId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 获取hot
    public Observable<RecommendEntity> getRecommendList(String browserToken, String browserUserId, String patientOpenId, String opusTagId) {
        // opusTagId picks which tag's recommendations are returned.
        return RetrofitUtil.getDemoApi()
                .getRecommendList(browserToken, browserUserId, patientOpenId, opusTagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
