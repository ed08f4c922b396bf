/*
 * Carries one answer message: a flag, a position and a question id, plus an Answers holder whose
 * answer string senders fill in place.
 */
package com.quaretor.gold.exam.entity;

public class ExamAnswerEntity {
    public int msgFlag;
    public int index;
    public int questionId;
    /** Never null by default: senders fill getAnswers().answer in place. */
    private Answers answers = new Answers();

    public Answers getAnswers() {
        return answers;
    }

    public void setAnswers(Answers answers) {
        this.answers = answers;
    }

    public static class Answers {
        public String answer;
    }
}
