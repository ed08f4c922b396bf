/*
 * Holds a replay's media URLs. The video list is created once and returned directly, and it has no
 * setter, so callers fill it through getVideoUrls.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The media URLs of a replay (video copies by quality, and the audio one).
 */
public class ReplayUrlInfo {
    private final List<String> videoUrls = new ArrayList<>();
    private String audioUrl;

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
