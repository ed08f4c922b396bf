/*
 * Carries one answer's details in public fields. The ints start at 0, and multi and answer start
 * at null, until the sender assigns them.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * EventBus message; the sender fills the public fields.
 */
public class ExamSubAnswerMessage {
    public int position;
    public int questionId;
    public int type;
    public int index;
    public int examRecordId;
    public List<String> multi;
    public String answer;
}
