/*
 * Two doubles, each with a getter and setter. Both read 0.0 until set. DomVideoBean's DataBean
 * carries one of these as its scrollTo.
 */
package com.bokecc.room.drag.model;

/**
 * The scroll offset of a document, as ratios of its size.
 */
public class DocScrollData {

    private double scrollX;
    private double scrollY;

    public double getScrollX() {
        return scrollX;
    }

    public void setScrollX(double scrollX) {
        this.scrollX = scrollX;
    }

    public double getScrollY() {
        return scrollY;
    }

    public void setScrollY(double scrollY) {
        this.scrollY = scrollY;
    }
}
