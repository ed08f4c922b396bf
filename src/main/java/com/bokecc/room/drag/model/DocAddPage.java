/*
 * A mutable envelope: an action string, an int time, and the page as a nested DocPageInfo.
 */
package com.bokecc.room.drag.model;

/**
 * A page-add message sent to the board: action, time and the page added.
 */
public class DocAddPage {

    private String action;
    private int time;
    /**
     * Holds a whole DocPageInfo, so the added page brings its document id, page number and URL
     * along.
     */
    private DocPageInfo value;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public DocPageInfo getValue() {
        return value;
    }

    public void setValue(DocPageInfo value) {
        this.value = value;
    }
}
