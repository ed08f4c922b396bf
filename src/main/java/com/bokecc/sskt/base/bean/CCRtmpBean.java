/*
 * A serializable holder for an RTMP relay's status, live id, stream name, host list and audio
 * stream list. The lists are stored and returned as the references given and stay null until they
 * are set. Nothing here checks status values or list contents.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The RTMP relay of a live: status, live id, stream name, hosts and audio streams.
 */
public class CCRtmpBean implements Serializable {
    private int status;
    private String liveId;
    private String stream;
    private List<String> host;
    private List<String> audioStream;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public List<String> getHost() {
        return host;
    }

    public void setHost(List<String> host) {
        this.host = host;
    }

    public List<String> getAudioStream() {
        return audioStream;
    }

    public void setAudioStream(List<String> audioStream) {
        this.audioStream = audioStream;
    }
}
