/*
 * Callback contract for question events, which receives one string, two typed beans and one
 * boolean allow flag.
 */
package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;

/**
 * 说明: 问答的回调
 */

public interface CCQuestionEventListener {
    void reciverQuestionPublish(String string);
    void receiverQuestionAskBean(CCQuestionBean ret);
    void receiverQuestionAnswerBean(CCQuestionAnswerBean ret);
    void receiveAllowQuestion(boolean isAllow);
}
