/*
 * Sends a reply under a question, with parentId and toUserId passed as the caller gives them. The
 * caller's key, signature and timestamp go along, the call runs on an io thread, and the result
 * arrives on the main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Replying to a question or to an answer of it.
 */
public class QuestionDetailModel {

    public Observable<PublicEntity> comment(String privateKey, String sign, String timestamps, String userId, String questionId, String replyContext, String parentId, String toUserId) {
        return RetrofitUtil.getDemoApi()
                .comment(privateKey, sign, timestamps, userId, questionId, replyContext, parentId, toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
