/*
 * Pairs a question with its optional answer and serves as the comparator of the TreeSets that the
 * Q&A is kept in. Entries are built from JSON through the setters, or converted in bulk from
 * stored ReplayStaticQAMsg entries.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * A question of a replay with its public answer, if any. As a Comparator it orders entries by the
 * question's time, then by question id.
 */
public class ReplayQAMsg implements Comparator<ReplayQAMsg> {
    private ReplayQuestionMsg questionMsg;
    private ReplayAnswerMsg answerMsg;

    public void setQuestionMsg(JSONObject json) {
        questionMsg = new ReplayQuestionMsg(json);
    }

    public void setAnswerMsg(JSONObject json) {
        answerMsg = new ReplayAnswerMsg(json);
    }

    public ReplayQuestionMsg getReplayQuestionMsg() {
        return questionMsg;
    }

    public ReplayAnswerMsg getReplayAnswerMsg() {
        return answerMsg;
    }

    /**
     * Entries without a question id are dropped, and an answer is attached only when the stored
     * entry has answer content. Ordering follows the comparator, so of two entries with the same
     * time and question id only the first is kept.
     */
    public static TreeSet<ReplayQAMsg> toReplayQAMsgList(ArrayList<ReplayStaticQAMsg> msgs) {
        TreeSet<ReplayQAMsg> set = new TreeSet<>(new ReplayQAMsg());
        if (msgs != null) {
            for (ReplayStaticQAMsg msg : msgs) {
                if (msg == null || msg.getQuestionId() == null) {
                    continue;
                }
                ReplayQAMsg qaMsg = new ReplayQAMsg();
                qaMsg.questionMsg = new ReplayQuestionMsg(msg.getQuestionId(), msg.getQuestionUserName(),
                        msg.getContent(), msg.getTime());
                if (msg.getAnswerContent() != null) {
                    qaMsg.answerMsg = new ReplayAnswerMsg(msg.getAnswerUserName(), msg.getAnswerContent(), msg.getAnswerTime());
                }
                set.add(qaMsg);
            }
        }
        return set;
    }

    @Override
    public int compare(ReplayQAMsg o1, ReplayQAMsg o2) {
        // A missing question sorts as time 0 with an empty id.
        int t1 = o1.questionMsg == null ? 0 : o1.questionMsg.getTime();
        int t2 = o2.questionMsg == null ? 0 : o2.questionMsg.getTime();
        if (t1 != t2) {
            // Returning -1 or 1 avoids the overflow a subtraction could give. A question at 10 s
            // comes before one at 12 s, and two at 10 s are ordered by their id text.
            return t1 < t2 ? -1 : 1;
        }
        String id1 = o1.questionMsg == null || o1.questionMsg.getQuestionId() == null ? "" : o1.questionMsg.getQuestionId();
        String id2 = o2.questionMsg == null || o2.questionMsg.getQuestionId() == null ? "" : o2.questionMsg.getQuestionId();
        return id1.compareTo(id2);
    }
}
