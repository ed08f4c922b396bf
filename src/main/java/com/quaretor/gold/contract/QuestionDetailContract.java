/*
 * Pairs a view typed on PublicEntity with a presenter that loads a question by id, loads its reply
 * list and saves a reply. Each of the three requests has its own result callback.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.QuestionDetailBean;
import com.quaretor.gold.entity.ReplyListEntity;

public interface QuestionDetailContract {
    interface View extends BaseViewI<PublicEntity> {
        void findQuestionByIdResult(QuestionDetailBean result);
        void queryReplyListByQaIdResult(ReplyListEntity result);
        /**
         * Takes a raw BaseBean with no type argument, so the payload type of the saved reply is
         * not checked here.
         */
        void saveQuestionReplyResult(BaseBean result);
    }

    interface Presenter {
        //查询答疑详情信息
        void findQuestionById(String id);
        //根据答疑问题Id查询回复列表
        void queryReplyListByQaId(String adviserId, String userId);
        //保存答疑回复信息
        void saveQuestionReply(String adviserId, String remark, String replyUserId, String replyRemark);
    }
}
