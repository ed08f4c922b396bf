/*
 * A serializable question with its id, text, time, asker, publish flag and answers. The answer
 * list is held by reference: getAnswerBeans returns the stored list, so a caller that adds to it
 * changes this bean. The list is null until it is set.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question asked in the room, with its answers; publish 1 means it is shown to everyone.
 */
public class CCQuestionBean implements Serializable {
    private String id;
    private String content;
    private String time;
    private QuestionUser questionUser;
    /**
     * An int that starts at 0; nothing here restricts it to 0 or 1.
     */
    private int publish;
    /**
     * Null until setAnswerBeans is called, so callers must check it before iterating.
     */
    private ArrayList<CCQuestionAnswerBean> answerBeans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public QuestionUser getQuestionUser() {
        return questionUser;
    }

    public void setQuestionUser(QuestionUser questionUser) {
        this.questionUser = questionUser;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public ArrayList<CCQuestionAnswerBean> getAnswerBeans() {
        return answerBeans;
    }

    public void setAnswerBeans(ArrayList<CCQuestionAnswerBean> answerBeans) {
        this.answerBeans = answerBeans;
    }
}
