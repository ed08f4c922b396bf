/*
 * An immutable value set once through the constructor; the four getters only read the fields back.
 */
package com.bokecc.room.drag.model;

/**
 * A pending window change of a document view (type, move only or resize, new size), kept until the
 * document has finished loading.
 */
public class CCDragData {

    private int type;
    private boolean onlyMove;
    /**
     * Width and height are plain ints, passed through with no unit conversion in this class.
     */
    private int width;
    private int height;

    public CCDragData(int type, boolean onlyMove, int width, int height) {
        this.type = type;
        this.onlyMove = onlyMove;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public boolean isOnlyMove() {
        return onlyMove;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
