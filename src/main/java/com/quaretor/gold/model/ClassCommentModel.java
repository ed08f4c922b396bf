/*
 * Loads a page of comments for a topic and posts a new comment or reply through Retrofit. Both
 * calls subscribe on io and deliver on the Android main thread.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.AllCommentEntity;
import com.quaretor.gold.entity.TopicCommentEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClassCommentModel {
    // 获取全部的评论
    public Observable<AllCommentEntity> getAllComment(String privateKey, String sign, String timestamps, String topicId, String rootId, int currentPage) {
    // Here rootId is a string and currentPage is an int, while commentTopic takes rootId as a
    // long. Callers may need to convert between the two when replying from a loaded comment.
    return RetrofitUtil.getDemoApi()
            .getAllComment(privateKey,sign,timestamps,topicId,rootId,currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    // 评论课程
    public Observable<TopicCommentEntity> commentTopic(String privateKey,String sign, String timestamps, String userId, String topicId, long targetId, String content, long rootId) {
        // targetId and rootId are longs, while content is a string; the
        // order must match the API signature.
        return RetrofitUtil.getDemoApi()
                .commentTopic(privateKey,sign,timestamps,userId,topicId,targetId,content,rootId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
