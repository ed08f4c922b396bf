/*
 * A mutable holder. The player creates one per online source with its video id and definition,
 * then sets the title and adds definitions once the source is resolved. getDefinitions returns the
 * live insertion-ordered map, so writes through it change this object.
 */
package com.bokecc.sdk.mobile.play;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The play info of one VOD source: its title, cover, the definitions it offers and the one chosen
 * by default.
 */
public class PlayInfo {
    private String videoId;
    private String title;
    private String coverUrl;
    private int defaultDefinition;
    private final Map<String, Integer> definitions = new LinkedHashMap<>();

    /**
     * Leaves the strings null and defaultDefinition 0.
     */
    public PlayInfo() {
    }

    public PlayInfo(String videoId, int defaultDefinition) {
        this.videoId = videoId;
        this.defaultDefinition = defaultDefinition;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDefaultDefinition() {
        return defaultDefinition;
    }

    public void setDefaultDefinition(int defaultDefinition) {
        this.defaultDefinition = defaultDefinition;
    }

    /** Definition names ("标清", "高清" ...) mapped to their quality values. */
    public Map<String, Integer> getDefinitions() {
        return definitions;
    }
}
