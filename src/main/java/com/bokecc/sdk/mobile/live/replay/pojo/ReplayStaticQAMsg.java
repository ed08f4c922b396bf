/*
 * Parses question records of a replay's metadata, accepting either the nested question/answer form
 * or a bare question object. An answer is kept only when it is not flagged private.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with its public answer as stored in the replay's metadata files:
 * {"question":{...},"answer":{...,"isPrivate":0}}.
 */
public class ReplayStaticQAMsg {
    private String questionId;
    private String questionUserName;
    private String content;
    private int time;
    private String answerUserName;
    private String answerContent;
    private int answerTime;

    public static List<ReplayStaticQAMsg> toReplayQAMsg(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<ReplayStaticQAMsg> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            JSONObject question = object.optJSONObject("question");
            // Without a nested question object, the element itself is read as the question, and
            // answer is then looked up on that same element.
            if (question == null) {
                question = object;
            }
            ReplayStaticQAMsg msg = new ReplayStaticQAMsg();
            // encryptId wins over id when both are present.
            msg.questionId = question.optString("encryptId", question.optString("id"));
            msg.questionUserName = question.optString("questionUserName");
            msg.content = question.optString("content");
            msg.time = question.optInt("time");
            JSONObject answer = object.optJSONObject("answer");
            // An isPrivate of 1 drops the answer, leaving the answer name and content null and
            // answerTime 0. A missing isPrivate reads as 0, so such answers are kept. For example,
            // an element whose answer has isPrivate 1 yields a message with only the question
            // fields set.
            if (answer != null && answer.optInt("isPrivate") != 1) {
                msg.answerUserName = answer.optString("answerUserName");
                msg.answerContent = answer.optString("content");
                msg.answerTime = answer.optInt("time");
            }
            list.add(msg);
        }
        return list;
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

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public int getAnswerTime() {
        return answerTime;
    }
}
