package com.quaretor.gold.model;

import com.quaretor.gold.entity.AllReplyEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the replies under one parent reply of a topic.
 */
public class AllReplyModel {
    public Observable<AllReplyEntity> getChildReplyListByReplyId(String replyId, String topicId,
                                                                 String browserUserId,String patientOpenId,
                                                                 String source) {
        // The request runs on the io scheduler, and results arrive on the main thread, so UI can
        // be updated in onNext.
        return RetrofitUtil.getDemoApi()
                .getChildReplyListByReplyId(replyId, topicId, browserUserId,
                        patientOpenId,source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
