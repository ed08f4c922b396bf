/*
 * Holds a question's id, asker, text and time, built from a stored entry or from JSON.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

/**
 * A question of a replay's Q&A.
 */
public class ReplayQuestionMsg {
    private String questionId;
    private String questionUserName;
    private String content;
    private int time;

    ReplayQuestionMsg(String questionId, String questionUserName, String content, int time) {
        this.questionId = questionId;
        this.questionUserName = questionUserName;
        this.content = content;
        this.time = time;
    }

    ReplayQuestionMsg(JSONObject json) {
        // The id is taken from encryptId, or else from id. Other missing keys give empty text and
        // time 0.
        this(json.optString("encryptId", json.optString("id")), json.optString("questionUserName"),
                json.optString("content"), json.optInt("time"));
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
