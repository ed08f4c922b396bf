/*
 * Loads the question-and-answer history of a room and builds one CCQuestionBean per question, each
 * carrying the answers that point to it. The constructor sends a GET with the account, room and
 * session ids at once. onParserBody fills the shared questions list, and onRequestSuccess hands
 * that same list to the callback rather than its argument. For one request the parse must
 * therefore run before the success call. Both callbacks are skipped when the callback is null.
 */
package com.bokecc.sskt.base.common.network;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.AnswerUser;
import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.QuestionUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有问题
 */
public class QuestionListRequest extends CCBaseRequest<ArrayList<CCQuestionBean>> implements RequestListener {
    /**
     * Reused across parses and cleared at the start of each one, so the list handed out holds only
     * the latest reply.
     */
    private ArrayList<CCQuestionBean> questions = new ArrayList<>();
    /**
     * Formatter for answer times; question times use a local formatter with the same pattern.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public QuestionListRequest(String userId, String roomId, String token, CCRequestCallback<ArrayList<CCQuestionBean>> callback) {
        super(callback);

        Map<String, Object> params = new HashMap<>();
        params.put("accountId", userId);
        params.put("roomId", roomId);
        // Device type and version are fixed values, not taken from the arguments.
        params.put("deviceType", "android-app");
        params.put("deviceVersion", "1.0.0");
        params.put("sessionId", token);

        onGet(ServerConfig.BASE_URL + "/cloudclass-core-api/api/interactive/qa", params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // Clearing first keeps a second parse from appending to the results of an earlier one.
        questions.clear();
        JSONArray questionList = jsonObject.optJSONArray("questions");
        JSONArray answerList = jsonObject.optJSONArray("answers");
        // optJSONArray returns null when "questions" or "answers" is absent; the loops below then
        // treat that array as empty.
        for(int i = 0 ; questionList != null && i < questionList.length() ; i++) {
            CCQuestionBean questionBean = new CCQuestionBean();
            if (questionList.optJSONObject(i) != null) {
                // Text fields are set only when non-empty, so a missing or "" value leaves the
                // bean's default in place.
                if(!TextUtils.isEmpty(questionList.optJSONObject(i).optString("id"))) {
                    questionBean.setId(questionList.optJSONObject(i).optString("id"));
                }
                if(!TextUtils.isEmpty(questionList.optJSONObject(i).optString("content"))) {
                    questionBean.setContent(questionList.optJSONObject(i).optString("content"));
                }
                questionBean.setPublish(questionList.optJSONObject(i).optInt("publish"));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // "time" is read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss in the
                // device's default zone. There is no emptiness check here, so a missing or
                // non-numeric value makes Long.parseLong throw and ends the parse.
                questionBean.setTime(simpleDateFormat.format(new Date(Long.parseLong(questionList.optJSONObject(i).optString("time")))));

                QuestionUser user = new QuestionUser();
                // Without a "user" object the question gets no QuestionUser at all.
                if (questionList.optJSONObject(i).optJSONObject("user") != null) {
                    if(!TextUtils.isEmpty(questionList.optJSONObject(i).optJSONObject("user").optString("id"))) {
                        user.setId(questionList.optJSONObject(i).optJSONObject("user").optString("id"));
                    }
                    if(!TextUtils.isEmpty(questionList.optJSONObject(i).optJSONObject("user").optString("name"))) {
                        user.setName(questionList.optJSONObject(i).optJSONObject("user").optString("name"));
                    }
                    if(!TextUtils.isEmpty(questionList.optJSONObject(i).optJSONObject("user").optString("avatar"))) {
                        user.setAvatar(questionList.optJSONObject(i).optJSONObject("user").optString("avatar"));
                    }
                    if(!TextUtils.isEmpty(questionList.optJSONObject(i).optJSONObject("user").optString("groupId"))) {
                        user.setGroupId(questionList.optJSONObject(i).optJSONObject("user").optString("groupId"));
                    }
                    questionBean.setQuestionUser(user);
                }
            }

            // 解析answerList列表
            ArrayList<CCQuestionAnswerBean> questionAnswerList = new ArrayList<>();
            // Every answer is scanned for every question, so work grows with questions times
            // answers. Answers with questionIds q1, q1 and q2 give question q1 two answers and q2
            // one, in reply order. Answers that match no question are dropped.
            for(int j = 0 ; answerList != null && j < answerList.length() ; j++) {
                if (answerList.optJSONObject(j) != null) {
                    if(!TextUtils.isEmpty(answerList.optJSONObject(j).optString("questionId"))) {
                        if(questionBean.getId().equals(answerList.optJSONObject(j).optString("questionId"))) {
                            CCQuestionAnswerBean questionAnswerBean = new CCQuestionAnswerBean();
                            questionAnswerBean.setQuestionId(answerList.optJSONObject(j).optString("questionId"));
                            if (!TextUtils.isEmpty(answerList.optJSONObject(j).optString("content"))) {
                                questionAnswerBean.setContent(answerList.optJSONObject(j).optString("content"));
                            }
                            // The flag is tested as a string so that a missing key leaves the
                            // default, and only then read as an int.
                            if (!TextUtils.isEmpty(answerList.optJSONObject(j).optString("isPrivate"))) {
                                questionAnswerBean.setIsPrivate(answerList.optJSONObject(j).optInt("isPrivate"));
                            }

                            // Answer times are formatted only when present, using the shared field
                            // formatter.
                            if(!TextUtils.isEmpty(answerList.optJSONObject(j).optString("time"))) {
                                questionAnswerBean.setTime(simpleDateFormat.format(new Date(Long.parseLong(answerList.optJSONObject(j).optString("time")))));
                            }

                            if (answerList.optJSONObject(j).optJSONObject("user") != null) {
                                JSONObject user1 = answerList.optJSONObject(j).optJSONObject("user");
                                AnswerUser answerUser = new AnswerUser();

                                if (!TextUtils.isEmpty(user1.optString("id"))) {
                                    answerUser.setId(user1.optString("id"));
                                }
                                if (!TextUtils.isEmpty(user1.optString("name"))) {
                                    answerUser.setName(user1.optString("name"));
                                }
                                if (!TextUtils.isEmpty(user1.optString("role"))) {
                                    answerUser.setRole(user1.optString("role"));
                                }
                                if (!TextUtils.isEmpty(user1.optString("avatar"))) {
                                    answerUser.setAvatar(user1.optString("avatar"));
                                }
                                if (!TextUtils.isEmpty(user1.optString("groupId"))) {
                                    answerUser.setGroupId(user1.optString("groupId"));
                                }
                                questionAnswerBean.setAnswerUser(answerUser);
                            }
                            questionAnswerList.add(questionAnswerBean);
                        }
                    }
                }
            }
            // Each question gets a list, which is empty when no answer matches.
            questionBean.setAnswerBeans(questionAnswerList);
            questions.add(questionBean);
        }

        return questions;
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        // Sets the inherited responseCode to 0 and returns false for every code.
        responseCode = 0;
        return false;
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (callback != null) {
            // The list filled by onParserBody is passed directly instead of o.
            callback.onSuccess(questions);
        }
    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (callback != null) {
            callback.onFailure(i, s);
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
