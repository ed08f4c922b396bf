/*
 * Holds the drawing state for one shared document as plain mutable fields: the pen colour and
 * size, the drawing area's width and height, the document and drawing ids, the document title, the
 * current page and a pusher type. Each value is stored and returned exactly as given, with no
 * checks, so null strings, zero or negative sizes and out-of-range pages are all kept.
 */
package com.bokecc.sskt.base.doc;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * <p>Title:DrawBaseBean</p>
 * <p>Description:画笔基本信息，即当前页、绘图文档大小、画笔颜色、大小、绘图文档id</p>
 */
public class DrawBaseBean {
    /**
     * Public static field that no method of this class reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a String, so its format is whatever the caller supplies; nothing here parses it.
     */
    private String currentColor;//当前颜色值
    private float currentSize;//当前大小
    private int drawWidth;//绘图文档宽
    private int drawHeight;//绘图文档高
    private String currentDocId;//绘图文档Id
    private String currentDrawId;//绘图id
    private String currentFileName;//绘图文档标题
    private int currentPage;//绘图文档当前页
    /**
     * 推流端类型
     */
    private int pusherType;

    public int getPusherType() {
        return pusherType;
    }

    public void setPusherType(int pusherType) {
        this.pusherType = pusherType;
    }

    public String getCurrentFileName() {
        return currentFileName;
    }

    public void setCurrentFileName(String currentFileName) {
        this.currentFileName = currentFileName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getCurrentDocId() {
        return currentDocId;
    }

    public void setCurrentDocId(String currentDocId) {
        this.currentDocId = currentDocId;
    }

    public int getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
    }

    public int getDrawHeight() {
        return drawHeight;
    }

    public void setDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
    }

    public String getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public float getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(float currentSize) {
        this.currentSize = currentSize;
    }

    public String getCurrentDrawId() {
        return currentDrawId;
    }

    public void setCurrentDrawId(String currentDrawId) {
        this.currentDrawId = currentDrawId;
    }
}
