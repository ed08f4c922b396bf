/*
 * A plain mutable holder for four double values, each with a getter and setter; a new instance has
 * all four at 0.0.
 */
package com.bokecc.room.drag.model;

/**
 * A position of a room element as ratios of its zone (left, top, width, height).
 */
public class CCDomPosition {

    /**
     * No setter clamps or checks its value, so callers decide whether values fall within any
     * range.
     */
    private double left;
    private double top;
    private double width;
    private double height;

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
