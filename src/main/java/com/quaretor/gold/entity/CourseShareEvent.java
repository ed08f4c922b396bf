package com.quaretor.gold.entity;

/**
 * EventBus event posted by CourseDetailV2Activity.
 */
public class CourseShareEvent {
}
