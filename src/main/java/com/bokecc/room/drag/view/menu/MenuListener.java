/*
 * Subclasses implement the board actions. Two methods have defaults: onToolModeChange does
 * nothing, and the text form of onColorChange converts the text and delegates to the int form.
 */
package com.bokecc.room.drag.view.menu;

import android.graphics.Color;

/**
 * The drawing menu's actions on the board: tool, stroke width, colour, text, clear and undo.
 */
public abstract class MenuListener {

    /**
     * Whether touches on the board draw (true) or pass through to the document (false).
     */
    public abstract void settingOnTrigger(boolean trigger);

    public abstract void setStrokeWidth(float width);

    public abstract void onColorChange(int color);

    /**
     * A colour given as text such as "#FF0000"; passed on as its colour value.
     */
    public void onColorChange(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read. "#FF0000"
        // becomes 0xFFFF0000, opaque red.
        onColorChange(Color.parseColor(color));
    }

    public abstract void onTextInput(String text);

    public abstract void onClearAll();

    public abstract void onUndo();

    public abstract void onSizeChange(int size);

    /**
     * The drawing tool chosen in the paint menu; nothing by default.
     */
    public void onToolModeChange(int toolMode) {
    }
}
