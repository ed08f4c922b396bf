package com.quaretor.gold.course96k.Message;

/**
 * 功能描述：应试端新增考试记录，用于刷新
 */
public class MCQListEvent {
}
