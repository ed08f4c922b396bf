package com.quaretor.gold.model;

import com.quaretor.gold.entity.LikeTopicEntity;
import com.quaretor.gold.entity.TopicCommentEntity;
import com.quaretor.gold.entity.TopicDetailsEntity;
import com.quaretor.gold.entity.TopicEntity;
import com.quaretor.gold.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Topic detail, comment, like and report calls, all authenticated by sign.
 */
public class TopicDetailsModel {
    /**
     * The page argument is an int for comment paging.
     */
    public Observable<TopicDetailsEntity> getTopicDetailsComment(String timestamp, String sign, String topicId,
                                                                 String nowTime, int page){
        return RetrofitUtil.getDemoApi()
                .getTopicDetailsComment(timestamp, sign, topicId, nowTime, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * contentType decides which kind of content contentId refers to.
     */
    public Observable<TopicEntity> getTopicDetails(String timestamp, String sign, String contentId,
                                                   String contentType, String nowTime){
        return RetrofitUtil.getDemoApi()
                .getTopicDetails(timestamp, sign, contentId, contentType, nowTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /***
     * 评论话题
     * */
    public Observable<TopicCommentEntity> commentTopic(String timestamp, String sign, String contentId,
                                                       String type, String action, long nowTime,
                                                       String url, long replyId){
        // nowTime and replyId are longs, while the other ids are Strings.
        return RetrofitUtil.getDemoApi()
                .commentTopic(timestamp, sign, contentId, type, action, nowTime, url, replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /***
     * 喜欢话题
     * */
    public Observable<LikeTopicEntity> likeTopic(String timestamp, String sign, String contentId,
                                                 String type, String action){
        // action is forwarded as given to the like endpoint.
        return RetrofitUtil.getDemoApi()
                .likeTopic(timestamp, sign, contentId, type, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /***
     * 举报
     * */
    public Observable<TopicCommentEntity> topicReport(String timestamp, String sign, String type,
                                                      String contentId, String nowTime, String contentType,
                                                      String report){
        // Note the order: type comes before contentId here, unlike commentTopic.
        return RetrofitUtil.getDemoApi()
                .topicReport(timestamp, sign, type, contentId, nowTime, contentType, report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
