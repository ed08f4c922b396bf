/*
 * Bundles a url, a display name and an audio flag into one value that is filled at construction
 * and can be changed through setters.
 */
package com.quaretor.gold.entity;

/**
 * EventBus event posted by CourseDetailDirectoryV2Adapter.
 */
public class CheckDownloadEvent {
    private boolean audio;
    private String url;
    private String name;

    /**
     * url and name are both Strings and come in that order, so swapping them still compiles; new
     * CheckDownloadEvent(u, n, true) gives getUrl() u, getName() n and isAudio() true.
     */
    public CheckDownloadEvent(String url, String name, boolean audio) {
        this.url = url;
        this.name = name;
        this.audio = audio;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
