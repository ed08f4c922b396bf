package com.quaretor.gold.entity;

/**
 * 更新问答列表eventbus
 */

public class RefreshQuestionListEvent {
}
