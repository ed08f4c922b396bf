/*
 * An immutable value set once in the constructor. questionId should equal the getId of the
 * Question it answers, but nothing here checks that match, and any field may be null.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * The teacher's answer to a question of the live room (questionId names it).
 */
public class Answer {
    private final String questionId;
    private final String answerUserName;
    private final String content;

    public Answer(String questionId, String answerUserName, String content) {
        this.questionId = questionId;
        this.answerUserName = answerUserName;
        this.content = content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getContent() {
        return content;
    }
}
