package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * One answer to a question; isPrivate 1 means only the asker sees it.
 */
public class CCQuestionAnswerBean implements Serializable {
    /**
     * Links the answer to its question by id; nothing here checks that the question exists.
     */
    private String questionId;
    private String content;
    /**
     * An int rather than a boolean, so any value can be stored; it starts at 0.
     */
    private int isPrivate;
    /**
     * Kept as text and never parsed here.
     */
    private String time;
    /**
     * Stored as the reference given, so a change to that AnswerUser shows through this answer.
     */
    private AnswerUser answerUser;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public AnswerUser getAnswerUser() {
        return answerUser;
    }

    public void setAnswerUser(AnswerUser answerUser) {
        this.answerUser = answerUser;
    }
}
