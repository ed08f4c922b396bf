/*
 * Holds the answerer, text and time of one answer, built either field by field from a stored Q&A
 * entry or from a JSON object.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

/**
 * The public answer to a question of a replay's Q&A.
 */
public class ReplayAnswerMsg {
    private String answerUserName;
    private String content;
    private int time;

    ReplayAnswerMsg(String answerUserName, String content, int time) {
        this.answerUserName = answerUserName;
        this.content = content;
        this.time = time;
    }

    /**
     * Missing keys give an empty name or content and time 0 rather than an exception.
     */
    ReplayAnswerMsg(JSONObject json) {
        this(json.optString("answerUserName"), json.optString("content"), json.optInt("time"));
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
