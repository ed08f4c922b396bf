/*
 * An immutable value set once in the constructor. Its id is the value an Answer carries as
 * questionId, so ids must stay stable if answers are to be matched to their questions.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A question asked in the live room.
 */
public class Question {
    private final String id;
    private final String questionUserName;
    private final String content;

    public Question(String id, String questionUserName, String content) {
        this.id = id;
        this.questionUserName = questionUserName;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getContent() {
        return content;
    }
}
