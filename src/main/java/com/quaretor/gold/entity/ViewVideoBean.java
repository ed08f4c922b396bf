/*
 * Pairs a video URL with a choice flag that is false until set.
 */
package com.quaretor.gold.entity;

public class ViewVideoBean {
    private boolean choice;
    private String url;

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
