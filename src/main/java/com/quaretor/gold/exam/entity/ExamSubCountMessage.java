/*
 * Three public int fields, each 0 until the sender assigns it.
 */
package com.quaretor.gold.exam.entity;

/**
 * EventBus message; the sender fills the public fields.
 */
public class ExamSubCountMessage {
    public int msgFlag;
    public int subSize;
    public int questionId;
}
