/*
 * width is fixed by the constructor and has no setter, while selected can change later, so a list
 * of these keeps its sizes and only moves the selection.
 */
package com.bokecc.room.drag.model;

/**
 * A stroke or text size choice in the paint dialog and whether it is selected.
 */
public class PaintWidthEntity {

    private boolean selected;
    private int width;

    public PaintWidthEntity(boolean selected, int width) {
        this.selected = selected;
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
