/*
 * Declares the two sides of the topic-details screen. The presenter loads a topic, pages its
 * comments, reports it, comments on it and likes it. The view gets a callback for each of these
 * outcomes, plus onEmpty, and takes TopicDetailsEntity data through its base interface.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.LikeTopicEntity;
import com.quaretor.gold.entity.TopicDetailsEntity;
import com.quaretor.gold.entity.TopicEntity;

public interface TopicDetailsContract {

    //IXView定义对外界暴露的功能
    interface View extends BaseViewI<TopicDetailsEntity> {
        void onDetailsSuccess(TopicEntity bean);

        void onEmpty();

        void onCommentSuccess(String msg);

        void onLikeSuccess(LikeTopicEntity bean);

        void onReportSuccess(String msg);

    }

    interface Presenter  {
        void getTopicDetails(String topicId);
        void getTopicDetailsComment(String topicId,String lastId,int size);
        void topicReport(String topic_id, String reason, String report_id);
        void commentTopic(String topic_id, long reply_id, String content, long to_comment_id);
        void likeTopic(String topic_id);
    }

}
