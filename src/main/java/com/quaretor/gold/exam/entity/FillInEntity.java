/*
 * Holds one question's number and content as two Strings.
 */
package com.quaretor.gold.exam.entity;

public class FillInEntity {
    private String questionContent;
    private String questionNum;

    /**
     * Takes the number first and the content second, the reverse of the field order. Swapping the
     * arguments still compiles, since both are Strings.
     */
    public FillInEntity(String questionNum, String questionContent) {
        this.questionNum = questionNum;
        this.questionContent = questionContent;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }
}
