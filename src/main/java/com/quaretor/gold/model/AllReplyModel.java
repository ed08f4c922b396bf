/*
 * Fetches one page of child replies under a reply id through the Retrofit API. The request runs on
 * the io scheduler and the result is observed on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.AllReplyEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AllReplyModel {
    public Observable<AllReplyEntity> getChildReplyListByReplyId(String privateKey, String sign,
                                                                 String timestamps,String replyId,
                                                                 String currentPage) {
        // Both replyId and currentPage go through as strings, unchanged, so the caller controls
        // the paging.
        return RetrofitUtil.getDemoApi()
                .getChildReplyListByReplyId(privateKey, sign, timestamps,
                        replyId,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
