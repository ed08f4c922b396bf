package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.findMyMcqExamReport (api/mcq/user/findMyMcqExamReport).
 */
public class MCQReportDataEntity {
    private String name;
    private QQ.Q__MCQReportDataEntity__testTime testTime;
    private QQ.Q__MCQReportDataEntity__examStartTime examStartTime;
    private QQ.Q__MCQReportDataEntity__examEndTime examEndTime;
    private QQ.Q__MCQReportDataEntity__userScore userScore;
    private boolean success;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QQ.Q__MCQReportDataEntity__testTime getTestTime() {
        return testTime;
    }

    public void setTestTime(QQ.Q__MCQReportDataEntity__testTime testTime) {
        this.testTime = testTime;
    }

    public QQ.Q__MCQReportDataEntity__examStartTime getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(QQ.Q__MCQReportDataEntity__examStartTime examStartTime) {
        this.examStartTime = examStartTime;
    }

    public QQ.Q__MCQReportDataEntity__examEndTime getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(QQ.Q__MCQReportDataEntity__examEndTime examEndTime) {
        this.examEndTime = examEndTime;
    }

    public QQ.Q__MCQReportDataEntity__userScore getUserScore() {
        return userScore;
    }

    public void setUserScore(QQ.Q__MCQReportDataEntity__userScore userScore) {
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
