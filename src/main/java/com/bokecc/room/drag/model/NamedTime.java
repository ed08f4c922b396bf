/*
 * Pairs a number of seconds with a selected flag; both are given to the constructor and can be
 * changed later through setters.
 */
package com.bokecc.room.drag.model;

public class NamedTime {
    private int mSeconds;
    private boolean isSelected;


    public NamedTime(int mSeconds, boolean isSelected) {
        this.mSeconds = mSeconds;
        this.isSelected = isSelected;
    }

    public int getSeconds() {
        return mSeconds;
    }

    public void setSeconds(int mSeconds) {
        this.mSeconds = mSeconds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
