/*
 * Requests one page of the expert list through the Retrofit API. The call runs on io and delivers
 * on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChooseLessonExperFragmentModel {
    // 获取大师列表
    public Observable<ExperListEntity> getExperListData(String privateKey,String sign,String timestamps,String currentPage) {
        // currentPage is a string passed as given, so the caller decides the starting page and the
        // step.
        return RetrofitUtil.getDemoApi()
                .getExperListData(privateKey,sign,timestamps,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
