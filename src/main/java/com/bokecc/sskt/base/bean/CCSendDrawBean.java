/*
 * A serializable holder for one stroke: the document, its file name and page, a width and a
 * height, the colour and thickness, the points, a draw id, the owner and its audience. It is
 * either broadcast or sent to the listed user ids. Setters store values as given, and the two
 * lists are kept by reference, so changes a caller makes to them after setting show through this
 * bean.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.sskt.base.doc.LinePoint;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stroke drawn on a document page, to be sent to everyone (broadcast) or to the listed users.
 */
public class CCSendDrawBean implements Serializable {
    private String docId;
    private String fileName;
    private int page;
    /**
     * Both width and height start at 0 and nothing here checks them.
     */
    private int width;
    private int height;
    /**
     * Kept as a string; its format is not checked here.
     */
    private String color;
    private float thickness;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private ArrayList<LinePoint> points;
    private String drawId;
    /**
     * The broadcast flag and toUserIdList are independent fields; this class does not stop both
     * from being set or require either.
     */
    private boolean broadcast;
    /**
     * The user id recorded as the stroke's owner, null until set.
     */
    private String ownerUserId;
    /**
     * Null until set, and stored by reference like points.
     */
    private ArrayList<String> toUserIdList;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public ArrayList<LinePoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<LinePoint> points) {
        this.points = points;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }
}
