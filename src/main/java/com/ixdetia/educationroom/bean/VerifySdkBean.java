/*
 * Carries one media id from a courseware media message; it is a plain mutable holder with no
 * checks on the value.
 */
package com.ixdetia.educationroom.bean;

/**
 * A media message of the courseware: the media stream id to play.
 */
public class VerifySdkBean {
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
