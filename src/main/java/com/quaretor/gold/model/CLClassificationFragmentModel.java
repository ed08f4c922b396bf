/*
 * Loads the full vocation list through the Retrofit API's getVocationDataText. It runs on io and
 * delivers on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CLClassificationFragmentModel {
    // 获取所有Vocation数据
    public Observable<VocationNewEntity> getVocationData(String privateKey, String sign, String timestamps) {
        // Only the signing values are sent, with no user or paging arguments, so the whole list
        // comes back in one response.
        return RetrofitUtil.getDemoApi()
                .getVocationDataText(privateKey, sign, timestamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
