/*
 * A plain mutable holder with a getter and setter for each field. Nothing is checked or derived,
 * so page is 0, url is null and selected is false until they are set.
 */
package com.bokecc.room.drag.model;

/**
 * A page thumbnail in the document preview list.
 */
public class DocPreviewBean {

    private int page;
    private String url;
    private boolean selected;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
