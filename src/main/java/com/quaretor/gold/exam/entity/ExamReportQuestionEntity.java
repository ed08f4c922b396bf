/*
 * Holds two independent int scores, userScore and score, both 0 until set. Nothing relates them,
 * so userScore is not bounded by score.
 */
package com.quaretor.gold.exam.entity;

public class ExamReportQuestionEntity {
    private int userScore;
    private int score;

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
