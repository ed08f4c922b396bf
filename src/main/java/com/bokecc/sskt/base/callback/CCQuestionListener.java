/*
 * Works like chat receipt but without a sender: it passes a question message, a target user and a
 * forUser flag.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;

public interface CCQuestionListener {

    void onReceivedAllQuestions(CCUser toUser, ChatMsg msg, boolean forUser);

}
