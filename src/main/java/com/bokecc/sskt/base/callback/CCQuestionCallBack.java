/*
 * One callback carrying whether asking questions is currently allowed.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 回答问题
 */
public interface CCQuestionCallBack {
    void isAllowAskQuestion(boolean isAllowQuestion);
}
