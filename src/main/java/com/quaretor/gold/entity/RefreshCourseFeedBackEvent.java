package com.quaretor.gold.entity;

/**
 * EventBus event posted by FeedBackActivity.
 */
public class RefreshCourseFeedBackEvent {
}
