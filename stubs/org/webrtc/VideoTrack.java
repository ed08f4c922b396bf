// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): a video track and the renderers attached to it (no frames are produced).
package org.webrtc;

import java.util.LinkedList;

public class VideoTrack extends MediaStreamTrack {
    private final LinkedList<VideoRenderer> renderers = new LinkedList<>();

    public VideoTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return "video";
    }

    public void addRenderer(VideoRenderer renderer) {
        if (renderer != null && !renderers.contains(renderer)) {
            renderers.add(renderer);
        }
    }

    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }

    @Override
    public void dispose() {
        renderers.clear();
        super.dispose();
    }
}
