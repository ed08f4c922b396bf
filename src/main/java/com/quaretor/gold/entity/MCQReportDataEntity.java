/*
 * Holds a flat exam report: the name, test time, start and end times and the user's score sit
 * directly on the object beside the success flag and message, with no nested entity.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.findMyMcqExamReport (api/mcq/user/findMyMcqExamReport).
 */
public class MCQReportDataEntity {
    private String name;
    private String testTime;
    private String examStartTime;
    private String examEndTime;
    /**
     * The score is a String, so sorting or totalling scores needs a parse first; compared as text,
     * "85" sorts before "9".
     */
    private String userScore;
    /**
     * Stays false unless set.
     */
    private boolean success;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(String examStartTime) {
        this.examStartTime = examStartTime;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(String examEndTime) {
        this.examEndTime = examEndTime;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
