/*
 * Stores one drawing point: its drawing id and its x and y coordinates, all public and mutable.
 */
package com.bokecc.sskt.base.doc;

/**
 * <p>Title:LinePoint</p>
 * <p>Description: 绘图坐标点</p>
 */
public class LinePoint {

    public String drawid;
    public double x;
    public double y;

    public LinePoint(String drawid, double x, double y) {
        this.drawid = drawid;
        this.x = x;
        this.y = y;
    }
}
