/*
 * Holds one drawn text item as a plain bean with no logic. Setters store values unchecked, so
 * nothing keeps x and y within 0..1 or the sizes positive.
 */
package com.bokecc.sskt.base.doc;

/**
 * A text drawn on a document page: the label, its position as fractions of the page (x, y),
 * its box, the page size it was drawn on and the text size.
 */
public class DrawTextBean extends DrawBaseBean {
    private String label;
    private float x;
    private float y;
    /**
     * Unlike x and y, which are fractions, the box and page sizes are whole numbers.
     */
    private int width;
    private int height;
    private int ppt_width;
    private int ppt_Height;
    /**
     * Only stored here; no unit is applied or converted.
     */
    private int textSize;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPpt_width() {
        return ppt_width;
    }

    public void setPpt_width(int ppt_width) {
        this.ppt_width = ppt_width;
    }

    public int getPpt_Height() {
        return ppt_Height;
    }

    public void setPpt_Height(int ppt_Height) {
        this.ppt_Height = ppt_Height;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
