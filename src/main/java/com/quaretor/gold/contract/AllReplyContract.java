/*
 * Pairs a presenter that pages the child replies of one reply and posts a new reply with a view
 * that gets each page as AllReplyEntity. A posted reply comes back separately, through
 * showCommentSuccess.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.AllReplyEntity;
import com.quaretor.gold.entity.PublicEntity;

/**
 * All replies under one answer of a question, and replying to them.
 */
public interface AllReplyContract {
    interface Presenter {
        void getChildReplyListByReplyId(String replyId, String currentPage);

        void comment(String qaId, String replyContent, String parentId, String toUserId);
    }

    interface View extends BaseViewI<AllReplyEntity> {
        void showCommentSuccess(PublicEntity publicEntity);
    }
}
