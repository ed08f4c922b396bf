package com.quaretor.gold.model;

import com.quaretor.gold.entity.AllCommentEntity;
import com.quaretor.gold.entity.TopicCommentEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Comment list and posting both run on io and deliver on the main thread.
 */
public class ClassCommentModel {
    // 获取全部的评论
    public Observable<AllCommentEntity> getAllComment(String courseId, String browserUserId, String browserToken, String patientOpenId, String userTagId, int pageNum) {
    return RetrofitUtil.getDemoApi()
            .getAllComment(courseId,browserUserId,browserToken,patientOpenId,userTagId,pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    // 评论课程
    public Observable<TopicCommentEntity> commentTopic(String browserUserId,String browserToken, String patientOpenId, String replyChildUserId, String replyContent, long replyParentId, String replyTopicId, long replyTopicParentId) {
        // replyParentId and replyTopicParentId are longs, while replyTopicId is a string; the
        // order must match the API signature.
        return RetrofitUtil.getDemoApi()
                .commentTopic(browserUserId,browserToken,patientOpenId,replyChildUserId,replyContent,replyParentId,replyTopicId,replyTopicParentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
