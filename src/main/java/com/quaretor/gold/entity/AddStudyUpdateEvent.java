package com.quaretor.gold.entity;

/**
 * EventBus event posted by AudioPlayActivity, LocalVideoPlayActivity.
 */
public class AddStudyUpdateEvent {
}
