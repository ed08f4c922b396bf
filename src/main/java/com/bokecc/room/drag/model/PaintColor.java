/*
 * A mutable holder where color stays as text and is never parsed here.
 * MenuListener.onColorChange(String) is one path that turns such text into a colour value.
 */
package com.bokecc.room.drag.model;

/**
 * A paint colour choice: the colour text (e.g. #FF0000) and whether it is selected.
 */
public class PaintColor {

    private String color;
    private boolean selected;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
