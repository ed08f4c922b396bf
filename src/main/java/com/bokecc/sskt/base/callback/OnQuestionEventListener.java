/*
 * Four callbacks, one per question event: the new question and the answer arrive as beans, the
 * published question as a plain string, and permission as a flag.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;

/**
 * Question and answer events of the room: a new question, an answer, a published question and whether questions are allowed.
 */
public interface OnQuestionEventListener {
    void onReceviceAskQuestion(CCQuestionBean bean);

    void onReceiverAnswerQuestion(CCQuestionAnswerBean bean);

    void onReceiverPublisQuestion(String message);

    void onReceiveAllowQuestion(boolean allow);
}
