/*
 * A mutable list item: a new instance starts unselected, with type and resId at 0 until set.
 */
package com.bokecc.room.drag.model;

/**
 * A paint colour choice in the tools dialog: its type, icon resource and whether it is selected.
 */
public class ColorStatus {

    private int type;
    private int resId;
    /**
     * Plain state; nothing here clears the other items, so keeping a single selection is up to the
     * list owner.
     */
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
