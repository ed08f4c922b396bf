/*
 * Pages the comments under one comment of a class topic and posts a new one.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AllCommentEntity;

/**
 * All comments under one comment of a class topic, and commenting.
 */
public interface ClassCommentContract {
    interface Presenter {
        void getAllComment(String topicId, String targetReplyId, int currentPage);

        /**
         * topicId is a String, while targetId and rootId are longs; the result comes back as a
         * plain message.
         */
        void commentTopic(String topicId, long targetId, String content, long rootId);
    }

    interface View extends BaseViewI<AllCommentEntity> {
        void onCommentSuccess(String message);
    }
}
