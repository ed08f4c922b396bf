package com.quaretor.gold.entity;

/**
 * 重设播放器
 */

public class SetPlayerEvent {
}
