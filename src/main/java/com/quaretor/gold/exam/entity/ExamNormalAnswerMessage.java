/*
 * Carries one answer as public fields: position, question and record ids, type, a text answer and
 * a list for multiple values.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * EventBus message; the sender fills the public fields.
 */
public class ExamNormalAnswerMessage {
    public int position;
    public int questionId;
    public int examRecordId;
    public List<String> multi;
    public int type;
    public String answer;
}
