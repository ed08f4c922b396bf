package com.quaretor.gold.entity;

public class ViewVideoBean {
    private boolean choice;
    private QQ.Q__ViewVideoBean__url url;

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public QQ.Q__ViewVideoBean__url getUrl() {
        return url;
    }

    public void setUrl(QQ.Q__ViewVideoBean__url url) {
        this.url = url;
    }
}
