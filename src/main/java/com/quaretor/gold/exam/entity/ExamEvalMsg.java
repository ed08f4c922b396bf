/*
 * Carries one question's evaluation values between components as public ints.
 */
package com.quaretor.gold.exam.entity;

/**
 * EventBus message; the sender fills the public fields.
 */
public class ExamEvalMsg {
    public int questionId;
    public int type;
    public int self_score;
    public int index;
}
