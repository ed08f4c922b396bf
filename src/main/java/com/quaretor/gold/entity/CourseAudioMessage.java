/*
 * Holds two int durations, allDuration and currentDuration, as plain settable fields; nothing
 * checks their sign or keeps currentDuration within allDuration.
 */
package com.quaretor.gold.entity;

public class CourseAudioMessage {
    private int allDuration;
    private int currentDuration;

    public int getAllDuration() {
        return allDuration;
    }

    public void setAllDuration(int allDuration) {
        this.allDuration = allDuration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }
}
