/*
 * Bundles course identifiers, position indexes and flags in one mutable object that has no
 * validation and no defaults beyond Java's own.
 */
package com.quaretor.gold.entity;

/**
 * EventBus message; the sender fills the public fields.
 */
public class CourseMessage {
    public int flag;
    public int id;
    public String courseName;
    public int parentIndex;
    public int subIndex;
    public int courseIndex;
    public boolean isCatalog;
    public String qusIds;
    public int upToDateFlag;
}
