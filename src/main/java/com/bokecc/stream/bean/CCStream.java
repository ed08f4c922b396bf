/*
 * A mutable holder that the stream engines fill for each stream. It resolves the two ids that
 * callers key by and carries the render views until detach clears them. Only getStreamId and
 * getSubRenderId hold logic, and each falls back to a different id when no stream id is set.
 */
package com.bokecc.stream.bean;

import android.view.SurfaceView;
import android.view.View;

/**
 * One audio/video stream of the room as the stream engines report it: owner, stream id, the
 * numeric uid of the engine, channel flags, inter-cut (inserted media) flags and the view it
 * renders into.
 */
public class CCStream {

    private String mUserid;
    private String mUserName;
    private String mStreamId;
    /**
     * The engine's numeric uid of the owner (Agora); 0 when the engine has none.
     */
    private int mUid;
    private boolean hasAudio;
    private boolean hasVideo;
    private boolean hasImprove;
    private boolean remoteIsLocal;
    private boolean isScreenStream;
    private boolean interCutAudio;
    private boolean interCutVideo;
    private int template;
    /**
     * There are two render slots, a SurfaceView and any View such as a TextureView.
     * TrtcLiveManager.setupRemoteVideo returns a SurfaceView and setupRemoteVideo2 a View, so a
     * stream may have one slot set and the other null.
     */
    private SurfaceView surfaceView;
    private View view;

    public String getUserid() {
        return mUserid;
    }

    public void setUserid(String userid) {
        this.mUserid = userid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * The stream id, or the user id when no stream id is set.
     */
    public String getStreamId() {
        // TrtcLiveManager passes this value to TRTC as the remote user id, so changing the
        // fallback changes which remote user is rendered or muted.
        if (mStreamId != null) {
            return mStreamId;
        }
        return mUserid;
    }

    public void setStreamId(String streamId) {
        this.mStreamId = streamId;
    }

    /**
     * The id a subscribed render is keyed by: the stream id, else the numeric uid as text.
     */
    public String getSubRenderId() {
        // Unlike getStreamId, this falls back to the uid. With user id "u1", uid 42 and no stream
        // id, getStreamId gives "u1" but this gives "42", and it gives "0" when the uid is unset.
        if (mStreamId != null) {
            return mStreamId;
        }
        return String.valueOf(mUid);
    }

    /**
     * Despite the name, the engine's numeric uid of the owner (0 when unknown).
     */
    public int getUserInfo() {
        return mUid;
    }

    public void setUserInfo(int uid) {
        // Stores the uid that getUserInfo and getSubRenderId read.
        this.mUid = uid;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean getHasImprove() {
        return hasImprove;
    }

    public void setHasImprove(boolean hasImprove) {
        this.hasImprove = hasImprove;
    }

    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public void setRemoteIsLocal(boolean remoteIsLocal) {
        this.remoteIsLocal = remoteIsLocal;
    }

    public boolean isScreenStream() {
        return isScreenStream;
    }

    public void setScreenStream(boolean screenStream) {
        isScreenStream = screenStream;
    }

    public boolean isInterCutAudio() {
        return interCutAudio;
    }

    public void setInterCutAudio(boolean interCutAudio) {
        this.interCutAudio = interCutAudio;
    }

    public boolean isInterCutVideo() {
        return interCutVideo;
    }

    public void setInterCutVideo(boolean interCutVideo) {
        this.interCutVideo = interCutVideo;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Drops the stream's render views (after unsubscribing).
     */
    public void detach() {
        // Only the references are cleared; the views are not removed from their parents or stopped
        // here.
        surfaceView = null;
        view = null;
    }

    @Override
    public String toString() {
        // Omits the user name, hasImprove, template and the views.
        return "CCStream{userid='" + mUserid + "', streamId='" + mStreamId + "', uid=" + mUid
                + ", hasAudio=" + hasAudio + ", hasVideo=" + hasVideo + ", screen=" + isScreenStream
                + ", interCutAudio=" + interCutAudio + ", interCutVideo=" + interCutVideo
                + ", remoteIsLocal=" + remoteIsLocal + '}';
    }
}
