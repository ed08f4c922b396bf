/*
 * Backs the topic details screen with five API calls: loading a topic, paging its comments,
 * commenting, liking and reporting. Every method forwards privateKey, sign and timestamps first
 * and then its own arguments in the API's order. Each returns an Observable that requests on the
 * IO scheduler and delivers on the Android main thread. Commenting and reporting both return
 * TopicCommentEntity, so one result handler can serve either call.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.entity.LikeTopicEntity;
import com.quaretor.gold.entity.TopicCommentEntity;
import com.quaretor.gold.entity.TopicDetailsEntity;
import com.quaretor.gold.entity.TopicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicDetailsModel {
    /**
     * The currentPage argument is an int for comment paging.
     */
    public Observable<TopicDetailsEntity> getTopicDetailsComment(String privateKey, String sign, String timestamps,
                                                                 String topicId, int currentPage){
        // Only topicId and the page number are sent; comment paging passes no userId.
        return RetrofitUtil.getDemoApi()
                .getTopicDetailsComment(privateKey, sign, timestamps, topicId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * userId and topicId are forwarded as given.
     */
    public Observable<TopicEntity> getTopicDetails(String privateKey, String sign, String timestamps,
                                                   String userId, String topicId){
        return RetrofitUtil.getDemoApi()
                .getTopicDetails(privateKey, sign, timestamps, userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /***
     * 评论话题
     * */
    public Observable<TopicCommentEntity> commentTopic(String privateKey, String sign, String timestamps,
                                                       String userId, String topicId, long targetId,
                                                       String content, long rootId){
        // targetId and rootId are longs, while the other ids are Strings.
        return RetrofitUtil.getDemoApi()
                .commentTopic(privateKey, sign, timestamps, userId, topicId, targetId, content, rootId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /***
     * 喜欢话题
     * */
    public Observable<LikeTopicEntity> likeTopic(String privateKey, String sign, String timestamps,
                                                 String userId, String topicId){
        // topicId is forwarded as given to the like endpoint.
        return RetrofitUtil.getDemoApi()
                .likeTopic(privateKey, sign, timestamps, userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /***
     * 举报
     * */
    public Observable<TopicCommentEntity> topicReport(String privateKey, String sign, String timestamps,
                                                      String userId, String content, String topicId,
                                                      String type){
        // Argument order differs from commentTopic: content comes before topicId here, and type is
        // a String forwarded without checks. Because all of these are Strings, swapped arguments
        // at a call site would still compile.
        return RetrofitUtil.getDemoApi()
                .topicReport(privateKey, sign, timestamps, userId, content, topicId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
